// Stand-in for ExoPlayer 2's TrackGroup (not served here).
package com.google.android.exoplayer2.source

class TrackGroup
