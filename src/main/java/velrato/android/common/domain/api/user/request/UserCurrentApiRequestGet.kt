/*
 * Describes a call to the fixed path user/current. By default it is a GET with no body and no
 * credentials, and each subclass must name its auth type.
 */
package velrato.android.common.domain.api.user.request

import velrato.android.common.data.AppPackage
import velrato.android.common.data.session.AuthType

abstract class UserCurrentApiRequestGet(val appPackage: AppPackage) {
    abstract fun getAuthType(): AuthType

    fun getPath() = "user/current"

    open fun getMethod() = "GET"

    open fun getBody(): String? = null

    // The "email:password" of a basic-auth request.
    open fun getCredentials(): String? = null
}
