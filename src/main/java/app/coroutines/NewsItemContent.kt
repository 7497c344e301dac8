/*
 * Draws the news item at index as a card followed by a 16 dp gap; index must lie within items, or
 * the lookup throws.
 */
package app.coroutines

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selnetia.core_data.api.internal.login.NewsItem

@Composable
fun NewsItemContent(items: List<NewsItem>, index: Int) {
    val item = items[index]
    NewsItemCard(item)
    Spacer(Modifier.height(16.dp))
}
