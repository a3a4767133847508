/*
 * Fetches the current user for sign-in and wraps the outcome in an AccessResponse. Both auth paths
 * build a UserCurrentApiRequestGet and hand it to requestAccess. requestAccess runs the request
 * through the API client and turns an HttpError failure into an ordinary ApiResponse through
 * OnErrorResponse. ConstructAuthenticationResponse then handles the successful and failed cases
 * separately. The put-user path first does a plain GET and delegates to
 * PutUserWithBasicAuthFunction, which is given this requester.
 */
package velrato.android.common.domain.api.access

import com.bluelinelabs.logansquare.LoganSquare

import velrato.android.common.data.AppPackage
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.api.jsonModel.MapJsonModelsToEntities
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.http.HttpRequester
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.common.data.rxjava.GetOne
import velrato.android.common.data.session.AuthType
import velrato.android.common.domain.api.access.limiteddevice.LimitedDeviceResultJsonModel
import velrato.android.common.domain.api.access.requester.IAccessRequester
import velrato.android.common.domain.api.user.request.UserCurrentApiRequestGet
import velrato.android.common.domain.api.user.response.UserCurrentApiResponseParser
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.common.extensions.await
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.fitnessparksuperclub.R

import java.io.IOException

import javax.inject.Inject

import rx.Single
import rx.functions.Func1

open class AccessRequester @Inject constructor() : ApiRequester(), IAccessRequester {

    /**
     * These fields are lateinit and field-injected, so reading one before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var userMapper: UserMapper
    @Inject lateinit var apiResponseParser: UserCurrentApiResponseParser
    @Inject lateinit var appPackage: AppPackage
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var httpRequester : HttpRequester

    override fun getUserCurrentWithBasicAuth(email: String, password: String, deviceGuidToDeactivate: String?): Single<AccessResponse> {
        return requestAccess(GetUserCurrentWithBasicAuthRequest(email, password, appPackage))
    }

    override suspend fun getUserCurrentWithVgOauth(deviceGuidToDeactivate: String?): AccessResponse {
        // The anonymous subclass exists only to switch the auth type to VG OAuth; await suspends
        // until the Single emits or errors.
        return requestAccess(object : UserCurrentApiRequestGet(appPackage) {
            override fun getAuthType(): AuthType {
                return AuthType.AUTH_TYPE_VG_OAUTH
            }
        }).await()
    }

    override fun putUserWithBasicAuth(email: String, password: String, sendWelcomeEmail: Boolean?): Single<AccessResponse> {
        // The GET targets the URL held in the hostname_api_ipify string resource, and its result
        // feeds PutUserWithBasicAuthFunction.
        return httpRequester.get(resourceRetriever.getString(R.string.hostname_api_ipify))
            .flatMap(PutUserWithBasicAuthFunction(email, password, sendWelcomeEmail, this))
    }

    fun requestAccess(request: UserCurrentApiRequestGet): Single<AccessResponse> {
        // Failed calls are mapped back into ApiResponse values, so the flatMap below receives both
        // successful and failed responses.
        return getApiClient()
            .executeRequest(request, true)
            .onErrorReturn { OnErrorResponse().call(it as HttpError) }
            .flatMap(ConstructAuthenticationResponse())
    }

    // Turns a failed HTTP call into an ApiResponse so it can be handled like any other response.
    inner class OnErrorResponse : Func1<HttpError, ApiResponse> {
        /**
         * Copies status, message, body, URL and method, so the error body can still be parsed
         * further down.
         */
        override fun call(httpError: HttpError): ApiResponse {
            val httpResponse = httpError.httpResponse
            return ApiResponse(
                httpResponse.statusCode,
                httpResponse.statusMessage,
                httpResponse.body,
                httpResponse.requestUrl,
                httpResponse.requestMethod
            )
        }
    }

    inner class ConstructAuthenticationResponse : Func1<ApiResponse, Single<AccessResponse>> {

        override fun call(apiResponse: ApiResponse): Single<AccessResponse> {
            // On success the body becomes JSON models and then entities, and GetOne reduces these
            // to the value stored as the first AccessResponse field.
            return if (apiResponse.isSuccessful()) {
                Single.just(apiResponse)
                    .map(ParseApiResponseToJsonModels(apiResponseParser))
                    .map(MapJsonModelsToEntities(userMapper))
                    .map(GetOne())
                    .map {
                        AccessResponse(it, apiResponse, null)
                    }
            } else {
                // On failure the body is parsed as a LimitedDeviceResultJsonModel. This runs
                // eagerly inside call, so an IOException is caught here rather than surfacing
                // through the Single.
                try {
                    Single.just(
                        AccessResponse(
                            null,
                            apiResponse,
                            LoganSquare.parse(
                                apiResponse.body,
                                LimitedDeviceResultJsonModel::class.java
                            )
                        )
                    )
                } catch (e: IOException) {
                    // An unparseable error body still yields a response that carries the raw
                    // ApiResponse, with both other fields null.
                    Single.just(
                        AccessResponse(null, apiResponse, null)
                    )
                }
            }
        }
    }
}
