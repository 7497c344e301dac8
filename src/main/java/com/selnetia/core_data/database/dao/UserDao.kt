package com.selnetia.core_data.database.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.selnetia.core_data.database.DatabaseHelper
import com.selnetia.core_data.database.models.User

/**
 * Handles CRUD operations for User entities.
 * User metadata is stored as flat columns (email, logintoken, is_logged_in).
 */
class UserDao(context: Context) {

    private val dbHelper = DatabaseHelper.getInstance(context)

    /**
     * Only exactly 1 in is_logged_in counts as logged in; any other value reads as false.
     */
    private fun cursorToUser(cursor: Cursor): User {
        return User(
            id = cursor.getInt(cursor.getColumnIndexOrThrow("id")),
            email = cursor.getString(cursor.getColumnIndexOrThrow("email")),
            loginToken = cursor.getString(cursor.getColumnIndexOrThrow("logintoken")),
            isLoggedIn = cursor.getInt(cursor.getColumnIndexOrThrow("is_logged_in")) == 1
        )
    }

    /** Creates a new user record and returns its row id. Returns -1 on failure. */
    fun insertUser(user: User): Long {
        val db = dbHelper.writableDatabase
        val values = ContentValues().apply {
            put("email", user.email)
            put("logintoken", user.loginToken)
            // Stored as 1/0 to match the == 1 test in cursorToUser.
            put("is_logged_in", if (user.isLoggedIn) 1 else 0)
        }
        return db.insert("users", null, values)
    }

    /** Returns the user with the given [email], or null if not found. */
    fun getUserByEmail(email: String): User? {
        val db = dbHelper.readableDatabase
        // A null projection selects every column, which cursorToUser needs.
        val cursor = db.query(
            "users",
            null,
            "email = ?",
            arrayOf(email),
            null, null, null
        )
        return cursor.use {
            // If several rows share the email, only the first is returned, and with no ORDER BY
            // which one is unspecified.
            if (it.moveToFirst()) cursorToUser(it) else null
        }
    }

    /** Returns all users in the database. */
    fun getAllUsers(): List<User> {
        val db = dbHelper.readableDatabase
        val cursor = db.query("users", null, null, null, null, null, null)
        return cursor.use {
            val users = mutableListOf<User>()
            while (it.moveToNext()) {
                users.add(cursorToUser(it))
            }
            users
        }
    }

    /** Updates an existing user's [email], [loginToken], and [isLoggedIn] fields. Returns rows affected. */
    fun updateUser(user: User): Int {
        // The update is keyed on id, so it is checked before opening the database.
        if (user.id == null) {
            throw IllegalArgumentException("User ID must not be null for update.")
        }
        val db = dbHelper.writableDatabase
        val values = ContentValues().apply {
            put("email", user.email)
            put("logintoken", user.loginToken)
            put("is_logged_in", if (user.isLoggedIn) 1 else 0)
        }
        // Returns 0 when no row has this id; no row is inserted.
        return db.update(
            "users",
            values,
            "id = ?",
            arrayOf(user.id.toString())
        )
    }

    /** Deletes the user with the given [id]. Returns rows affected. */
    fun deleteUser(id: Int): Int {
        val db = dbHelper.writableDatabase
        return db.delete("users", "id = ?", arrayOf(id.toString()))
    }

    /** The same as getLoggedInUser(), for callers that read it as a property. */
    val loggedInUser: User?
        @JvmName("loggedInUser") get() = getLoggedInUser()

    /** Returns the currently logged-in user, or null if no user is logged in. */
    fun getLoggedInUser(): User? {
        val db = dbHelper.readableDatabase
        // Nothing here limits logged-in users to one; with several, the first row found is
        // returned in no fixed order.
        val cursor = db.query(
            "users",
            null,
            "is_logged_in = ?",
            arrayOf("1"),
            null, null, null
        )
        return cursor.use {
            if (it.moveToFirst()) cursorToUser(it) else null
        }
    }

    /** Sets the [isLoggedIn] flag for the user with the given [id]. Returns rows affected. */
    fun updateUserLoginStatus(id: Int, isLoggedIn: Boolean): Int {
        val db = dbHelper.writableDatabase
        val values = ContentValues().apply {
            put("is_logged_in", if (isLoggedIn) 1 else 0)
        }
        // Changes only is_logged_in; email and logintoken are left as they are.
        return db.update(
            "users",
            values,
            "id = ?",
            arrayOf(id.toString())
        )
    }
}
