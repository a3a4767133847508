// Stand-in for ExoPlayer 2's VideoSize (not served here): width, height, rotation and pixel ratio.
package com.google.android.exoplayer2.video

class VideoSize(val a: Int, val b: Int, val s: Int, val x: Float)
