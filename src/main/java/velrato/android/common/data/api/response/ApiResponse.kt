/*
 * Holds an HTTP answer with its request; any 2xx status counts as successful.
 */
package velrato.android.common.data.api.response

data class ApiResponse(val statusCode: Int, val statusMessage: String?, val body: String?, val requestUrl: String, val requestMethod: String) {
    fun isSuccessful() = statusCode in 200..299
}
