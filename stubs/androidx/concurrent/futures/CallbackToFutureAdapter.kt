// Stand-in for androidx.concurrent.futures.CallbackToFutureAdapter (not served here), on Guava's SettableFuture.
package androidx.concurrent.futures

import com.google.common.util.concurrent.SettableFuture

object CallbackToFutureAdapter {
    fun interface Resolver {
        fun attachCompleter(completer: Completer): Any?
    }

    class Completer {
        val future: SettableFuture<Any?> = SettableFuture.create()

        fun set(value: Any?) = future.set(value)
    }
}
