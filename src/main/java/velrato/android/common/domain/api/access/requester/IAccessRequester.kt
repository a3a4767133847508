/*
 * Three ways to get an AccessResponse: the basic-auth lookup and the user PUT as Singles, and the
 * VG OAuth lookup as a suspend call. Both lookups take an optional device GUID to deactivate.
 */
package velrato.android.common.domain.api.access.requester

import rx.Single
import velrato.android.common.domain.api.access.AccessResponse

interface IAccessRequester {
    fun getUserCurrentWithBasicAuth(email: String, password: String, deviceGuidToDeactivate: String?): Single<AccessResponse>

    suspend fun getUserCurrentWithVgOauth(deviceGuidToDeactivate: String?): AccessResponse

    fun putUserWithBasicAuth(email: String, password: String, sendWelcomeEmail: Boolean?): Single<AccessResponse>
}
