/*
 * Selects one of three dismiss-style actions by the integer given with the target object. Mode 0
 * logs and closes every activity in a SplashActivity's task. Mode 1 cancels a HomeViewModel's
 * refresh job if one exists. Other modes hide and then show the bars through a window insets
 * controller.
 */
package app.coroutines;

import android.util.Log;

import com.selnetia.smartifyiptvplayer.SplashActivity;

import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;

import app.home2.HomeViewModel;

import window.insets.WindowInsetsController;

import kotlin.Unit;

public final class DialogAction implements kotlin.jvm.functions.Function0<Unit> {
    public final int kind;
    public final Object coroutine;

    public DialogAction(Object obj, int i) {
        this.kind = i;
        this.coroutine = obj;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                SplashActivity splashActivity = (SplashActivity) this.coroutine;
                Log.d(splashActivity.logTag, "App closed from update dialog");
                splashActivity.finishAffinity();
                return Unit.INSTANCE;
            case 1:
                // A null job means no refresh is running, so nothing is cancelled.
                Job activeJob = ((HomeViewModel) this.coroutine).refreshJob;
                if (activeJob != null) {
                    activeJob.cancel((CancellationException) null);
                }
                return Unit.INSTANCE;
            default:
                WindowInsetsController windowInsetsController = (WindowInsetsController) this.coroutine;
                // All bars are hidden before showBars is called on the same controller, and the
                // steps run in that order.
                windowInsetsController.hideAllBars();
                windowInsetsController.showBars();
                return Unit.INSTANCE;
        }
    }
}
