/*
 * Decides whether the news list needs loading. Online with an empty list starts a fetch on the IO
 * dispatcher, offline clears the loading flag, and online with items already present changes
 * nothing.
 */
package app.coroutines

import android.content.Context
import com.selnetia.core_data.api.internal.login.NewsItem
import com.selnetia.core_data.repository.home.HomeInfoRepository
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NewsLoadEffect(
    isNoInternet: Boolean,
    newsItems: MutableState<List<NewsItem>>,
    showLoading: MutableState<Boolean>,
    context: Context,
    repository: HomeInfoRepository
) {
    // Fetch only when online and nothing has been loaded yet
    if (!isNoInternet && newsItems.value.isEmpty()) {

        // Set before the fetch so the list shows loading while the request runs; NewsStoreEffect
        // clears it when the result arrives.
        showLoading.value = true

        withContext(Dispatchers.IO) {
            NewsFetchEffect(
                context,
                repository,
                newsItems,
                showLoading
            )
        }

    } else if (isNoInternet) {
        showLoading.value = false
    }
}
