/*
 * Restart callback that re-runs GridUi.content with the twelve values captured at construction and
 * the Composer it receives. Both arguments are cast, so a non-Composer, a null or a non-Number
 * value throws. The unboxed int is otherwise discarded. All fields except the two ints pass
 * through unchanged and in constructor order.
 */
package app.ui2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import gestures.Overscroll;

import kotlin.Unit;

import layout.Alignment;

import layout.PlaylistItemCoroutine;

import runtime.CollectionFactory;

import androidx.compose.runtime.Composer;

import scroll.ScrollBehavior;

import ui.CoroutineScopeRef;

public final class ComposeGridContent implements Function2 {
    public final CoroutineScopeRef layoutNode;
    public final GridState span;
    public final GridSlotSource items;
    public final PlaylistItemCoroutine modifier;
    public final ScrollBehavior scrollState;
    public final boolean reverse;
    public final Overscroll overscroll;
    public final Alignment.Vertical itemProvider;
    public final Alignment.Horizontal spacing;
    public final Function1 content;
    /**
     * Both ints reach GridUi.content only after CollectionFactory.updateFlags, but columns first
     * has bit 0 set; for example, 4 becomes 5 and 5 stays 5.
     */
    public final int columns;
    public final int rows;

    public ComposeGridContent(CoroutineScopeRef layoutNode, GridState span, GridSlotSource items,
            PlaylistItemCoroutine modifier, ScrollBehavior scrollState, boolean reverse,
            Overscroll overscroll, Alignment.Vertical itemProvider, Alignment.Horizontal spacing,
            Function1 content, int columns, int rows) {
        this.layoutNode = layoutNode;
        this.span = span;
        this.items = items;
        this.modifier = modifier;
        this.scrollState = scrollState;
        this.reverse = reverse;
        this.overscroll = overscroll;
        this.itemProvider = itemProvider;
        this.spacing = spacing;
        this.content = content;
        this.columns = columns;
        this.rows = rows;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Composer goes to GridUi.content just before the two flag values.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        GridUi.content(this.layoutNode, this.span, this.items, this.modifier, this.scrollState, this.reverse, this.overscroll, this.itemProvider, this.spacing, this.content, composer, CollectionFactory.updateFlags(this.columns | 1), CollectionFactory.updateFlags(this.rows));
        return Unit.INSTANCE;
    }
}
