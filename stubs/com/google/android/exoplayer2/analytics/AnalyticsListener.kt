// Stand-in for ExoPlayer 2's analytics listener and collector (not served here).
package com.google.android.exoplayer2.analytics

import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.TracksInfo
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.video.VideoSize

interface AnalyticsListener {
    class EventTime

    /**
     * Event times are keyed in a Map here, where the library's Events takes a SparseArray.
     */
    class Events(val flags: FlagSet, val eventTimes: Map<Int, EventTime>)

    fun onEvents(player: Player, events: Events) {}
    fun onMetadata(eventTime: EventTime, metadata: Metadata) {}
    fun onDeviceInfoChanged(eventTime: EventTime, deviceInfo: DeviceInfo) {}
    fun onTrackSelectionParametersChanged(eventTime: EventTime, parameters: TrackSelectionParameters) {}
    fun onTracksInfoChanged(eventTime: EventTime, tracksInfo: TracksInfo) {}
    fun onVideoSizeChanged(eventTime: EventTime, videoSize: VideoSize) {}
    fun onVideoSizeChanged(eventTime: EventTime, width: Int, height: Int, rotationDegrees: Int, pixelRatio: Float) {}
    fun onAvailableCommandsChanged(eventTime: EventTime, availableCommands: Player.Commands) {}
    fun onPlaybackParametersChanged(eventTime: EventTime, playbackParameters: PlaybackParameters) {}
    fun onCues(eventTime: EventTime, cues: List<*>) {}
}

class DefaultAnalyticsCollector {
    val y = HashMap<Int, AnalyticsListener.EventTime>()
}
