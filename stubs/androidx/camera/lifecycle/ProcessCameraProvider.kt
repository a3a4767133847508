// Stand-in for androidx.camera.lifecycle.ProcessCameraProvider (not served here).
package androidx.camera.lifecycle

import androidx.camera.core.CameraX
import androidx.concurrent.futures.CallbackToFutureAdapter

class ProcessCameraProvider {
    var cameraX: CameraX? = null

    companion object {
        fun c(provider: ProcessCameraProvider, completer: CallbackToFutureAdapter.Completer, cameraX: CameraX): Any? {
            provider.cameraX = cameraX
            return completer.set(null)
        }
    }
}
