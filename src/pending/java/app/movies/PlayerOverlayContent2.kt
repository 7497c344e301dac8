/*
 * Draws the content of an animated side panel. It is a 250 dp wide, full-height column that holds
 * a header row, a faint divider and then a lazy list of categories. The header row has a back
 * button and the movies title. The list body is a remembered CategoryListContent that receives the
 * UI state, coroutine scope, context, selection callback and visibility state.
 */
package app.movies

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CoroutineScope

class PlayerOverlayContent2(
    private val playerState: MoviesUiState,
    private val scope: CoroutineScope,
    private val context: Context,
    private val onChannelSelected: Function1<CategoryUiItem, Unit>,
    private val onClose: Function0<Unit>,
    private val visibleState: MutableState<Boolean>
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    /**
     * The scope parameter here is the animation scope and hides the coroutine-scope field, so the
     * field is reached through this@PlayerOverlayContent2 below.
     */
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, flags: Int) {
        Column(modifier = Modifier.width(250.dp).fillMaxHeight().background(AppColors.panelColor)) {
            Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                // The back button runs onClose directly, and its icon comes from the shared
                // backButtonLambda content.
                IconButton(onClick = onClose, content = backButtonLambda)
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = StringResources.stringResource(R.string.movies, composer),
                    color = AppColors.textColor,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
            }
            HorizontalDivider(color = Color.Gray.copy(alpha = 0.2f))
            // A new list content object is made only when the UI state, coroutine scope, context
            // or callback changes. Otherwise, recompositions reuse the one built before.
            val listContent = remember(playerState, this@PlayerOverlayContent2.scope, context, onChannelSelected) {
                CategoryListContent(playerState, this@PlayerOverlayContent2.scope, context, onChannelSelected, visibleState)
            }
            // The vertical 8 dp padding sits inside the scrolled area, above the first row and
            // below the last row.
            LazyColumn(contentPadding = PaddingValues(vertical = 8.dp), content = listContent)
        }
    }
}
