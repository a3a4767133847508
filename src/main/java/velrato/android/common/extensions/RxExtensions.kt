/*
 * Suspends until the Single emits, then resumes with its value or rethrows its error in the
 * coroutine.
 */
package velrato.android.common.extensions

import rx.Single
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun <T> Single<T>.await(): T = suspendCoroutine { continuation ->
    subscribe({ continuation.resume(it) }, { continuation.resumeWithException(it) })
}
