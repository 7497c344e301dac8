package app.coroutines

import com.selnetia.core_data.api.internal.login.NewsItem

// Content type of each news row; every row shares the same (null) type.
class NewsItemKey(private val items: List<NewsItem>) : Function1<Int, Any?> {

    /**
     * Indexing still throws for an index outside the list before null is returned.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
