package app.livetv2

import org.videolan.libvlc.MediaPlayer

/**
 * How the video fills the player (its callers also name it ResizeMode, ScaleMode and
 * PlaybackParams): the cycle actions step through the entries in this order, and [videoScale] is
 * the libVLC scale each one applies.
 */
enum class VideoScaleMode(val videoScale: MediaPlayer.ScaleType) {
    Fill(MediaPlayer.ScaleType.SURFACE_FILL),
    Zoom(MediaPlayer.ScaleType.SURFACE_FIT_SCREEN),
    Fit(MediaPlayer.ScaleType.SURFACE_BEST_FIT)
}

typealias ResizeMode = VideoScaleMode

typealias PlaybackParams = VideoScaleMode

/** The player's side-menu category. */
typealias ChannelCategory = MenuCategory

/** A side-menu category as the focus listener selects it. */
typealias SelectableOption = MenuCategory
