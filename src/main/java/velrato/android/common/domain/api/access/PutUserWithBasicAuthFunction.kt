/*
 * Runs after an ipify call: it reads the address from that response and sends the access request
 * as a PUT with a JSON body.
 */
package velrato.android.common.domain.api.access

import org.json.JSONObject
import rx.Single
import rx.functions.Func1
import velrato.android.common.data.api.response.ApiResponse

// Sends the PUT that creates the user, with the caller's address from the ipify answer.
class PutUserWithBasicAuthFunction(
    val email: String,
    val password: String,
    val sendWelcomeEmail: Boolean?,
    val requester: AccessRequester
) : Func1<ApiResponse, Single<AccessResponse>> {

    override fun call(ipifyResponse: ApiResponse): Single<AccessResponse> {
        // Fails when the ipify body is null or not JSON, or has no "ip" key. A null
        // sendWelcomeEmail goes to put(String, Object), which removes the key, so the flag is left
        // out of the body.
        val body = JSONObject().put("ip", JSONObject(ipifyResponse.body).getString("ip"))
            .put("send_welcome_email", sendWelcomeEmail).toString()
        return requester.requestAccess(object : GetUserCurrentWithBasicAuthRequest(email, password, requester.appPackage) {
            override fun getMethod() = "PUT"

            override fun getBody() = body
        })
    }
}
