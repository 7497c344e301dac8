package app.livetv;

import android.view.Window;
import android.view.WindowManager;

/**
 * Stores the new brightness in state, then applies it to the window if there is one.
 */
public final class BrightnessSetter implements ee.l_2 {

    public final Window window;

    public final d1.e2_2 brightnessState;

    public BrightnessSetter(Window window, d1.e2_2 brightnessState) {
        this.window = window;
        this.brightnessState = brightnessState;
    }

    @Override
    public final Object invoke(Object obj) {
        WindowManager.LayoutParams attributes;
        float brightness = ((Float) obj).floatValue();
        BrightnessSetter setter = this;
        // This is set before any window check, so the state changes even when window is null.
        setter.brightnessState.setValue(Float.valueOf(brightness));
        Window window = setter.window;
        if (window != null) {
            attributes = window.getAttributes();
        } else {
            attributes = null;
        }
        if (attributes != null) {
            attributes.screenBrightness = brightness;
            // Changes to the attributes object take effect only after it is set back on the
            // window.
            window.setAttributes(attributes);
        }
        return rd.s_2.a;
    }
}
