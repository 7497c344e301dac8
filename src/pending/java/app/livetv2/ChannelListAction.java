/*
 * Content lambda that renders LiveTvScreenKt.CategorySidebar with the values captured at
 * construction. These are the items, repository, navigation, three state holders, title, enabled
 * flag and click handler. Each invoke receives a composer and a changed Integer.
 */
package app.livetv2;

import app.pager.m0_2;
import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import w1.e0_2;

import java.util.List;

public final class ChannelListAction implements p_2 {
    public final List items;
    public final TvCategoryUiItem repository;
    public final m0_2 navigation;
    public final e0_2 queryState;
    public final e0_2 sortState;
    public final e0_2 filterState;
    public final String title;
    public final boolean enabled;
    public final l_2 onItemClick;

    public ChannelListAction(List items, TvCategoryUiItem repository, m0_2 navigation, e0_2 queryState, e0_2 sortState, e0_2 filterState, String title, boolean enabled, l_2 onItemClick, int changed) {
        this.items = items;
        this.repository = repository;
        this.navigation = navigation;
        this.queryState = queryState;
        this.sortState = sortState;
        this.filterState = filterState;
        this.title = title;
        this.enabled = enabled;
        this.onItemClick = onItemClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // composerArg must be a q_2 and changedArg a non-null Integer, or the casts throw before
        // CategorySidebar is called.
        q_2 composer = (q_2) composerArg;
        ((Integer) changedArg).getClass();
        // changedArg is only checked for null by the getClass call above. CategorySidebar receives
        // the fixed constant passed through l3_2.h rather than that value.
        LiveTvScreenKt.CategorySidebar(items, repository, navigation, queryState, sortState, filterState, title, enabled, onItemClick, composer, l3_2.h(1794055));
        return Unit.INSTANCE;
    }
}
