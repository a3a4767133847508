// Stand-in for the health platform client (not served here): each call hands its request to the
// service and completes the future with the service's answer.
package androidx.health.platform.client.impl

import androidx.health.platform.client.service.IHealthDataService
import com.google.common.util.concurrent.SettableFuture

private typealias Client = ServiceBackedHealthDataClient
private typealias Service = IHealthDataService
private typealias Future = SettableFuture<Any?>

class ServiceBackedHealthDataClient {
    companion object {
        /**
         * Each completes the future at once with service.answer and ignores client, whereas the
         * real client completes it from the remote service's callback.
         */
        fun n(client: Client, request: Any, service: Service, future: Future) = future.set(service.answer(request))
        fun r(client: Client, request: Any, service: Service, future: Future) = future.set(service.answer(request))
        fun f(client: Client, request: Any, service: Service, future: Future) = future.set(service.answer(request))
        fun l(client: Client, request: Any, service: Service, future: Future) = future.set(service.answer(request))
        fun h(client: Client, request: Any, service: Service, future: Future) = future.set(service.answer(request))
        fun q(client: Client, request: Any, service: Service, future: Future) = future.set(service.answer(request))
        fun i(client: Client, request: Any, service: Service, future: Future) = future.set(service.answer(request))
        fun p(client: Client, request: Any, service: Service, future: Future) = future.set(service.answer(request))
        fun j(client: Client, request: Any, service: Service, future: Future) = future.set(service.answer(request))
    }
}
