/*
 * A club's position; getCoordinates gives a Pair only when both values are non-null.
 */
package velrato.android.common.domain.model.club

import java.io.Serializable

data class Club(val latitude: Double?, val longitude: Double?) : Serializable {
    fun getCoordinates() = if (latitude != null && longitude != null) Pair(latitude, longitude) else null
}
