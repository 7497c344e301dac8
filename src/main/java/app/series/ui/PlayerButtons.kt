/*
 * Supplies a play button's content as a singleton composable with a RowScope receiver, plus one
 * prebuilt ComposableLambda that wraps it, so callers pass the same slot lambda every time. The
 * row shows a black play arrow, an 8 dp gap and a bold black label from string resources.
 */
package app.series.ui

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.Icons
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selnetia.smartifyiptvplayer.R

object PlayerButtons {
    /**
     * The fixed key becomes the group key under which the content is composed.
     */
    val playButtonLambda = composableLambdaInstance(
        key = 754797565,
        tracked = false,
        block = PlayButtonContent
    )

    object PlayButtonContent : @Composable (RowScope) -> Unit {
        @Composable
        override fun invoke(rowScope: RowScope) {
            val playIcon = Icons.Filled.PlayArrow
            val iconColor = Color.Black
            // No content description here, because the label beside the icon carries the text.
            Icon(playIcon, null, tint = iconColor)
            Spacer(Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.play_label),
                color = iconColor,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
