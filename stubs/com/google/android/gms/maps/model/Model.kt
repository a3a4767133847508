// Stand-in for the Play services map model (not served here).
package com.google.android.gms.maps.model

import android.os.RemoteException

data class LatLng(val latitude: Double, val longitude: Double)

/**
 * Only target and zoom are kept; the library's CameraPosition also has tilt and bearing.
 */
data class CameraPosition(val target: LatLng?, val zoom: Float) {
    class Builder {
        var a: LatLng? = null
        var b = 0f

        fun a() = CameraPosition(a, b)
    }
}

class RuntimeRemoteException(cause: RemoteException) : RuntimeException(cause)
