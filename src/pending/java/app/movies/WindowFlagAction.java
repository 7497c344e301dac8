/*
 * Two no-argument actions chosen by kind. Kind 0 calls d() and then b() on the first object and,
 * below API 30, adds a window flag when the Context is an Activity. Any other kind calls two
 * Function0 objects, first then second.
 */
package app.movies;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WindowFlagAction implements Function0<kotlin.Unit> {
    public final int kind;
    public final Object first;
    public final Object second;

    public WindowFlagAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (this.kind) {
            case 0: {
                g7.b_2 controller = (g7.b_2) this.first;
                Context context = (Context) this.second;
                controller.d();
                controller.b();
                // From API 30 on, only the two controller calls run.
                if (Build.VERSION.SDK_INT < 30) {
                    // A Context that is not an Activity, such as an application context, skips the
                    // flag without error.
                    Activity activity = context instanceof Activity ? (Activity) context : null;
                    if (activity != null) {
                        Window window = activity.getWindow();
                        // A null window also skips the flag.
                        if (window != null) {
                            // WindowManager.LayoutParams.FLAG_FULLSCREEN
                            window.addFlags(1024);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                ((Function0) this.first).invoke();
                ((Function0) this.second).invoke();
                return Unit.INSTANCE;
            }
        }
    }

}
