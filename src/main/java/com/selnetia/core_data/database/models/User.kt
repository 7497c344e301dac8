/*
 * A user with email, login token, logged-in flag and optional device id.
 */
package com.selnetia.core_data.database.models

data class User(
    val id: Int? = null,
    val email: String,
    val loginToken: String,
    val isLoggedIn: Boolean,
    val userDeviceId: Int? = null
)
