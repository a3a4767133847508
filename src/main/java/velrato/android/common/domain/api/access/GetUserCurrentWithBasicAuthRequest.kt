/*
 * Marks the user/current request as basic auth and gives the email and password joined by one
 * colon as its credentials. The class is open so callers can override the method and body.
 */
package velrato.android.common.domain.api.access

import velrato.android.common.data.AppPackage
import velrato.android.common.data.session.AuthType
import velrato.android.common.domain.api.user.request.UserCurrentApiRequestGet

open class GetUserCurrentWithBasicAuthRequest(val email: String, val password: String, appPackage: AppPackage) :
    UserCurrentApiRequestGet(appPackage) {

    override fun getAuthType() = AuthType.AUTH_TYPE_BASIC

    override fun getCredentials() = "$email:$password"
}
