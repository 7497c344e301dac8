/*
 * Renders one dimmed line of text as the news list's empty state. It shows the no-internet message
 * when isNoInternet is true and the no-news message otherwise, placed 40 dp below whatever sits
 * above it.
 */
package app.coroutines

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnetia.smartifyiptvplayer.R

@Composable
fun EmptyStateContent(isNoInternet: Boolean) {
    val message = if (isNoInternet) {
        stringResource(R.string.error_no_internet)
    } else {
        stringResource(R.string.no_news_available)
    }
    Text(
        text = message,
        modifier = Modifier.padding(top = 40.dp),
        color = Color.White.copy(alpha = 0.5f),
        fontSize = 14.sp
    )
}
