/*
 * Restart callback that re-runs VerticalGridUi.content with the twelve captured values and the
 * Composer it receives. The int argument is unboxed and discarded, so null or a non-Number throws.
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

public final class GridContentRestart implements Function2 {
    public final MovieDetails movie;
    public final CoroutineScopeRef scope;
    public final GridState span;
    public final PlaylistItemCoroutine playlistItem;
    public final Alignment.Vertical itemProvider;
    public final Alignment.Horizontal spacing;
    public final ScrollBehavior scrollState;
    public final boolean reverse;
    public final Overscroll overscroll;
    public final Function1 content;
    /**
     * Bit 0 is set before this value goes through CollectionFactory.updateFlags; for example, 6
     * becomes 7. Unlike changed, defaultFlags goes through unaltered.
     */
    public final int changed;
    public final int defaultFlags;

    public GridContentRestart(MovieDetails movie, CoroutineScopeRef scope, GridState span, PlaylistItemCoroutine playlistItem, Alignment.Vertical itemProvider, Alignment.Horizontal spacing, ScrollBehavior scrollState, boolean reverse, Overscroll overscroll, Function1 content, int changed, int defaultFlags) {
        this.movie = movie;
        this.scope = scope;
        this.span = span;
        this.playlistItem = playlistItem;
        this.itemProvider = itemProvider;
        this.spacing = spacing;
        this.scrollState = scrollState;
        this.reverse = reverse;
        this.overscroll = overscroll;
        this.content = content;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Argument order matches the constructor's, with the Composer inserted after content.
        VerticalGridUi.content(this.movie, this.scope, this.span, this.playlistItem, this.itemProvider, this.spacing, this.scrollState, this.reverse, this.overscroll, this.content, composer, CollectionFactory.updateFlags(this.changed | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
