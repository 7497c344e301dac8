/*
 * Takes a number, stores it as a float in $brightnessState and writes the same value to the
 * window's screenBrightness attribute, so the state and the window stay in step.
 */
package app.series.ui;

import android.view.Window;
import android.view.WindowManager;

public final class ScreenBrightnessCallback implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final Window $window;
    public final androidx.compose.runtime.MutableFloatState $brightnessState;
    public ScreenBrightnessCallback(Window window, androidx.compose.runtime.MutableFloatState brightnessState) {
        this.$window = window;
        this.$brightnessState = brightnessState;
    }
    @Override
    public kotlin.Unit invoke(Object obj) {
        float f = ((Number) obj).floatValue();
        $brightnessState.setFloatValue(f);
        Window window = $window;
        WindowManager.LayoutParams layoutParams = null;
        if (window != null) {
            layoutParams = window.getAttributes();
        }
        // With no window or no attributes only the state changes; the edited params are passed
        // back through setAttributes, which is what applies them to the window.
        if (layoutParams != null) {
            layoutParams.screenBrightness = f;
            Window window2 = $window;
            if (window2 != null) {
                window2.setAttributes(layoutParams);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
