// Stand-in for the health platform client's RemoteFutureOperation (not served here).
package androidx.health.platform.client.impl.ipc

import com.google.common.util.concurrent.SettableFuture

fun interface RemoteFutureOperation {
    fun execute(service: Any?, future: SettableFuture<Any?>)
}
