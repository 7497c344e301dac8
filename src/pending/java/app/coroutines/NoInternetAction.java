/*
 * Runs one of three actions chosen by the integer given with the target. Mode 0 opens the system
 * Wi-Fi settings from a NoInternetActivity. Mode 1 finishes a LiveTvActivity. Other modes wrap a
 * player controller's position in a PositionState.
 */
package app.coroutines;

import android.content.Intent;

import com.selnetia.smartifyiptvplayer.NoInternetActivity;
import com.selnetia.smartifyiptvplayer.presentation.livetv.LiveTvActivity;

import player.PlayerController;

import geometry.PositionState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class NoInternetAction implements Function0 {
    public final int kind;
    public final Object coroutine;

    public NoInternetAction(Object obj, int i) {
        this.kind = i;
        this.coroutine = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                NoInternetActivity noInternetActivity = (NoInternetActivity) this.coroutine;
                int i = NoInternetActivity.DEFAULT_FLAGS;
                // Any exception from starting the settings screen, such as no activity handling
                // that action, is printed and swallowed, so the click then does nothing.
                try {
                    Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                    intent.addFlags(268435456);
                    noInternetActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Unit.INSTANCE;
            case 1:
                LiveTvActivity liveTvActivity = (LiveTvActivity) this.coroutine;
                int i2 = LiveTvActivity.DEFAULT_VALUE;
                liveTvActivity.finish();
                return Unit.INSTANCE;
            default:
                // A new PositionState is created on each call from the controller's current
                // position field.
                return new PositionState(((PlayerController) this.coroutine).position);
        }
    }
}
