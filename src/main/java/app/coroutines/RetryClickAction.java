/*
 * Restarts the splash screen's initialization when the user retries.
 */
package app.coroutines;

import android.util.Log;

import com.selnetia.smartifyiptvplayer.SplashActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class RetryClickAction implements Function0<Unit> {
    public final SplashActivity activity;

    public RetryClickAction(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final Unit invoke() {
        SplashActivity splashActivity = this.activity;
        Log.d(splashActivity.logTag, "Retry clicked");
        // The import flag and the progress are reset first, so the screen shows a fresh start
        // before the new work runs.
        splashActivity.isImporting.setValue(Boolean.FALSE);
        splashActivity.setProgress(0.0f);
        // Any previous job is cancelled before a new one is stored, so splashJob tracks at most
        // one initialization job.
        Job activeJob = splashActivity.splashJob;
        if (activeJob != null) {
            activeJob.cancel((CancellationException) null);
        }
        // The new job is kept in splashJob so the next retry can cancel it. It runs in the
        // activity's lifecycle scope.
        splashActivity.splashJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(splashActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> StartInitializationCoroutineKt.startInitializationCoroutine(splashActivity, continuation));
        return Unit.INSTANCE;
    }
}
