/*
 * Performs HttpURLConnection requests inside lazy Singles, so nothing is sent until something
 * subscribes, and the work blocks whichever thread subscribes. The status, message and body text
 * are packed into an ApiResponse together with the URL and method.
 */
package velrato.android.common.data.http

import rx.Single
import velrato.android.common.data.api.response.ApiResponse
import java.net.HttpURLConnection
import java.net.URL

class HttpRequester {

    fun get(url: String) = request(url, "GET", emptyMap(), null)

    fun request(url: String, method: String, headers: Map<String, String>, body: String?): Single<ApiResponse> = Single.fromCallable {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = method
        headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        // HttpURLConnection throws from inputStream for codes of 400 and above, so a 404 body is
        // read from errorStream; a null stream gives a null body.
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        ApiResponse(connection.responseCode, connection.responseMessage, stream?.reader()?.use { it.readText() }, url, method)
    }
}
