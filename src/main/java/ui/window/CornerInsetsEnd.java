/*
 * Returns the window's top-right rounded corner from the insets, or null if none is reported.
 */
package ui.window;

import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class CornerInsetsEnd {
    public static RoundedCorner topEndCorner(WindowInsets insets) {
        return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }
}
