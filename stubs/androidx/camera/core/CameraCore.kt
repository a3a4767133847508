// Stand-in for androidx.camera.core (not served here): CameraX, and VideoCapture keeping what it is given.
package androidx.camera.core

import android.media.MediaCodec

class CameraX

class VideoCapture {
    companion object {
        var enabled = false
        var codec: MediaCodec? = null

        fun c(enabled: Boolean, codec: MediaCodec) {
            this.enabled = enabled
            this.codec = codec
        }
    }
}
