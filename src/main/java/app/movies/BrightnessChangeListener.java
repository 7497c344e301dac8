/*
 * Applies a brightness value to a window and mirrors it in a float state. The state is always
 * updated. The window's layout params change only when both the window and its attributes are
 * non-null.
 */
package app.movies;

import android.view.Window;
import android.view.WindowManager;

import androidx.compose.runtime.MutableFloatState;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class BrightnessChangeListener implements Function1<Float, Unit> {
    public final MutableFloatState tip;
    public final Window type;

    public BrightnessChangeListener(Window window, MutableFloatState mutableFloatValue) {
        this.type = window;
        this.tip = mutableFloatValue;
    }

    @Override
    public final Unit invoke(Float obj) {
        WindowManager.LayoutParams attributes;
        float floatValue = obj.floatValue();
        // Written before the window checks, so a null window still updates the state.
        this.tip.setFloatValue(floatValue);
        Window window = this.type;
        if (window != null) {
            attributes = window.getAttributes();
        } else {
            attributes = null;
        }
        if (attributes != null) {
            // Android reads screenBrightness as 0 to 1, or a negative value for the default. The
            // input is passed through unchanged.
            attributes.screenBrightness = floatValue;
            // Handing the attributes back is what makes the window apply the changed field.
            window.setAttributes(attributes);
        }
        return Unit.INSTANCE;
    }
}
