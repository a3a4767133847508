// Stand-in for ExoPlayer 2's track selection (not served here): one track info per track of a group.
package com.google.android.exoplayer2.trackselection

import com.google.android.exoplayer2.source.TrackGroup

class TrackSelectionParameters

class DefaultTrackSelector {
    class Parameters

    class TrackInfo(val rendererIndex: Int, val trackGroup: TrackGroup, val trackIndex: Int,
                    val formatSupport: Int, val parameters: Parameters, val preference: Any) {
        fun interface Factory {
            fun a(rendererIndex: Int, trackGroup: TrackGroup, formatSupports: IntArray): List<*>
        }
    }

    companion object {
        fun d(parameters: Parameters, language: String, rendererIndex: Int, trackGroup: TrackGroup, formatSupports: IntArray) =
            trackInfos(parameters, language, rendererIndex, trackGroup, formatSupports)

        fun c(parameters: Parameters, viewport: IntArray, rendererIndex: Int, trackGroup: TrackGroup, formatSupports: IntArray) =
            trackInfos(parameters, viewport, rendererIndex, trackGroup, formatSupports)

        private fun trackInfos(parameters: Parameters, preference: Any, rendererIndex: Int, trackGroup: TrackGroup, formatSupports: IntArray) =
            formatSupports.indices.map { TrackInfo(rendererIndex, trackGroup, it, formatSupports[it], parameters, preference) }
    }
}
