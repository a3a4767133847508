/*
 * LoganSquare model that holds only an optional error string from a limited-device result.
 */
package velrato.android.common.domain.api.access.limiteddevice

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
class LimitedDeviceResultJsonModel {
    @JsonField @JvmField var error: String? = null
}
