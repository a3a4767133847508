/*
 * Builds an AccessRequester by hand from a Context. The API client reuses the HttpRequester held
 * by the requester, and the host name comes from the hostname_api string resource.
 */
package velrato.android.common.domain.api.access

import android.content.Context
import velrato.android.common.data.AppPackage
import velrato.android.common.data.api.requester.ApiClient
import velrato.android.common.data.http.HttpRequester
import velrato.android.common.domain.api.user.response.UserCurrentApiResponseParser
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.fitnessparksuperclub.R

// Creates AccessRequester and sets its injected fields.
object AccessModule {
    fun accessRequester(context: Context) = AccessRequester().apply {
        httpRequester = HttpRequester()
        // Reads the httpRequester assigned just above, so the client and the requester share one
        // instance; keep this after that assignment.
        client = ApiClient(context.getString(R.string.hostname_api), httpRequester)
        userMapper = UserMapper()
        apiResponseParser = UserCurrentApiResponseParser()
        appPackage = AppPackage(context.packageName)
        resourceRetriever = ResourceRetriever(context)
    }
}
