// Stand-in for the health platform client's requests (not served here).
package androidx.health.platform.client.request

class DeleteDataRequest
class ReadDataRangeRequest
class DeleteDataRangeRequest
class ReadDataRequest
