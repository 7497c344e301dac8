/*
 * Asks Paint for a cursor position relative to offset, treating characters 0 to contextLen as the
 * run's context.
 */
package app.textlayout;

import android.text.TextPaint;

public final class TextRunBidiCursor {
    // Left-to-right run, cursor option 2 (Paint.CURSOR_BEFORE)
    public static int nextRunCursorRtl(TextPaint paint, CharSequence text, int contextLen, int offset) {
        return paint.getTextRunCursor(text, 0, contextLen, false, offset, 2);
    }
}
