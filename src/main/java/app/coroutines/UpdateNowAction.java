/*
 * Handles two actions chosen by the integer. Mode 0 opens the store page for a pending app update
 * from a SplashActivity. Any other mode asks a HomeViewModel to refresh its playlist.
 */
package app.coroutines;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.selnetia.core_data.api.internal.login.AppUpdateDetails;
import com.selnetia.smartifyiptvplayer.SplashActivity;

import app.home2.HomeViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class UpdateNowAction implements Function0<Unit> {
    public final int kind;
    public final Object coroutine;

    public UpdateNowAction(Object obj, int i) {
        this.kind = i;
        this.coroutine = obj;
    }

    @Override
    public final Unit invoke() {
        String storeUrl;
        switch (this.kind) {
            case 0:
                SplashActivity splashActivity = (SplashActivity) this.coroutine;
                Log.d(splashActivity.logTag, "Update now clicked");
                // The update details are read from the activity's errorMessage state, which holds
                // AppUpdateDetails or null.
                AppUpdateDetails appUpdateDetails = (AppUpdateDetails) splashActivity.errorMessage.getValue();
                // Missing details and a null store URL both become an empty string.
                if (appUpdateDetails == null || (storeUrl = appUpdateDetails.getStoreUrl()) == null) {
                    storeUrl = "";
                }
                // With an empty URL no intent is started, so the click only logs.
                if (storeUrl.length() > 0) {
                    splashActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(storeUrl)));
                }
                return Unit.INSTANCE;
            default:
                ((HomeViewModel) this.coroutine).refreshPlaylist();
                return Unit.INSTANCE;
        }
    }
}
