package com.selnetia.core_data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The backend's primary and secondary base URLs. Start-up writes the defaults only when none is
 * stored, so a stored address (a run or a test pointing the app at this machine) stays.
 * Written in Java so that Kotlin callers may read both getPrimaryApi() and primaryApi.
 */
public class ApiAddressStore {

    private static final String PREFS = "api_address_store";
    private static final String KEY_PRIMARY = "primary_api";
    private static final String KEY_SECONDARY = "secondary_api";

    private final SharedPreferences prefs;

    public ApiAddressStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getPrimaryApi() {
        return prefs.getString(KEY_PRIMARY, null);
    }

    public String getSecondaryApi() {
        return prefs.getString(KEY_SECONDARY, null);
    }

    public void savePrimaryApi(String baseUrl) {
        prefs.edit().putString(KEY_PRIMARY, baseUrl).commit();
    }

    public void saveSecondaryApi(String baseUrl) {
        prefs.edit().putString(KEY_SECONDARY, baseUrl).commit();
    }
}
