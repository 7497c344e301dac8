/*
 * Applies a brightness value to both a Compose state and the window's layout params, so the value
 * shown in the UI and the real screen brightness stay in step.
 */
package app.livetv;

import android.view.Window;
import android.view.WindowManager;

public final class BrightnessSetter implements kotlin.jvm.functions.Function1 {

    public final Window window;

    public final androidx.compose.runtime.MutableState brightnessState;

    public BrightnessSetter(Window window, androidx.compose.runtime.MutableState brightnessState) {
        this.window = window;
        this.brightnessState = brightnessState;
    }

    @Override
    public final Object invoke(Object obj) {
        WindowManager.LayoutParams attributes;
        float brightness = ((Float) obj).floatValue();
        BrightnessSetter setter = this;
        // The state is written first and unconditionally, so the UI value still changes when there
        // is no window or no attributes.
        setter.brightnessState.setValue(Float.valueOf(brightness));
        Window window = setter.window;
        if (window != null) {
            attributes = window.getAttributes();
        } else {
            attributes = null;
        }
        if (attributes != null) {
            attributes.screenBrightness = brightness;
            // Changing the field alone has no effect; setAttributes pushes the modified params
            // back to the window.
            window.setAttributes(attributes);
        }
        return kotlin.Unit.INSTANCE;
    }
}
