/*
 * Presents check-in barcodes through two injected functions. reloadBarcodes loads the list and
 * passes it straight to the display, synchronously on the caller's thread.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.show.presenter

import android.app.Dialog
import androidx.camera.camera2.interop.SharedCallback
import rx.Single

class CheckInBarcodesPresenter(
    private val loadBarcodes: () -> List<String>,
    private val showBarcodes: (List<String>) -> Unit
) {

    // When a dialog's action completes, the dialog closes and the barcodes reload.
    fun onDialogAction(dialog: Dialog?, action: Single<*>) {
        action.subscribe(SharedCallback(1, dialog, this))
    }

    fun reloadBarcodes() {
        showBarcodes(loadBarcodes())
    }
}
