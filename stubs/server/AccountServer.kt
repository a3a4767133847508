// Stand-in for the account API and the ipify service (not to be had here): users in memory on localhost.
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetSocketAddress
import java.util.Base64

class AccountServer(port: Int) {
    val users = HashMap<String, JSONObject>()
    private val passwords = HashMap<String, String>()
    private val tokenEmails = HashMap<String, String>()
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)

    init {
        // Answers with the address the request came from, which is loopback because the server
        // binds to localhost, whereas ipify reports the caller's public IP; the reply is always
        // JSON and ignores any format parameter, while ipify sends plain text unless JSON is asked
        // for.
        server.createContext("/ipify") { it.answer(200, JSONObject().put("ip", it.remoteAddress.address.hostAddress)) }
        server.createContext("/user/current") { userCurrent(it) }
        server.start()
    }

    fun addUser(email: String, password: String, token: String?, details: JSONObject = JSONObject()): JSONObject {
        users[email] = details.put("id", users.size + 1).put("email", email)
        passwords[email] = password
        if (token != null) tokenEmails[token] = email
        return users[email]!!
    }

    fun stop() = server.stop(0)

    @Synchronized
    private fun userCurrent(exchange: HttpExchange) {
        val authorization = exchange.requestHeaders.getFirst("Authorization").orEmpty()
        val basic = authorization.startsWith("Basic ")
        val (email, password) = if (basic) String(Base64.getDecoder().decode(authorization.drop(6))).split(":", limit = 2) + "" else listOf("", "")
        val known = if (basic) email.takeIf { passwords[it] == password } else tokenEmails[authorization.removePrefix("Bearer ")]
        when {
            exchange.requestMethod == "PUT" && basic -> if (email in users) exchange.answer(409, JSONObject().put("error", "email_taken"))
                else exchange.answer(200, addUser(email, password, null, JSONObject(exchange.requestBody.reader().readText())))
            known != null -> exchange.answer(200, users[known]!!)
            else -> exchange.answer(401, JSONObject().put("error", "invalid_credentials"))
        }
    }
}

private fun HttpExchange.answer(status: Int, body: JSONObject) {
    val bytes = body.toString().toByteArray()
    sendResponseHeaders(status, bytes.size.toLong())
    responseBody.use { it.write(bytes) }
}

fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toInt() ?: 8089
    AccountServer(port)
    println("Account server stand-in listening on http://localhost:$port/")
}
