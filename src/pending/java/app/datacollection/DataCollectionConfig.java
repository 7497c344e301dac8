/*
 * Decides once, at construction, whether data collection is on by default. A stored preference is
 * checked first, then the app manifest's meta-data, with true as the final fallback. The result is
 * fixed in the final enabled field beside the subscriber passed in, and nothing here changes it
 * later.
 */
package app.datacollection;

import listeners.c_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class DataCollectionConfig {
    private static final String DATA_COLLECTION_DEFAULT_ENABLED = "firebase_data_collection_default_enabled";
    public final c_2 subscriber;
    public final boolean enabled;

    /**
     * Creates data collection configuration, which will attempt to read the default value for data collection.
     */
    public DataCollectionConfig(final Context context, final String prefsName, final c_2 subscriber) {
        // Device-protected storage can be read before the user first unlocks the device. The same
        // context is reused for the manifest lookup below.
        final Context directBootCompatContext = context.createDeviceProtectedStorageContext();
        final SharedPreferences preferences = directBootCompatContext.getSharedPreferences("com.google.firebase.common.prefs:" + prefsName, Context.MODE_PRIVATE);
        this.subscriber = subscriber;
        // A stored preference wins over the manifest even when it holds false. The true default
        // given to getBoolean only matters if the key disappears between contains and the read.
        enabled = preferences.contains(DATA_COLLECTION_DEFAULT_ENABLED) ? preferences.getBoolean(DATA_COLLECTION_DEFAULT_ENABLED, true)
                : readEnabledFlagFromManifest(directBootCompatContext, true);
    }

    private boolean readEnabledFlagFromManifest(final Context context, boolean defaultValue) {
        try {
            final PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                final ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey(DATA_COLLECTION_DEFAULT_ENABLED)) {
                    return appInfo.metaData.getBoolean(DATA_COLLECTION_DEFAULT_ENABLED);
                }
            }
        } catch (PackageManager.NameNotFoundException e) { /* do nothing */ }
        return defaultValue;
    }
}
