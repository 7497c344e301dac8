/*
 * Keeps one API token under the key apitoken, either in encrypted preferences or in a separate
 * plain file when encrypted setup throws during construction. Both accessors catch errors: a
 * failed read returns null and a failed save is only logged.
 */
package com.selnetia.core_data.api.internal.authentication

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * Storage for application-level tokens.
 *
 * EncryptedSharedPreferences provides at-rest encryption via an
 * AES256-GCM master key.
 */
class TokenStore(context: Context) {

    private val TAG = "TokenStore"

    /**
     * Encrypted preferences instance. Falls back to plain preferences
     * if the encrypted ones cannot be created.
     */
    private val prefs: SharedPreferences = try {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        // AES256-SIV encrypts key names deterministically so the same key is found again; values
        // use AES256-GCM.
        EncryptedSharedPreferences.create(
            context,
            "token_store_secure",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    } catch (e: Exception) {
        Log.e(TAG, "Failed to initialize EncryptedSharedPreferences, falling back to plain SharedPreferences", e)
        // Tokens saved in one file are not seen through the other, since the file names differ.
        context.getSharedPreferences("token_store_plain", Context.MODE_PRIVATE)
    }

    fun getApiToken(): String? {
        return try { prefs.getString("apitoken", null) } catch (e: Exception) { null }
    }

    fun saveApiToken(token: String) {
        try { prefs.edit().putString("apitoken", token).apply() }
        catch (e: Exception) { Log.e(TAG, "Error saving api token", e) }
    }
}
