package com.selnetia.core_data.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

/**
 * The account's credentials: the backend's refresh token and the user's password hash, which
 * device removal sends again. Encrypted at rest like TokenStore, with the same plain fallback
 * where no key store can be had. Written in Java so that Kotlin callers may read both
 * getRefreshToken() and refreshToken.
 */
public class SmartifyKeyStore {

    private static final String TAG = "SmartifyKeyStore";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_USER_PASSWORD = "user_password";

    private final SharedPreferences prefs;

    public SmartifyKeyStore(Context context) {
        SharedPreferences p;
        try {
            MasterKey masterKey = new MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();
            p = EncryptedSharedPreferences.create(
                    context,
                    "smartify_key_store_secure",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Exception e) {
            Log.e(TAG, "Encrypted preferences unavailable, falling back to plain SharedPreferences", e);
            p = context.getSharedPreferences("smartify_key_store_plain", Context.MODE_PRIVATE);
        }
        prefs = p;
    }

    public String getRefreshToken() {
        return prefs.getString(KEY_REFRESH_TOKEN, null);
    }

    public void saveRefreshToken(String token) {
        prefs.edit().putString(KEY_REFRESH_TOKEN, token).apply();
    }

    public String getUserPassword() {
        return prefs.getString(KEY_USER_PASSWORD, null);
    }

    public void saveUserPassword(String passwordHash) {
        prefs.edit().putString(KEY_USER_PASSWORD, passwordHash).apply();
    }

    /** Removes every credential on disk before returning; false when the write failed. */
    public boolean clearAllImmediately() {
        return prefs.edit().clear().commit();
    }
}
