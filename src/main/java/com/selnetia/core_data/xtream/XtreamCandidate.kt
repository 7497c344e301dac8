/*
 * Holds a portal base address with its username and password.
 */
package com.selnetia.core_data.xtream

data class XtreamCandidate(
    val portalBase: String,
    val username: String,
    val password: String
)
