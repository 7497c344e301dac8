/*
 * Holds one shared composable lambda for a slot that takes BoxScope content; it shows the
 * localized "none" label with 20dp padding.
 */
package app.tv.series

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import com.selnetia.smartifyiptvplayer.R

object NoneLabelContent {
    val content: @Composable BoxScope.() -> Unit = {
        Text(
            text = stringResource(R.string.none_label),
            modifier = Modifier.padding(20.dp),
        )
    }
}
