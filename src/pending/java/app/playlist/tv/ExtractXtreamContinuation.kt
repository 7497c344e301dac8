/*
 * Loads Xtream credentials by calling loadXtreamCredentials with null and returns its nullable
 * result unchanged.
 */
package app.playlist.tv

internal suspend fun ExtractXtreamContinuation(): XtreamCreds? = loadXtreamCredentials(null)
