/*
 * Bundles three unrelated no-argument actions into one class, chosen by the integer passed with
 * the target object. Mode 0 launches the watch-now coroutine on a MainActivity's lifecycle scope.
 * Mode 1 reads the current float out of a Compose state. Any other mode builds a Compose float
 * state seeded from a window's brightness.
 */
package app.coroutines;

import android.view.Window;
import android.view.WindowManager;

import com.selnetia.smartifyiptvplayer.MainActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;

import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class BrightnessAction implements Function0 {
    /**
     * Its runtime type must match the mode: a MainActivity, a MutableState holding a Number, or a
     * Window that may be null.
     */
    public final Object target;
    public final int coroutine;

    public BrightnessAction(Object obj, int i) {
        this.coroutine = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        float f = 0.5f;
        switch (this.coroutine) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                int i = MainActivity.DEFAULT_FLAGS;
                // The coroutine runs in the activity's lifecycle scope, so it is cancelled when
                // that lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new HandleWatchNowCoroutine(mainActivity, null));
                return Unit.INSTANCE;
            case 1:
                return Float.valueOf(((Number) ((MutableState) this.target).getValue()).floatValue());
            default:
                Window window = (Window) this.target;
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        Float f2 = Float.valueOf(attributes.screenBrightness);
                        // Only a positive brightness override counts; otherwise fall back to 0.5
                        if (!(f2.floatValue() > 0.0f)) {
                            f2 = null;
                        }
                        // Example: a screenBrightness of 0.8 seeds the state with 0.8, while -1 or
                        // 0 is discarded and the state starts at 0.5.
                        if (f2 != null) {
                            f = f2.floatValue();
                        }
                    }
                    return PrimitiveSnapshotStateKt.mutableFloatStateOf(f);
                }
                // A null window also yields the 0.5 default.
                f = 0.5f;
                return PrimitiveSnapshotStateKt.mutableFloatStateOf(f);
        }
    }
}
