/*
 * Builds the rows of a lazy column from shared state. A header comes first. Then comes a progress
 * indicator while showLoading is true, an empty-state message when the loaded list is empty, or
 * one row per news item. A trailing spacer always comes last.
 */
package app.coroutines

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.api.internal.login.NewsItem

class NewsListContent(
    private val showLoading: MutableState<Boolean>,
    private val newsItems: MutableState<List<NewsItem>>,
    private val isNoInternet: Boolean
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item(content = SplashComposables.headerSlot)
        if (showLoading.value) {
            lazyColumn.item(content = SplashComposables.progressIndicatorSlot)
        } else {
            val items = newsItems.value
            if (items.isEmpty()) {
                lazyColumn.item { EmptyStateContent(isNoInternet) }
            } else {
                // A null key makes rows keyed by position, and NewsItemKey gives every row the
                // same content type.
                lazyColumn.items(items.size, null, NewsItemKey(items)) { index ->
                    NewsItemContent(items, index)
                }
            }
        }
        lazyColumn.item(content = SplashComposables.spacerSlot)
    }
}
