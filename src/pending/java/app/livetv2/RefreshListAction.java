package app.livetv2;

/**
 * Zero-argument callback that passes its scope, state holders, selection callback and tag to
 * TvLiveTvScreenKt.switchChannel on every call.
 */
public final class RefreshListAction implements ee.a_2 {
    public final oe.g0_2 scope;
    public final d1.e2_2 isLoading;
    public final d1.e2_2 isError;
    public final d1.e2_2 hasMore;
    public final d1.e2_2 isRefreshing;
    public final d1.e2_2 selectedId;
    public final d1.e2_2 query;
    public final d1.e2_2 filter;
    public final ee.p_2 onSelect;
    public final String tag;
    public final d1.e2_2 pageState;
    public final d1.e2_2 listState;
    public RefreshListAction(oe.g0_2 scope, d1.e2_2 isLoading, d1.e2_2 isError, d1.e2_2 hasMore, d1.e2_2 isRefreshing, d1.e2_2 selectedId, d1.e2_2 query, d1.e2_2 filter, ee.p_2 onSelect, String tag, d1.e2_2 pageState, d1.e2_2 listState) {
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
    public final Object invoke() {
        // RefreshAllAction makes this same call with the same twelve values, so a change to the
        // argument list has to be made in both.
        TvLiveTvScreenKt.switchChannel(this.scope, this.isLoading, this.isError, this.hasMore, this.isRefreshing, this.selectedId, this.query, this.filter, this.onSelect, this.tag, this.pageState, this.listState);
        return rd.s_2.a;
    }
}
