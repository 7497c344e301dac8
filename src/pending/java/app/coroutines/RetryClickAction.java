package app.coroutines;

import android.util.Log;

import com.selnetia.smartifyiptvplayer.SplashActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import coroutines.ActiveJob;
import coroutines.CoroutineLauncher;

import functions.Function0;

import stdlib.Unit;

public final class RetryClickAction implements Function0 {
    public final SplashActivity activity;

    public RetryClickAction(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final Object invoke() {
        SplashActivity splashActivity = this.activity;
        Log.d(splashActivity.logTag, "Retry clicked");
        // Reset the import flag and progress first, so the retried run starts from zero.
        splashActivity.isImporting.setValue(Boolean.FALSE);
        splashActivity.setProgress(0.0f);
        // Cancel the previous job before replacing it, so the earlier run is stopped and only the
        // new job is tracked in splashJob.
        ActiveJob activeJob = splashActivity.splashJob;
        if (activeJob != null) {
            activeJob.cancel(null);
        }
        splashActivity.splashJob = CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(splashActivity), null, null, new StartInitializationCoroutine(splashActivity, null), 3);
        return Unit.INSTANCE;
    }
}
