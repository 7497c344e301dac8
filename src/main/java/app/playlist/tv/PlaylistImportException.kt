/*
 * Declares an internal exception type that carries only a message string.
 */
package app.playlist.tv

internal class PlaylistImportException(message: String) : Exception(message)
