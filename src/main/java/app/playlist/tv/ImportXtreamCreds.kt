/*
 * Value holder for a base URL, username and password; data-class equality compares all three.
 */
package app.playlist.tv

data class ImportXtreamCreds(val baseUrl: String, val username: String, val password: String)
