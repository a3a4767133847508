// Stand-in for the remote health data service (not served here): the host hands it in.
package androidx.health.platform.client.service

fun interface IHealthDataService {
    fun answer(request: Any): Any?
}
