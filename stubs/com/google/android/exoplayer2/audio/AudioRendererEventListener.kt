// Stand-in for ExoPlayer 2's AudioRendererEventListener (not served here).
package com.google.android.exoplayer2.audio

interface AudioRendererEventListener {
    fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}

    class EventDispatcher(val b: AudioRendererEventListener)
}
