package app.livetv2;

/**
 * Behaves the same as RefreshListAction and forwards the same twelve captured values to
 * switchChannel on each call.
 */
public final class RefreshAllAction implements ee.a_2 {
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
    public RefreshAllAction(oe.g0_2 scope, d1.e2_2 isLoading, d1.e2_2 isError, d1.e2_2 hasMore, d1.e2_2 isRefreshing, d1.e2_2 selectedId, d1.e2_2 query, d1.e2_2 filter, ee.p_2 onSelect, String tag, d1.e2_2 pageState, d1.e2_2 listState) {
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
        // Keep this argument list in step with RefreshListAction, since both pass the same
        // sequence to switchChannel.
        TvLiveTvScreenKt.switchChannel(this.scope, this.isLoading, this.isError, this.hasMore, this.isRefreshing, this.selectedId, this.query, this.filter, this.onSelect, this.tag, this.pageState, this.listState);
        return rd.s_2.a;
    }
}
