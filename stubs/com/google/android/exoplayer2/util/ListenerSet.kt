// Stand-in for ExoPlayer 2's FlagSet and ListenerSet callbacks (not served here).
package com.google.android.exoplayer2.util

class FlagSet

class ListenerSet {
    fun interface Event {
        fun invoke(listener: Any?)
    }

    fun interface IterationFinishedEvent {
        fun C(listener: Any?, flags: FlagSet)
    }
}
