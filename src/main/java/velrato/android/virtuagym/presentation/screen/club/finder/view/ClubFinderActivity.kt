/*
 * The club finder screen. onCreate creates the map and the cluster manager and then runs the
 * connection callback at once. That callback emits the Club from the "club" intent extra into
 * SharedCallback kind 2, together with the callback and the activity.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

import android.app.Activity
import android.os.Bundle
import androidx.camera.camera2.interop.SharedCallback
import com.google.android.gms.maps.GoogleMap
import rx.Observable
import velrato.android.common.domain.model.club.Club

class ClubFinderActivity : Activity() {

    lateinit var googleMap: GoogleMap
    var clubClusterManager: ClubClusterManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        googleMap = GoogleMap()
        clubClusterManager = ClubClusterManager()
        ConnectionCallback().onConnected()
    }

    // Once connected, the map shows the screen's club.
    inner class ConnectionCallback {
        fun onConnected() {
            // When the extra is missing the Club is null; the cast to Club? allows that instead of
            // throwing.
            Observable.just(intent.getSerializableExtra(EXTRA_CLUB) as Club?).subscribe(SharedCallback(2, this, this@ClubFinderActivity))
        }
    }

    class ClubClusterManager {
        var isCameraIdle = true
    }

    companion object {
        const val CLUB_ZOOM_LEVEL = 14f
        const val EXTRA_CLUB = "club"
    }
}
