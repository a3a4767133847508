// Stand-in for datatransport's Uploader (not served here): its stores keep events and add up dropped counts.
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped

class Uploader {
    val c = EventStore()
    val i = MetricsStore()

    class EventStore {
        val events = ArrayList<Any?>()

        fun l(events: Iterable<*>) {
            this.events.addAll(events)
        }
    }

    class MetricsStore {
        val dropped = HashMap<Pair<String, LogEventDropped.Reason>, Long>()

        fun e(count: Long, reason: LogEventDropped.Reason, logSource: String) {
            dropped.merge(logSource to reason, count, Long::plus)
        }
    }
}
