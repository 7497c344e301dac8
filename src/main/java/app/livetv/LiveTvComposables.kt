/*
 * Keeps three composable lambdas as properties of a single object, so the same instances are
 * passed as slot content wherever they are used. The first is a centered white spinner for an
 * animated-visibility slot. The second is a white back label for a row slot. The third is a small
 * gray search icon.
 */
package app.livetv

import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.Icons
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selnetia.smartifyiptvplayer.R

internal object LiveTvComposables {

    /**
     * The AnimatedVisibilityScope receiver lets this be passed directly as AnimatedVisibility
     * content, and the Box fills that space to center the spinner.
     */
    val animatedVisibilityContent:
        @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // No progress value is given, so the indicator is indeterminate; it spans 80% of the
            // box width.
            CircularProgressIndicator(
                modifier = Modifier.fillMaxWidth(0.8f),
                color = Color.White,
            )
        }
    }

    /**
     * The RowScope receiver fits the content slot of Material buttons.
     */
    val backButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.back_button), color = Color.White)
    }

    /**
     * Draws a 20 dp gray search icon with a null contentDescription, so accessibility services
     * treat it as decorative.
     */
    val loadingIndicatorContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.Gray,
        )
    }
}
