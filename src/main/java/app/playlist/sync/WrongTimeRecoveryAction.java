/*
 * Two recovery actions chosen by kind. Kind 0 starts a manual playlist sync from
 * PlaylistManagementActivity unless that screen is busy. Any other kind lets WrongTimeActivity
 * continue past the time check, storing preferences and relaunching SplashActivity before closing
 * itself.
 */
package app.playlist.sync;

import android.content.Intent;

import com.selnetia.core_data.preferences.ApiAddressStore;
import com.selnetia.smartifyiptvplayer.SplashActivity;
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity;
import com.selnetia.smartifyiptvplayer.presentation.wrongtime.WrongTimeActivity;

import app.immersive.FullscreenActivity2;

public final class WrongTimeRecoveryAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    /**
     * Picks the branch; the holder must be the activity subtype that kind expects, or the cast
     * throws ClassCastException.
     */
    public final int kind;
    public final FullscreenActivity2 holder;

    public WrongTimeRecoveryAction(FullscreenActivity2 holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final kotlin.Unit invoke() {
        int kind = this.kind;
        FullscreenActivity2 holder = this.holder;
        switch (kind) {
            case 0:
                {
                    PlaylistManagementActivity activity = (PlaylistManagementActivity) holder;
                    int defaultInt = PlaylistManagementActivity.DEFAULT_INT;
                    // A busy screen ignores the request instead of starting a second sync.
                    if (!activity.isBusy()) {
                        ManualSyncContinuationKt.syncPlaylistsManually(activity);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    WrongTimeActivity activity = (WrongTimeActivity) holder;
                    int unusedValue = WrongTimeActivity.UNSET_VALUE;
                    // Writes the API addresses where none is stored (as start-up does, so a stored
                    // one stays), marks the time check as skipped and restarts from the splash screen
                    ApiAddressStore store = new ApiAddressStore(activity);
                    if (store.getPrimaryApi() == null) store.savePrimaryApi("http://api.example/");
                    if (store.getSecondaryApi() == null) store.saveSecondaryApi("https://api.example/");
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so a later read of this key from app_prefs in the same process
                    // already sees true.
                    activity.getSharedPreferences("app_prefs", 0).edit().putBoolean("is_time_skipped", true).apply();
                    Intent intent = new Intent(activity, SplashActivity.class);
                    intent.addFlags(268468224);
                    activity.startActivity(intent);
                    // Finishing after the launch removes this screen from the back stack, so the
                    // user does not return to it with back.
                    activity.finish();
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
