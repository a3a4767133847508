// Stand-in for Firebase remote config's internals (not served here): each keeps what it is handed.
package com.google.firebase.remoteconfig.internal

import android.content.SharedPreferences
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Date

class ConfigMetadataClient(val a: SharedPreferences) {
    val b = Any()
    var realtimeBackoff: Pair<Int, Date>? = null

    fun d(failedStreams: Int, backoffEnd: Date) {
        realtimeBackoff = failedStreams to backoffEnd
    }

    companion object {
        val f = Date(-1L)
    }
}

class ConfigFetchHandler(val h: ConfigMetadataClient) {
    /**
     * Here c makes no fetch and returns an already completed task whose result holds its three
     * arguments, unlike the real handler, which fetches from the server.
     */
    fun c(minimumFetchInterval: Long, task: Task, headers: Map<*, *>) = Tasks.f(Triple(minimumFetchInterval, task, headers))
}

class ConfigAutoFetch(val b: HttpURLConnection?) {
    var received: String? = null

    fun b(stream: InputStream) {
        received = stream.bufferedReader().readText()
    }
}

class ConfigRealtimeHttpClient(val o: ConfigMetadataClient) {
    var b = false
    var c = 0
    val retries = ArrayList<Date>()
    var error: Exception? = null
    var ended = false
    var autoFetch: ConfigAutoFetch? = null

    fun i(connection: HttpURLConnection) = ConfigAutoFetch(connection).also { autoFetch = it }

    fun j(date: Date) {
        retries.add(date)
    }

    fun f(exception: Exception) {
        error = exception
    }

    fun g() {
        ended = true
    }

    companion object {
        fun b(connection: HttpURLConnection?) = connection?.disconnect()

        fun c(code: Int) = code in intArrayOf(408, 429, 502, 503, 504)

        fun e(stream: InputStream?) = stream?.bufferedReader()?.readText()
    }
}
