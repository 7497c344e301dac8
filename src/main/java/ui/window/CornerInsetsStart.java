/*
 * Reads the top-left rounded corner from the given insets; the result is null when the display
 * reports none.
 */
package ui.window;

import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class CornerInsetsStart {
    public static RoundedCorner topStartCorner(WindowInsets insets) {
        return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }
}
