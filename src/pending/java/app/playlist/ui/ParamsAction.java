/*
 * Stores a done action, a p_2 callback and five strings. On each invoke it casts the composer and
 * passes them unchanged to PlaylistSetupScreenKt.PlaylistSetupScreen, with flags from
 * d1.l3_2.h(1). The change argument and the last constructor int are ignored.
 */
package app.playlist.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ParamsAction implements p_2 {
    public final a_2 onDone;
    public final p_2 callback;
    public final String title;
    public final String subtitle;
    public final String message;
    public final String url;
    public final String extra;

    public ParamsAction(a_2 onDone, p_2 callback, String title, String subtitle, String message, String url, String extra, int unused) {
        this.onDone = onDone;
        this.callback = callback;
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.url = url;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        d1.q_2 composer1 = (d1.q_2) composer;
        int flags = d1.l3_2.h(1);
        // The argument order must match PlaylistSetupScreen's parameters; the five strings share
        // one type, so a swap would compile unnoticed.
        PlaylistSetupScreenKt.PlaylistSetupScreen(onDone, callback, title, subtitle, message, url, extra, composer1, flags);
        return Unit.INSTANCE;
    }
}
