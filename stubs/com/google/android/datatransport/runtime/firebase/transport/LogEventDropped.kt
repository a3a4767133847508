// Stand-in for datatransport's LogEventDropped (not served here).
package com.google.android.datatransport.runtime.firebase.transport

class LogEventDropped {
    /**
     * Only this one reason exists here; the library enum defines several more.
     */
    enum class Reason { INVALID_PAYLOD }
}
