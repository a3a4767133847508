// Stand-in for the health platform client's request protos (not served here).
package androidx.health.platform.client.proto

object RequestProto {
    class RegisterForDataNotificationsRequest
    class GetChangesRequest
    class AggregateDataRequest
    class GetChangesTokenRequest
    class UnregisterFromDataNotificationsRequest
}
