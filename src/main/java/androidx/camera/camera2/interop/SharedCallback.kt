/*
 * Packs many single-method callbacks from CameraX, the Health Connect client, datatransport,
 * ExoPlayer, Play services tasks and maps, Firebase Remote Config, NestedScrollView and RxJava
 * into one class, so one kind of object can stand in for any of them. Every override reads only
 * the three fields, which never change after construction: it casts first and second to the types
 * its branch needs and forwards them along with the arguments the framework supplies. Overrides
 * that serve several uses branch on tag, while others ignore it. The creator must pair each tag
 * with matching payloads, since a mismatch shows up only as a ClassCastException when the callback
 * fires.
 */
package androidx.camera.camera2.interop

import android.app.Dialog
import android.os.Handler
import android.os.RemoteException
import android.view.View
import androidx.camera.core.CameraX
import androidx.camera.core.impl.Config
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.widget.NestedScrollView
import androidx.health.platform.client.impl.ServiceBackedHealthDataClient
import androidx.health.platform.client.impl.ipc.RemoteFutureOperation
import androidx.health.platform.client.proto.RequestProto
import androidx.health.platform.client.request.DeleteDataRangeRequest
import androidx.health.platform.client.request.DeleteDataRequest
import androidx.health.platform.client.request.ReadDataRangeRequest
import androidx.health.platform.client.request.ReadDataRequest
import androidx.health.platform.client.service.IHealthDataService
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.TracksInfo
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.util.concurrent.SettableFuture
import com.google.firebase.FirebaseAppLifecycleListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import com.google.firebase.remoteconfig.internal.ConfigAutoFetch
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.model.club.Club
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.common.presentation.permission.PermissionResult
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.presenter.CheckInBarcodesPresenter
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderActivity
import velrato.android.virtuagym.presentation.screen.diary.detail.presenter.TrainingDetailsPresenter
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Date
import rx.functions.Action1

// Shared callback object: [tag] selects which callback runs and what [first] and [second] hold.
class SharedCallback(@JvmField val tag: Int,
                     @JvmField val first: Any?,
                     @JvmField val second: Any?) :
    Config.OptionMatcher,
    CallbackToFutureAdapter.Resolver,
    RemoteFutureOperation,
    SynchronizationGuard.CriticalSection,
    ListenerSet.IterationFinishedEvent,
    ListenerSet.Event,
    DefaultTrackSelector.TrackInfo.Factory,
    Continuation,
    FirebaseAppLifecycleListener,
    NestedScrollView.OnScrollChangeListener,
    Action1<Any?> {
    /**
     * Ignores tag: first must be a ProcessCameraProvider and second a CameraX, and whatever
     * ProcessCameraProvider.c returns is passed straight back to CallbackToFutureAdapter.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer): Any? {
        return ProcessCameraProvider.c(first as ProcessCameraProvider, completer, second as CameraX)
    }

    @Throws(RemoteException::class)
    override fun execute(service: Any?, future: SettableFuture<Any?>) {
        // Tags 2 through 9 each select one request type, and any other tag falls to the unregister
        // call. A wrong tag is therefore not rejected but cast as that request, failing on the
        // cast.
        when (tag) {
            // Every branch passes the same four values in the same order, and only the request
            // cast and the called method differ.
            2 -> ServiceBackedHealthDataClient.n(first as ServiceBackedHealthDataClient,
                                            second as RequestProto.RegisterForDataNotificationsRequest,
                                            service as IHealthDataService,
                                            future)
            3 -> ServiceBackedHealthDataClient.r(first as ServiceBackedHealthDataClient,
                                            second as RequestProto.GetChangesRequest,
                                            service as IHealthDataService,
                                            future)
            // Tag 4 takes a DeleteDataRequest while tag 7 takes a DeleteDataRangeRequest, so
            // swapping the two tags fails on the request cast.
            4 -> ServiceBackedHealthDataClient.f(first as ServiceBackedHealthDataClient,
                                            second as DeleteDataRequest,
                                            service as IHealthDataService,
                                            future)
            5 -> ServiceBackedHealthDataClient.l(first as ServiceBackedHealthDataClient,
                                            second as RequestProto.AggregateDataRequest,
                                            service as IHealthDataService,
                                            future)
            // Tag 6 needs a ReadDataRangeRequest and tag 8 a plain ReadDataRequest, and the two
            // are not interchangeable.
            6 -> ServiceBackedHealthDataClient.h(first as ServiceBackedHealthDataClient,
                                            second as ReadDataRangeRequest,
                                            service as IHealthDataService,
                                            future)
            7 -> ServiceBackedHealthDataClient.q(first as ServiceBackedHealthDataClient,
                                            second as DeleteDataRangeRequest,
                                            service as IHealthDataService,
                                            future)
            8 -> ServiceBackedHealthDataClient.i(first as ServiceBackedHealthDataClient,
                                            second as ReadDataRequest,
                                            service as IHealthDataService,
                                            future)
            9 -> ServiceBackedHealthDataClient.p(first as ServiceBackedHealthDataClient,
                                            second as RequestProto.GetChangesTokenRequest,
                                            service as IHealthDataService,
                                            future)
            else -> ServiceBackedHealthDataClient.j(first as ServiceBackedHealthDataClient,
                                            second as RequestProto.UnregisterFromDataNotificationsRequest,
                                            service as IHealthDataService,
                                            future)
        }
    }

    /**
     * Both branches return null, so the critical section yields no value to whoever runs it.
     */
    override fun execute(): Any? {
        // Tag 11 hands the events to uploader.c.l. Every other tag treats second as a map of
        // dropped counts.
        when (tag) {
            11 -> {
                (first as Uploader).c.l(second as Iterable<*>)
                return null
            }
            else -> {
                val uploader = first as Uploader
                // Entries are reported in the map's iteration order, with each Int count widened
                // to Long. An empty map reports nothing and still returns null.
                for (entry in (second as Map<*, *>).entries) {
                    // Each dropped count must be an Int and each key a String, or the cast throws.
                    // Every entry is reported with the same INVALID_PAYLOD reason.
                    uploader.i.e((entry.value as Int).toLong(), LogEventDropped.Reason.INVALID_PAYLOD, entry.key as String)
                }
                return null
            }
        }
    }

    /**
     * The listener gets the event flags combined with collector.y, for the player in second.
     */
    override fun C(listener: Any?, flags: FlagSet) {
        // Ignores tag. A new AnalyticsListener.Events is built on every call, wrapping the given
        // flags together with collector.y.
        val collector = first as DefaultAnalyticsCollector
        val player = second as Player
        (listener as AnalyticsListener).onEvents(player, AnalyticsListener.Events(flags, collector.y))
    }

    /**
     * Both branches pass rendererIndex, trackGroup and formatSupports through unchanged and return
     * the called method's list as it is.
     */
    override fun a(rendererIndex: Int,
                   trackGroup: TrackGroup,
                   formatSupports: IntArray): List<*> {
        // Tag 22 expects second to be a String. Any other tag expects an IntArray.
        return when (tag) {
            22 -> DefaultTrackSelector.d(first as DefaultTrackSelector.Parameters,
                                         second as String,
                                         rendererIndex,
                                         trackGroup,
                                         formatSupports)
            else -> DefaultTrackSelector.c(first as DefaultTrackSelector.Parameters,
                                           second as IntArray,
                                           rendererIndex,
                                           trackGroup,
                                           formatSupports)
        }
    }

    /**
     * The suppression covers the unchecked casts to generic types in tag 0, tag 3 and the default
     * branch, none of which can be checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun call(value: Any?) {
        // Tags 0 to 3 have their own branches. Any other tag expects second to be a
        // no-argument function and ignores value.
        when (tag) {
            0 -> {
                val action = first as Action1<Any?>
                val requester = second as PermissionRequester
                // The nullable cast lets a null value through, and the action then receives null.
                val result = value as PermissionResult?
                action.call(result)
                // Subscriptions are cleared only after the result has been delivered to the
                // action.
                requester.subscriptions.clear()
            }
            1 -> {
                val dialog = first as Dialog?
                val presenter = second as CheckInBarcodesPresenter
                // The dialog may be null; when present, it is closed before the barcodes reload.
                dialog?.dismiss()
                // The reload runs whether or not a dialog was supplied.
                presenter.reloadBarcodes()
            }
            // Tag 2 reads only second and never touches first. A non-null club centres the map on
            // that club, and a null value shows the fixed default view instead.
            2 -> {
                // The connection callback is an inner class of this activity, so both refer to the same screen.
                val activity = second as ClubFinderActivity
                val club = value as Club?
                if (club != null) {
                    // isCameraIdle is cleared before the camera moves and set again 800 ms later.
                    // This keeps camera-idle handling off during the move.
                    activity.clubClusterManager!!.isCameraIdle = false
                    // A club without coordinates makes the !! throw.
                    val coordinates = club.getCoordinates()!!
                    val latLng = LatLng(coordinates.first.toDouble(), coordinates.second.toDouble())
                    val builder = CameraPosition.Builder()
                    builder.a = latLng
                    builder.b = ClubFinderActivity.CLUB_ZOOM_LEVEL
                    activity.googleMap.c(CameraUpdateFactory.a(builder.a()))
                    // The no-argument Handler posts to the calling thread's looper, so this branch
                    // must run on a looper thread.
                    Handler().postDelayed({
                        // The safe call lets the delayed task do nothing if clubClusterManager has
                        // been cleared in the meantime.
                        activity.clubClusterManager?.isCameraIdle = true
                    }, 800L)
                } else {
                    // No club known: show a fixed default area.
                    val update: CameraUpdate
                    try {
                        // A RemoteException from building the update is rethrown as the unchecked
                        // RuntimeRemoteException.
                        update = CameraUpdate(CameraUpdateFactory.b().A2(LatLng(48.85341, 2.3488), 4.0f))
                    } catch (exception: RemoteException) {
                        throw RuntimeRemoteException(exception)
                    }
                    activity.googleMap.j(update)
                }
            }
            // Tag 3 copies calculated weights into the matching diary items, changing their
            // strength sets in place, so the caller's items are modified even when no message is
            // shown.
            3 -> {
                val presenter = first as TrainingDetailsPresenter
                val activityItems = second as List<ActivityDiaryDayItem>
                val activityInfoList = value as List<ActivityInfo>
                var weightCalculated = false
                // Example: a diary item has two sets and the matching info has one calculated set
                // of weight 20. The first diary set becomes 20 and the second keeps its own
                // weight. A calculated weight of 0 would change neither.
                for (info in activityInfoList) {
                    // info.activity must be non-null here, or the !! throws. An activity with no
                    // matching diary item is skipped.
                    val item = activityItems.firstOrNull { it.activityLocalId == info.activity!!.localId }
                    // Sets are paired by position. Diary sets beyond the calculated list are left
                    // as they are, because getOrNull yields null for them.
                    item?.editableData?.strengthSets?.forEachIndexed { index, set ->
                        val calculatedSet: StrengthSet? = info.activity?.strengthSets?.getOrNull(index)
                        if (calculatedSet != null) {
                            val weight: Weight? = calculatedSet.weight
                            // Only a positive calculated weight replaces the entered one, so zero
                            // or missing weights never overwrite user input.
                            if (weight != null && weight.value > 0.0f) {
                                // The diary set now refers to the same Weight instance as the
                                // calculated set.
                                set.weight = weight
                                weightCalculated = true
                            }
                        }
                    }
                }
                // The message and the screen refresh happen once, and only if at least one weight
                // was copied.
                if (weightCalculated) {
                    // The message text is read from the app's string resources through the context
                    // of the presenter's resource retriever.
                    presenter.showMessage(presenter.getResourceRetriever().getContext()
                        .getString(velrato.android.virtuagym.pro.fitnessparksuperclub.R.string.weight_calculated_explanation))
                    // A new mutable list replaces activityItems, but it holds the same item
                    // objects whose sets were just changed.
                    presenter.activityItems = activityItems.toMutableList()
                    // The presenter is notified first, and the view then receives that same list.
                    presenter.onActivityItemsUpdated(presenter.activityItems)
                    presenter.view.showActivityItems(presenter.activityItems)
                }
            }
            else -> {
                val updatePlanDefinition = second as () -> Unit
                updatePlanDefinition.invoke()
            }
        }
    }

    /**
     * Tags 24 and 25 use a ConfigFetchHandler. Any other tag expects a ConfigRealtimeHttpClient
     * and a connection task.
     */
    override fun d(task: Task): Any? {
        return when (tag) {
            // Whatever fetchHandler.c returns becomes this continuation's result.
            24 -> {
                val fetchHandler = first as ConfigFetchHandler
                val customHeaders = second as Map<*, *>
                // The first argument is fixed at 0L for this callback.
                fetchHandler.c(0L, task, customHeaders)
            }
            25 -> {
                val fetchHandler = first as ConfigFetchHandler
                // Only fetchTime's millisecond value is stored, and only on the task.p() branch.
                val fetchTime = second as Date
                // When task.p() is true, status -1 is stored together with the fetch time. A
                // throttling exception stores 2, and any other exception stores 1. With no
                // exception, the stored status is left unchanged.
                if (task.p()) {
                    val metadataClient: ConfigMetadataClient = fetchHandler.h
                    // Writes go through metadataClient.b, so status and time are never interleaved
                    // with other writers using that lock.
                    synchronized(metadataClient.b) {
                        // Status and time are put in a single edit, so they are applied together.
                        metadataClient.a.edit().putInt("last_fetch_status", -1)
                            .putLong("last_fetch_time_in_millis", fetchTime.time).apply()
                    }
                } else {
                    val exception = task.k()
                    if (exception != null) {
                        if (exception is FirebaseRemoteConfigFetchThrottledException) {
                            val metadataClient: ConfigMetadataClient = fetchHandler.h
                            synchronized(metadataClient.b) {
                                metadataClient.a.edit().putInt("last_fetch_status", 2).apply()
                            }
                        } else {
                            val metadataClient: ConfigMetadataClient = fetchHandler.h
                            synchronized(metadataClient.b) {
                                metadataClient.a.edit().putInt("last_fetch_status", 1).apply()
                            }
                        }
                    }
                }
                // The same task is returned, so later continuations see the fetch result
                // unchanged.
                task
            }
            else -> {
                // Handles one realtime connection attempt. It marks the client busy, processes a
                // 200 response through auto-fetch, and then, in the finally block, releases the
                // connection and either schedules a retry or reports the result.
                val client = first as ConfigRealtimeHttpClient
                val connectionTask = second as Task
                // Both start null so the finally block can tell how far the attempt got.
                // responseCode stays null if the task failed or reading the code threw.
                var connection: HttpURLConnection? = null
                var responseCode: Int? = null
                try {
                    // Turning the failure into an IOException sends it down the same cleanup path
                    // as a read error, with responseCode still null.
                    if (!connectionTask.p()) {
                        throw IOException(connectionTask.k())
                    }
                    // client.b stays true only while this attempt holds a connection. The finally
                    // block clears it under the same lock.
                    synchronized(client) {
                        client.b = true
                    }
                    // A result that is not an HttpURLConnection throws ClassCastException, which
                    // the IOException catch does not take. The finally block still runs, treating
                    // the attempt as retryable, and the exception then leaves this method.
                    connection = connectionTask.l() as HttpURLConnection
                    // HttpURLConnection.getResponseCode can throw IOException, which leaves
                    // responseCode null so the attempt counts as retryable.
                    responseCode = connection.responseCode
                    // Only a 200 response sets client.c back to 8 and calls client.o.d with 0.
                    // Other codes leave both untouched.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        synchronized(client) {
                            client.c = 8
                        }
                        client.o.d(0, ConfigMetadataClient.f)
                        val autoFetch: ConfigAutoFetch = client.i(connection)
                        val autoFetchConnection = autoFetch.b
                        // Without an auto-fetch connection nothing is read, and control goes on to
                        // the finally block.
                        if (autoFetchConnection != null) {
                            // A read error on the auto-fetch stream is ignored, and the outer
                            // handling still runs. The auto-fetch connection is disconnected
                            // whether or not reading succeeded.
                            try {
                                val inputStream: InputStream = autoFetchConnection.inputStream
                                autoFetch.b(inputStream)
                                inputStream.close()
                            } catch (ignored: IOException) {
                            } finally {
                                autoFetchConnection.disconnect()
                            }
                        }
                    }
                } catch (ignored: IOException) {
                } finally {
                    // The connection is passed even when it is still null because the task failed
                    // before one was obtained.
                    ConfigRealtimeHttpClient.b(connection)
                    synchronized(client) {
                        client.b = false
                    }
                    // A missing response code counts as retryable, as does any code
                    // ConfigRealtimeHttpClient.c accepts. This covers a connection task that
                    // failed before any response. Retryable outcomes schedule another attempt via
                    // client.j, stamped with the current time.
                    val retryable = responseCode == null || ConfigRealtimeHttpClient.c(responseCode)
                    // Example: a failed connection task leaves responseCode null, so client.j is
                    // called with the current time. client.g then runs in the branch below, and
                    // client.f is never called.
                    if (retryable) {
                        client.j(Date(System.currentTimeMillis()))
                    }
                    // A code that is neither retryable nor 200 is passed to client.f as a
                    // FirebaseRemoteConfigServerException instead of being retried. Every other
                    // outcome, including success, ends in client.g.
                    if (!retryable && responseCode != HttpURLConnection.HTTP_OK) {
                        // If, say, 404 is not retryable, the message ends with "HTTP status code:
                        // 404".
                        val message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                                                    responseCode)
                        // For 403 the message is the server's error stream body. Other codes get
                        // the fixed text with the status code filled in.
                        val errorMessage = if (responseCode == HttpURLConnection.HTTP_FORBIDDEN)
                            ConfigRealtimeHttpClient.e(connection!!.errorStream) else message
                        // responseCode cannot be null here, because a null code always counts as
                        // retryable and never reaches this branch.
                        client.f(FirebaseRemoteConfigServerException(responseCode!!, errorMessage, 0))
                    } else {
                        client.g()
                    }
                }
                // The result is always a completed task holding null, whatever the connection
                // outcome was. Errors are reported through client.f, not through this task.
                Tasks.f(null)
            }
        }
    }

    /**
     * Runs once for each listener it is handed, with the same first and second every time, so all
     * listeners of one dispatch see the same EventTime and payload.
     */
    override fun invoke(listener: Any?) {
        // Every tag passes first as the event time. Tags not listed from 14 to 20 expect second to
        // be a cue list.
        when (tag) {
            14 -> {
                val eventTime = first as AnalyticsListener.EventTime
                val metadata = second as Metadata
                (listener as AnalyticsListener).onMetadata(eventTime, metadata)
            }
            15 -> {
                val eventTime = first as AnalyticsListener.EventTime
                val deviceInfo = second as DeviceInfo
                (listener as AnalyticsListener).onDeviceInfoChanged(eventTime, deviceInfo)
            }
            16 -> {
                val eventTime = first as AnalyticsListener.EventTime
                val parameters = second as TrackSelectionParameters
                (listener as AnalyticsListener).onTrackSelectionParametersChanged(eventTime, parameters)
            }
            17 -> {
                val eventTime = first as AnalyticsListener.EventTime
                val tracksInfo = second as TracksInfo
                (listener as AnalyticsListener).onTracksInfoChanged(eventTime, tracksInfo)
            }
            18 -> {
                val eventTime = first as AnalyticsListener.EventTime
                val videoSize = second as VideoSize
                val analyticsListener = listener as AnalyticsListener
                analyticsListener.onVideoSizeChanged(eventTime, videoSize)
                // Both overloads receive the event: first the VideoSize one, then the one taking
                // its four fields separately.
                analyticsListener.onVideoSizeChanged(eventTime, videoSize.a, videoSize.b, videoSize.s, videoSize.x)
            }
            19 -> {
                val eventTime = first as AnalyticsListener.EventTime
                val commands = second as Player.Commands
                (listener as AnalyticsListener).onAvailableCommandsChanged(eventTime, commands)
            }
            20 -> {
                val eventTime = first as AnalyticsListener.EventTime
                val parameters = second as PlaybackParameters
                (listener as AnalyticsListener).onPlaybackParametersChanged(eventTime, parameters)
            }
            else -> {
                val eventTime = first as AnalyticsListener.EventTime
                val cues = second as List<*>
                (listener as AnalyticsListener).onCues(eventTime, cues)
            }
        }
    }

    /**
     * Ignores tag. The Boolean from CaptureRequestOptions.Builder.a is returned unchanged as the
     * matcher's answer for this option.
     */
    override fun onOptionMatched(option: Config.Option): Boolean {
        return CaptureRequestOptions.Builder.a(first as CaptureRequestOptions.Builder,
                                               second as Config,
                                               option)
    }

    /**
     * Ignores tag and the nestedScrollView argument: the context comes from the scroll view stored
     * in second, and first is the view whose elevation is updated.
     */
    override fun onScrollChange(nestedScrollView: NestedScrollView,
                                scrollX: Int,
                                scrollY: Int,
                                oldScrollX: Int,
                                oldScrollY: Int) {
        val view = first as View
        // Elevation depends only on the new vertical offset, and the horizontal and previous
        // offsets are ignored.
        UIExtensionsUtils.updateElevationForScroll((second as NestedScrollView).context, view, scrollY)
    }
}
