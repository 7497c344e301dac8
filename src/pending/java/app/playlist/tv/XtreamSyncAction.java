/*
 * Replays one ServerPlaylistImportTvScreen call. It keeps a text, a list, two flags, three actions
 * and a flags value. On invoke it hands all of them, plus the incoming composer and the derived
 * flags, to that function.
 */
package app.playlist.tv;

import java.util.List;

/**
 * The two booleans and three actions are positional and share types, so swaps compile silently.
 */
public final class XtreamSyncAction implements kotlin.jvm.functions.Function2 {
    public final String text;
    /**
     * The list is stored by reference, so later changes to it show up in later calls.
     */
    public final List items;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final kotlin.jvm.functions.Function0 firstAction;
    public final kotlin.jvm.functions.Function0 secondAction;
    public final kotlin.jvm.functions.Function0 thirdAction;
    /**
     * Unlike the handlers that take an unused mask, this value is stored and feeds the flags on
     * every invoke.
     */
    public final int changedFlags;

    public XtreamSyncAction(String text, List items, boolean firstFlag, boolean secondFlag, kotlin.jvm.functions.Function0 firstAction, kotlin.jvm.functions.Function0 secondAction, kotlin.jvm.functions.Function0 thirdAction, int changedFlags) {
        this.text = text;
        this.items = items;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // A composer of the wrong type throws ClassCastException here.
        d1.q_2 composer = (d1.q_2) composerObject;
        ((Integer) changedObject).intValue();
        // OR-ing with 1 forces the lowest bit. For example, changedFlags 8 becomes 9. The incoming
        // integer is discarded.
        int changed = d1.l3_2.h(this.changedFlags | 1);
        ServerPlaylistImportTvScreenKt.ServerPlaylistImportTvScreen(this.text, this.items, this.firstFlag, this.secondFlag, this.firstAction, this.secondAction, this.thirdAction, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
