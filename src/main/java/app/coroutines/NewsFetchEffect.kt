/*
 * Reads the saved display language and requests news in it, then hands the response to
 * NewsStoreEffect on the main dispatcher, so the Compose state is written on the main thread even
 * though the caller runs this on IO.
 */
package app.coroutines

import android.content.Context
import com.selnetia.core_data.api.internal.login.NewsItem
import com.selnetia.core_data.repository.home.HomeInfoRepository
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NewsFetchEffect(
    context: Context,
    repository: HomeInfoRepository,
    newsItems: MutableState<List<NewsItem>>,
    showLoading: MutableState<Boolean>
) {
    val savedLanguage = LanguagePreferenceManager.getSavedLanguage(context)
    // With no saved language, news is requested in English.
    val language = savedLanguage ?: "en"

    val response = repository.getNews(language)

    withContext(Dispatchers.Main) {
        NewsStoreEffect(response, newsItems, showLoading)
    }
}
