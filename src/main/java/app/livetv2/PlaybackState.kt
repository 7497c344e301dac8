package app.livetv2

/**
 * Where a player stands: opening its stream, playing it, or failed. The players name it also
 * PlaybackError and LoadState; their imports point here.
 */
enum class PlaybackState { LOADING, PLAYING, ERROR }
