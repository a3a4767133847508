/*
 * Checks several callbacks under Robolectric: the permission requester handing results to its
 * action, the barcode presenter's dialog action, the club finder's first camera move, and two uses
 * of SharedCallback chosen by its first argument. Each test builds the real objects directly and
 * calls the callback as Android would. It then reads the visible effect, such as the dialog state,
 * the map's camera position, the cluster manager's idle flag or a view's elevation.
 */
package velrato.android.virtuagym.presentation.screen

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import android.view.View
import androidx.camera.camera2.interop.SharedCallback
import androidx.core.widget.NestedScrollView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.Single
import rx.functions.Action1
import velrato.android.common.domain.model.club.Club
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.common.presentation.permission.PermissionResult
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.presenter.CheckInBarcodesPresenter
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppCallbacksTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun permissionResultsReachTheActionAndClearTheSubscriptions() {
        val activity = buildActivity(Activity::class.java).setup().get()
        val requester = PermissionRequester(activity)
        val results = ArrayList<PermissionResult?>()
        // One requester handles a grant and then a denial. The second round therefore checks that
        // clearing the subscriptions after the first answer leaves the requester usable again.
        for (grant in listOf(PERMISSION_GRANTED, PERMISSION_DENIED)) {
            requester.request(CAMERA, Action1 { results.add(it) })
            // Each request asks the activity for exactly one permission, CAMERA.
            assertEquals(CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
            // Android answers the activity, which hands the answer on.
            requester.onRequestPermissionsResult(arrayOf(CAMERA), intArrayOf(grant))
            assertFalse(requester.subscriptions.hasSubscriptions())
        }
        assertEquals(listOf(PermissionResult(CAMERA, true), PermissionResult(CAMERA, false)), results)
    }

    @Test
    fun dialogActionClosesTheDialogAndReloadsTheBarcodes() {
        var source = listOf("A")
        val shown = ArrayList<List<String>>()
        // The presenter reads barcodes from the first lambda and hands them to the second.
        // Changing source before the action therefore shows whether the action reloads.
        val presenter = CheckInBarcodesPresenter({ source }, { shown.add(it) })
        val dialog = Dialog(buildActivity(Activity::class.java).setup().get())
        dialog.show()
        source = listOf("A", "B")
        presenter.onDialogAction(dialog, Single.just(Unit))
        assertFalse(dialog.isShowing)
        // A null dialog still triggers a reload, so both actions add the two-code list.
        presenter.onDialogAction(null, Single.just(Unit))
        assertEquals(listOf(listOf("A", "B"), listOf("A", "B")), shown)
    }

    @Test
    fun clubFinderAnimatesToTheClubOrMovesToTheDefaultArea() {
        // The club at 52.37, 4.89 gives the finder a target. The camera must land there at
        // CLUB_ZOOM_LEVEL, by animation.
        val intent = Intent(context, ClubFinderActivity::class.java).putExtra(ClubFinderActivity.EXTRA_CLUB, Club(52.37, 4.89))
        val screen = buildActivity(ClubFinderActivity::class.java, intent).create().get()
        assertEquals(CameraPosition(LatLng(52.37, 4.89), ClubFinderActivity.CLUB_ZOOM_LEVEL), screen.googleMap.cameraPosition)
        assertTrue(screen.googleMap.animated)
        // The camera counts as idle only after 800 ms of main-looper time: at 799 ms it is not yet
        // idle, and one more millisecond makes it so.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(799))
        assertFalse(screen.clubClusterManager!!.isCameraIdle)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertTrue(screen.clubClusterManager!!.isCameraIdle)
        // Without EXTRA_CLUB the map moves to 48.85341, 2.3488 at zoom 4, with no animation.
        val noClub = buildActivity(ClubFinderActivity::class.java).setup().get()
        assertEquals(CameraPosition(LatLng(48.85341, 2.3488), 4f), noClub.googleMap.cameraPosition)
        assertFalse(noClub.googleMap.animated)
    }

    @Test
    fun otherTagsRunThePlanUpdate() {
        var updated = false
        // A first argument of 4 selects the branch that runs the third argument, so call(null)
        // sets the flag.
        SharedCallback(4, null, { updated = true }).call(null)
        assertTrue(updated)
    }

    @Test
    fun scrolledContentRaisesTheViewAndTheTopLaysItFlat() {
        val scrollView = NestedScrollView(context)
        val view = View(context)
        // A first argument of 0 turns SharedCallback into a scroll listener that lifts the given
        // view.
        val listener = SharedCallback(0, view, scrollView)
        // Scrolling from 0 to 12 gives the view a positive elevation. Scrolling back from 12 to 0
        // sets it to exactly 0.
        listener.onScrollChange(scrollView, 0, 12, 0, 0)
        assertTrue(view.elevation > 0)
        listener.onScrollChange(scrollView, 0, 0, 0, 12)
        assertEquals(0f, view.elevation)
    }
}
