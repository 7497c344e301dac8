package app.movies;

import android.view.Window;
import android.view.WindowManager;

import d1.b2_2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class BrightnessChangeListener implements l_2 {
    public final b2_2 tip;
    public final Window type;

    public BrightnessChangeListener(Window window, b2_2 mutableFloatValue) {
        this.type = window;
        this.tip = mutableFloatValue;
    }

    @Override
    public final Object invoke(Object obj) {
        WindowManager.LayoutParams attributes;
        float floatValue = ((Float) obj).floatValue();
        // The state is stored even when the window is null or has no attributes.
        this.tip.d(floatValue);
        Window window = this.type;
        if (window != null) {
            attributes = window.getAttributes();
        } else {
            attributes = null;
        }
        if (attributes != null) {
            // Android treats 0 to 1 as the brightness range and a negative value as the user's
            // preferred level; setAttributes applies it.
            attributes.screenBrightness = floatValue;
            window.setAttributes(attributes);
        }
        return Unit.INSTANCE;
    }
}
