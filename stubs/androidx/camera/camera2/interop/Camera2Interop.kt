// Stand-in for androidx.camera's camera2 interop (not served here): the members that ToggleRunnable and SharedCallback call.
package androidx.camera.camera2.interop

import androidx.camera.core.impl.Config

class Camera2CameraControl {
    var isActive = false

    companion object {
        fun g(control: Camera2CameraControl, enabled: Boolean) {
            control.isActive = enabled
        }
    }
}

class CaptureRequestOptions {
    class Builder {
        val options = HashMap<Config.Option, Any?>()

        companion object {
            fun a(builder: Builder, config: Config, option: Config.Option): Boolean {
                builder.options[option] = config.options[option]
                return true
            }
        }
    }
}
