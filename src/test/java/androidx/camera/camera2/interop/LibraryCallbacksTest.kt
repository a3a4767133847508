/*
 * Robolectric tests for ToggleRunnable and SharedCallback, which both choose their behavior from
 * an integer kind. The tests run them against camera, media, health, transport, analytics,
 * track-selection and remote-config objects. Each test builds the library objects directly,
 * invokes one kind, and checks the effect on those objects. The recorder proxies log listener
 * calls into calls so they can be checked by method name and arguments. JUnit makes a new instance
 * for each test, so calls only holds the events of the running test, in the order they were sent.
 */
package androidx.camera.camera2.interop

import android.media.MediaCodec
import androidx.camera.core.*
import androidx.camera.core.impl.Config
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.health.platform.client.impl.ServiceBackedHealthDataClient
import androidx.health.platform.client.proto.RequestProto
import androidx.health.platform.client.request.*
import androidx.health.platform.client.service.IHealthDataService
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason.INVALID_PAYLOD
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.exoplayer2.*
import com.google.android.exoplayer2.analytics.*
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.*
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.tasks.*
import com.google.common.util.concurrent.SettableFuture
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.internal.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException
import java.lang.reflect.Proxy
import java.net.*
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class LibraryCallbacksTest {

    /**
     * Each entry is a method name followed by its arguments, for example
     * ["onSkipSilenceEnabledChanged", true].
     */
    private val calls = ArrayList<List<Any?>>()

    /**
     * The dynamic proxy logs every call and returns null, so it only suits interfaces whose
     * methods return void or an object; a primitive return type would fail on null. args.orEmpty()
     * covers methods with no arguments.
     */
    private fun <T> recorder(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        calls.add(listOf(method.name) + args.orEmpty())
    })

    /**
     * Built over the app's "config" SharedPreferences in private mode and shared by the fetch and
     * realtime tests, which check the values written there.
     */
    private val metadata = ConfigMetadataClient(RuntimeEnvironment.getApplication().getSharedPreferences("config", 0))

    @Test
    fun cameraVideoAndAudioFollowEnabled() {
        val control = Camera2CameraControl()
        // Kind 0 is reached with the arguments in either order, (control, true, 0) or (false,
        // control, 0), and isActive is expected to follow the flag both times.
        ToggleRunnable(control, true, 0).run()
        assertTrue(control.isActive)
        ToggleRunnable(false, control, 0).run()
        assertFalse(control.isActive)
        val codec = MediaCodec.createEncoderByType("video/avc")
        ToggleRunnable(codec, true, 1).run()
        assertTrue(VideoCapture.enabled)
        assertSame(codec, VideoCapture.codec)
        // The dispatcher wraps a recording listener, so kind 2 shows up as
        // onSkipSilenceEnabledChanged calls that carry each flag in turn.
        val dispatcher = AudioRendererEventListener.EventDispatcher(recorder(AudioRendererEventListener::class.java))
        ToggleRunnable(dispatcher, true, 2).run()
        ToggleRunnable(dispatcher, false, 2).run()
        assertEquals(listOf(listOf("onSkipSilenceEnabledChanged", true), listOf("onSkipSilenceEnabledChanged", false)), calls)
    }

    @Test
    fun cameraProviderTakesCameraXAndCompletes() {
        val provider = ProcessCameraProvider()
        val cameraX = CameraX()
        val completer = CallbackToFutureAdapter.Completer()
        // Kind 0 given a provider and a CameraX is expected to hand that CameraX to the provider
        // and to finish the completer's future.
        SharedCallback(0, provider, cameraX).attachCompleter(completer)
        assertSame(cameraX, provider.cameraX)
        assertTrue(completer.future.isDone)
    }

    @Test
    fun healthRequestsReachTheServiceAndItsAnswerCompletesTheFuture() {
        // The fake service returns whatever request it receives, so the value in each future shows
        // which request reached the service.
        val service = IHealthDataService { it }
        val requests = listOf(RequestProto.RegisterForDataNotificationsRequest(), RequestProto.GetChangesRequest(), DeleteDataRequest(),
            RequestProto.AggregateDataRequest(), ReadDataRangeRequest(), DeleteDataRangeRequest(), ReadDataRequest(),
            RequestProto.GetChangesTokenRequest(), RequestProto.UnregisterFromDataNotificationsRequest())
        // The request at index i is sent with kind i + 2, so the nine requests cover kinds 2 to 10
        // in list order, each with a new client and future.
        requests.forEachIndexed { index, request ->
            val future = SettableFuture.create<Any?>()
            SharedCallback(index + 2, ServiceBackedHealthDataClient(), request).execute(service, future)
            assertSame(request, future.get())
        }
    }

    @Test
    fun uploaderStoresEventsAndAddsDroppedCounts() {
        val uploader = Uploader()
        // Kind 11 takes a list of events. Kind 12 takes counts per name, and its two calls for "a"
        // add up to 2 + 1 = 3, keyed with INVALID_PAYLOD and stored as Long; "b" gets 3 from one
        // call.
        SharedCallback(11, uploader, listOf("event")).execute()
        assertEquals(listOf("event"), uploader.c.events)
        SharedCallback(12, uploader, mapOf("a" to 2, "b" to 3)).execute()
        SharedCallback(12, uploader, mapOf("a" to 1)).execute()
        assertEquals(mapOf(("a" to INVALID_PAYLOD) to 3L, ("b" to INVALID_PAYLOD) to 3L), uploader.i.dropped)
    }

    @Test
    fun analyticsEventsReachTheirListenerMethods() {
        val listener = recorder(AnalyticsListener::class.java)
        val collector = DefaultAnalyticsCollector()
        val player = object : Player {}
        val flags = FlagSet()
        // Kind 13 first sends one Events object to the listener as that call's second argument.
        // The test checks its flags and event times, then removes the call so that the later
        // checks only see the calls for each single event.
        SharedCallback(13, collector, player).C(listener, flags)
        val events = calls.removeAt(0)[2] as AnalyticsListener.Events
        assertSame(flags, events.flags)
        assertSame(collector.y, events.eventTimes)
        val time = AnalyticsListener.EventTime()
        // Eight values go in with kinds 14 to 21. The VideoSize produces two onVideoSizeChanged
        // calls, one of them with width, height, rotation and ratio unpacked, which is why nine
        // names are expected. Once index 5 is removed, every remaining call pairs the event time
        // with its value.
        val values = listOf(Metadata(), DeviceInfo(), TrackSelectionParameters(), TracksInfo(), VideoSize(640, 480, 90, 1.5f),
            Player.Commands(), PlaybackParameters(), listOf("cue"))
        values.forEachIndexed { index, value -> SharedCallback(14 + index, time, value).invoke(listener) }
        assertEquals(listOf("onMetadata", "onDeviceInfoChanged", "onTrackSelectionParametersChanged", "onTracksInfoChanged", "onVideoSizeChanged",
            "onVideoSizeChanged", "onAvailableCommandsChanged", "onPlaybackParametersChanged", "onCues"), calls.map { it[0] })
        assertEquals(listOf(time, 640, 480, 90, 1.5f), calls.removeAt(5).drop(1))
        assertEquals(values.map { listOf(time, it) }, calls.map { it.drop(1) })
    }

    @Test
    fun trackSelectorBuildsTheTrackInfosOfTheGroup() {
        val parameters = DefaultTrackSelector.Parameters()
        val group = TrackGroup()
        // The infos built with kind 22 are expected to carry the support values 4 and 3 in that
        // order and the language "de". The info built with kind 23 keeps the same viewport array
        // object and renderer index 2.
        val byLanguage = SharedCallback(22, parameters, "de").a(1, group, intArrayOf(4, 3)).map { it as DefaultTrackSelector.TrackInfo }
        assertEquals(listOf(4, 3), byLanguage.map { it.formatSupport })
        assertEquals("de", byLanguage[1].preference)
        val viewport = intArrayOf(1920, 1080)
        val byViewport = SharedCallback(23, parameters, viewport).a(2, group, intArrayOf(4)).single() as DefaultTrackSelector.TrackInfo
        assertSame(viewport, byViewport.preference)
        assertEquals(2, byViewport.rendererIndex)
    }

    @Test
    fun matchedOptionIsCopiedIntoTheBuilder() {
        // Kind 0 pairs a builder with a Config; matching the option must return true and copy its
        // value 400 into the builder.
        val option = Config.Option("iso")
        val config = Config()
        config.options[option] = 400
        val builder = CaptureRequestOptions.Builder()
        assertTrue(SharedCallback(0, builder, config).onOptionMatched(option))
        assertEquals(400, builder.options[option])
    }

    @Test
    fun fetchContinuationsFetchAndStoreTheStatus() {
        // Kind 24 carries the headers and kind 25 the fetch time. The success task is returned
        // unchanged and stores -1 with time 1234, a throttled failure stores 2, and an IOException
        // stores 1.
        val handler = ConfigFetchHandler(metadata)
        val headers = mapOf("h" to "v")
        val fetched = Tasks.f("fetched")
        assertEquals(Triple(0L, fetched, headers), (SharedCallback(24, handler, headers).d(fetched) as Task).l())
        val success = Tasks.f(null)
        assertSame(success, SharedCallback(25, handler, Date(1234)).d(success))
        assertEquals(-1, metadata.a.getInt("last_fetch_status", 0))
        assertEquals(1234L, metadata.a.getLong("last_fetch_time_in_millis", 0))
        SharedCallback(25, handler, Date()).d(Task(null, FirebaseRemoteConfigFetchThrottledException()))
        assertEquals(2, metadata.a.getInt("last_fetch_status", 0))
        SharedCallback(25, handler, Date()).d(Task(null, IOException()))
        assertEquals(1, metadata.a.getInt("last_fetch_status", 0))
    }

    // A connection that answers with the given code and the body "body <code>".
    private class Answer(private val code: Int) : HttpURLConnection(URL("http://localhost/")) {
        /**
         * Set by disconnect so the test can check that the connection was closed after it was
         * read.
         */
        var closed = false

        override fun getResponseCode() = code
        override fun getInputStream() = "body $code".byteInputStream()
        /**
         * Error codes reuse the same text, so a 403 reads as "body 403" from either stream.
         */
        override fun getErrorStream() = inputStream
        override fun connect() {}
        override fun disconnect() {
            closed = true
        }
        override fun usingProxy() = false
    }

    /**
     * Kind 26 passes the given connection task to a new realtime client. Every call is expected to
     * return a task whose l() is null and to leave b false.
     */
    private fun connect(connectionTask: Task) = ConfigRealtimeHttpClient(metadata).also {
        assertNull((SharedCallback(26, it, connectionTask).d(Tasks.f(null)) as Task).l())
        assertFalse(it.b)
    }

    @Test
    fun realtimeConnectionIsReadRetriedOrReported() {
        val answer = Answer(200)
        val connected = connect(Tasks.f(answer))
        assertEquals(8, connected.c)
        assertEquals(0 to ConfigMetadataClient.f, metadata.realtimeBackoff)
        assertEquals("body 200", connected.autoFetch!!.received)
        assertTrue(answer.closed && connected.ended && connected.retries.isEmpty())
        // A 503, like an IOException below, leads to exactly one retry. A 403 reports its body
        // text as the error, while a 400 gets the fixed unable-to-connect message ending in its
        // code.
        assertEquals(1, connect(Tasks.f(Answer(503))).retries.size)
        assertEquals("body 403", connect(Tasks.f(Answer(403))).error!!.message)
        assertEquals("Unable to connect to the server. Try again in a few minutes. HTTP status code: 400",
            connect(Tasks.f(Answer(400))).error!!.message)
        assertEquals(1, connect(Task(null, IOException())).retries.size)
    }
}
