/*
 * Defers drawing the TV track selection dialog: the constructor captures a name, an item list, a
 * count, two callbacks, an enabled flag and two ints, and invoke forwards them with the composer
 * to LiveTvPlayerTvScreenKt.TvTrackSelectionDialog.
 */
package app.livetv2;

import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import java.util.List;

public final class ChannelRowAction2 implements p_2 {
    public final String name;
    public final List items;
    public final int count;
    /**
     * onClick and onSelect are forwarded unchanged; invoke calls neither of them.
     */
    public final a_2 onClick;
    public final l_2 onSelect;
    public final boolean enabled;
    /**
     * width never reaches the dialog directly; invoke passes only l3_2.h(width | 1) in its place.
     */
    public final int width;
    public final int height;

    public ChannelRowAction2(String name, List items, int count, a_2 onClick, l_2 onSelect, boolean enabled, int width, int height) {
        this.name = name;
        this.items = items;
        this.count = count;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.enabled = enabled;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        q_2 composer = (q_2) composerArg;
        ((Integer) changedArg).getClass();
        // width gets its lowest bit set before l3_2.h (4 becomes 5). height is passed unchanged
        // after the composer.
        LiveTvPlayerTvScreenKt.TvTrackSelectionDialog(name, items, count, onClick, onSelect, enabled, composer, l3_2.h(width | 1), height);
        return Unit.INSTANCE;
    }
}
