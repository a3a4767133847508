/*
 * The result of an access call: the raw ApiResponse, plus the user and the limited-device result,
 * either of which can be null.
 */
package velrato.android.common.domain.api.access

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.api.access.limiteddevice.LimitedDeviceResultJsonModel
import velrato.android.common.domain.model.user.User

data class AccessResponse(val user: User?, val apiResponse: ApiResponse, val limitedDeviceResult: LimitedDeviceResultJsonModel?)
