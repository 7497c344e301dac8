/*
 * Holds the text content for an import-all button's RowScope slot, with its label read from string
 * resources.
 */
package app.playlist.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.selnetia.smartifyiptvplayer.R

internal val importAllButton: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.import_all))
}
