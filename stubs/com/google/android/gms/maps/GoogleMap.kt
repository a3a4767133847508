// Stand-in for the Play services map, the map renderer (not served here): it keeps the camera position it is sent.
package com.google.android.gms.maps

import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class CameraUpdate(val wrapper: IObjectWrapper)

object CameraUpdateFactory {
    fun a(position: CameraPosition) = CameraUpdate(IObjectWrapper(position))

    fun b() = Delegate

    object Delegate {
        fun A2(target: LatLng, zoom: Float) = IObjectWrapper(CameraPosition(target, zoom))
    }
}

class GoogleMap {
    var cameraPosition: CameraPosition? = null
    /**
     * The library's GoogleMap has no such flag. Here it records whether the last update came
     * through c.
     */
    var animated = false

    fun c(update: CameraUpdate) {
        j(update)
        animated = true
    }

    fun j(update: CameraUpdate) {
        cameraPosition = update.wrapper.wrapped as CameraPosition
        animated = false
    }
}
