/*
 * Builds authenticated API calls. ApiRequester exposes an ApiClient assigned after construction,
 * and ApiClient adds Authorization and X-App-Package headers, sends the request to baseUrl plus
 * its path, and optionally turns unsuccessful responses into an HttpError failure.
 */
package velrato.android.common.data.api.requester

import rx.Single
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.http.HttpRequester
import velrato.android.common.data.session.AuthType
import velrato.android.common.domain.api.user.request.UserCurrentApiRequestGet
import java.util.Base64

open class ApiRequester {
    /**
     * Calling getApiClient before client is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var client: ApiClient

    fun getApiClient() = client
}

class ApiClient(private val baseUrl: String, private val httpRequester: HttpRequester) {

    // The OAuth token of the signed-in session.
    var oauthToken: String? = null

    fun executeRequest(request: UserCurrentApiRequestGet, throwHttpErrors: Boolean): Single<ApiResponse> {
        val authorization = when (request.getAuthType()) {
            // Null credentials make the !! throw. Example: credentials "a:b" produce "Basic YTpi".
            AuthType.AUTH_TYPE_BASIC -> "Basic " + Base64.getEncoder().encodeToString(request.getCredentials()!!.toByteArray())
            AuthType.AUTH_TYPE_VG_OAUTH -> "Bearer $oauthToken"
        }
        val headers = mapOf("Authorization" to authorization, "X-App-Package" to request.appPackage.name)
        // With throwHttpErrors false every response is emitted as it is. With true, an
        // unsuccessful one becomes a Single error holding an HttpError.
        return httpRequester.request(baseUrl + request.getPath(), request.getMethod(), headers, request.getBody())
            .flatMap { if (throwHttpErrors && !it.isSuccessful()) Single.error(HttpError(it)) else Single.just(it) }
    }
}
