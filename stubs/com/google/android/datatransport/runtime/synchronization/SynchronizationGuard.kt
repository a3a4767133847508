// Stand-in for datatransport's SynchronizationGuard (not served here).
package com.google.android.datatransport.runtime.synchronization

interface SynchronizationGuard {
    fun interface CriticalSection {
        fun execute(): Any?
    }
}
