package app.playlist.tv

/**
 * Value type: two instances are equal when base URL, username and password all match.
 */
data class XtreamCreds(val baseUrl: String, val username: String, val password: String)
