/*
 * Bundles a coroutine scope, nine state holders, a tag and a selection callback so one
 * TvLiveTvScreenKt.switchChannel call can be made later from a plain zero-argument callback. Every
 * field is final and set once, so each invoke passes the same holder objects. Only the values
 * inside the MutableState holders can differ between calls.
 */
package app.livetv2;

/**
 * Zero-argument callback that passes its scope, state holders, selection callback and tag to
 * TvLiveTvScreenKt.switchChannel on every call.
 */
public final class RefreshListAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState isLoading;
    public final androidx.compose.runtime.MutableState isError;
    public final androidx.compose.runtime.MutableState hasMore;
    public final androidx.compose.runtime.MutableState isRefreshing;
    public final androidx.compose.runtime.MutableState selectedId;
    public final androidx.compose.runtime.MutableState query;
    public final androidx.compose.runtime.MutableState filter;
    public final kotlin.jvm.functions.Function2 onSelect;
    /**
     * This is the only plain value passed on, and it stays fixed for this instance.
     */
    public final String tag;
    public final androidx.compose.runtime.MutableState pageState;
    public final androidx.compose.runtime.MutableState listState;
    /**
     * invoke forwards the twelve values in this same order. Nine of them share the MutableState
     * type, so swapping two of them still compiles but hands switchChannel the wrong holder.
     */
    public RefreshListAction(kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState isLoading, androidx.compose.runtime.MutableState isError, androidx.compose.runtime.MutableState hasMore, androidx.compose.runtime.MutableState isRefreshing, androidx.compose.runtime.MutableState selectedId, androidx.compose.runtime.MutableState query, androidx.compose.runtime.MutableState filter, kotlin.jvm.functions.Function2 onSelect, String tag, androidx.compose.runtime.MutableState pageState, androidx.compose.runtime.MutableState listState) {
        this.scope = scope;
        this.isLoading = isLoading;
        this.isError = isError;
        this.hasMore = hasMore;
        this.isRefreshing = isRefreshing;
        this.selectedId = selectedId;
        this.query = query;
        this.filter = filter;
        this.onSelect = onSelect;
        this.tag = tag;
        this.pageState = pageState;
        this.listState = listState;
    }
    @Override
    public final kotlin.Unit invoke() {
        // RefreshAllAction makes this same call with the same twelve values, so a change to the
        // argument list has to be made in both.
        TvLiveTvScreenKt.switchChannel(this.scope, this.isLoading, this.isError, this.hasMore, this.isRefreshing, this.selectedId, this.query, this.filter, this.onSelect, this.tag, this.pageState, this.listState);
        // This is reached only after switchChannel returns. Any exception it throws propagates to
        // the caller.
        return kotlin.Unit.INSTANCE;
    }
}
