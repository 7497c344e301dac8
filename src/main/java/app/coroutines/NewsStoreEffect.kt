/*
 * Stores a response's items and ends loading. A null response stores an empty list, so a later
 * NewsLoadEffect run fetches again.
 */
package app.coroutines

import com.selnetia.core_data.api.internal.login.NewsItem
import com.selnetia.core_data.api.internal.login.NewsResponse
import androidx.compose.runtime.MutableState

suspend fun NewsStoreEffect(
    response: NewsResponse?,
    newsItems: MutableState<List<NewsItem>>,
    showLoading: MutableState<Boolean>
) {
    newsItems.value = response?.items ?: emptyList()
    showLoading.value = false
}
