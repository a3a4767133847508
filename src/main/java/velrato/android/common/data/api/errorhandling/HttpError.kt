/*
 * Exception that carries the failed API response and takes the response's status message as its
 * message.
 */
package velrato.android.common.data.api.errorhandling

import velrato.android.common.data.api.response.ApiResponse

class HttpError(val httpResponse: ApiResponse) : Exception(httpResponse.statusMessage)
