/*
 * News card that shows the title and body collapsed or expanded, according to expanded, with a see
 * more or see less label. The body's layout callback writes into showMore whether the collapsed
 * text overflows. The label appears when showMore or expanded is true. The caller owns both
 * states, so toggling expanded elsewhere recomposes the line limits, and animateContentSize
 * animates the height change.
 */
package news.tv

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.ui.AccentColor
import com.selnetia.core_data.api.internal.login.NewsItem
import com.selnetia.smartifyiptvplayer.R

@Composable
internal fun NewsCardContent(
    news: NewsItem,
    expanded: MutableState<Boolean>,
    showMore: MutableState<Boolean>
) {
    Surface {
        Column(
            modifier = Modifier
                .padding(24.dp)
                .animateContentSize()
        ) {
            // The title shows 1 line collapsed and up to 3 expanded, with an ellipsis past that.
            Text(
                text = news.title,
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (expanded.value) 3 else 1,
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The body shows 5 lines collapsed and unlimited lines expanded. For example, a
            // collapsed 8-line body is cut at 5, the layout reports visual overflow, and showMore
            // becomes true. The callback is remembered without keys, so one instance holding the
            // first state objects serves every recomposition.
            Text(
                text = news.body,
                modifier = Modifier.fillMaxWidth(),
                color = Color.White.copy(alpha = 0.7f),
                lineHeight = 30.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (expanded.value) Int.MAX_VALUE else 5,
                onTextLayout = remember { TextLayoutCallback(expanded, showMore) },
                style = MaterialTheme.typography.bodyLarge
            )
            // While expanded, the label shows regardless of showMore and reads see less; a
            // collapsed body that fits within 5 lines hides it.
            if (showMore.value || expanded.value) {
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = if (expanded.value) stringResource(R.string.see_less) else stringResource(R.string.see_more),
                    modifier = Modifier.align(Alignment.End),
                    color = AccentColor,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
    }
}
