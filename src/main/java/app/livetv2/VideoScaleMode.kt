package app.livetv2

import org.videolan.libvlc.MediaPlayer

/**
 * How the video fills the player (its callers also name it ResizeMode, ScaleMode and
 * PlaybackParams): the cycle actions step through the entries in this order (Fit, Fill, Zoom, as
 * AspectRatioAction and the players' scale icons read the ordinals), and [videoScale] is
 * the libVLC scale each one applies.
 */
enum class VideoScaleMode(val videoScale: MediaPlayer.ScaleType) {
    Fit(MediaPlayer.ScaleType.SURFACE_BEST_FIT),
    Fill(MediaPlayer.ScaleType.SURFACE_FILL),
    Zoom(MediaPlayer.ScaleType.SURFACE_FIT_SCREEN)
}

typealias ResizeMode = VideoScaleMode

typealias PlaybackParams = VideoScaleMode

/** The player's side-menu category. */
typealias ChannelCategory = MenuCategory

/** A side-menu category as the focus listener selects it. */
typealias SelectableOption = MenuCategory
