/*
 * Holds fixed composable lambdas that render localized text for the playlist import form's field
 * labels and its save action. They are object properties, so each lambda is created once and the
 * same instance is reused wherever it is passed.
 */
package app.playlist.ui

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.selnetia.smartifyiptvplayer.R

object PlaylistImportLambdas {
    val nameLabelLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.playlist_name))
    }
    val urlLabelLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.m3u_url))
    }
    val epgUrlLabelLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.epg_url_optional))
    }
    val usernameLabelLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.api_username))
    }
    val passwordLabelLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.api_password))
    }
    val portalUrlLabelLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.portal_url))
    }
    /**
     * The RowScope receiver lets this lambda fill content slots that expect row-scoped content; it
     * shows the save text at 16 sp in medium weight.
     */
    val saveButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.save),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
