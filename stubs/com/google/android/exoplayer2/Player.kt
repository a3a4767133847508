// Stand-in for ExoPlayer 2's player types (not served here).
package com.google.android.exoplayer2

interface Player {
    class Commands
}

class DeviceInfo
class PlaybackParameters
class TracksInfo
