/*
 * Defines the labels for a playlist form's fields (name, M3U URL, API username and password,
 * portal URL) and the save button's content. Each is a composable lambda that reads its text from
 * string resources.
 */
package app.playlist.ui

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.selnetia.smartifyiptvplayer.R

internal val playlistNameLabel: @Composable () -> Unit = {
    Text(text = stringResource(R.string.playlist_name))
}

internal val m3uUrlLabel: @Composable () -> Unit = {
    Text(text = stringResource(R.string.m3u_url))
}

internal val apiUsernameLabel: @Composable () -> Unit = {
    Text(text = stringResource(R.string.api_username))
}

internal val apiPasswordLabel: @Composable () -> Unit = {
    Text(text = stringResource(R.string.api_password))
}

internal val portalUrlLabel: @Composable () -> Unit = {
    Text(text = stringResource(R.string.portal_url))
}

/**
 * Typed as RowScope content so it fits a button slot; its 16sp medium weight matches the sync
 * button's text.
 */
internal val saveButton: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.save),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
    )
}
