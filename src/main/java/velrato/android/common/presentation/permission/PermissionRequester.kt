/*
 * Turns permission prompts into events. Each request subscribes an action to one shared subject,
 * and the activity's result callback publishes the first permission and whether it was granted.
 */
package velrato.android.common.presentation.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.camera.camera2.interop.SharedCallback
import rx.functions.Action1
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

// The activity hands its onRequestPermissionsResult on to this requester.
class PermissionRequester(private val activity: Activity) {

    val subscriptions = CompositeSubscription()
    private val results = PublishSubject.create<PermissionResult>()

    fun request(permission: String, action: Action1<PermissionResult?>) {
        // Each subscription is collected in subscriptions, and every request uses request code 0.
        subscriptions.add(results.subscribe(SharedCallback(0, action, this)))
        activity.requestPermissions(arrayOf(permission), 0)
    }

    fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray) {
        // Reads only index 0, matching the single permission each request sends, so both arrays
        // must be non-empty.
        results.onNext(PermissionResult(permissions[0], grantResults[0] == PackageManager.PERMISSION_GRANTED))
    }
}

data class PermissionResult(val permission: String, val granted: Boolean)
