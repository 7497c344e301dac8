package app.playlist.ui

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import com.selnetia.smartifyiptvplayer.R
import app.ui.TextPrimary as BadgeText
import app.ui.TextPrimary as WhiteText
import x0.h1_2
import x0.t_2
import x0.p_2

/**
 * Held as top-level values so each slot lambda is built once and the same instance is passed on
 * every recomposition; the RowScope receiver lets it fill a Button content slot.
 */
internal val syncPlaylistButton: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.sync_playlist),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * One line with ellipsis keeps the badge at a fixed height, so a long translation never pushes the
 * row taller.
 */
internal val defaultPlaylistText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.default_playlist),
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
        color = BadgeText,
        fontWeight = FontWeight.SemiBold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.labelSmall
    )
}

/**
 * This is the only icon in the file with a content description, because it appears without a text
 * label; the others sit beside labels and use null so screen readers don't announce them twice.
 */
internal val moreOptionsIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.MoreVert,
        contentDescription = stringResource(R.string.content_desc_more_options),
        tint = WhiteText
    )
}

internal val defaultPlaylistLabel: @Composable () -> Unit = {
    Text(text = stringResource(R.string.default_playlist))
}

internal val leadingIcon: @Composable () -> Unit = {
    Icon(imageVector = h1_2.a(), contentDescription = null)
}

internal val editLabel: @Composable () -> Unit = {
    Text(text = stringResource(R.string.edit))
}

internal val editIcon: @Composable () -> Unit = {
    Icon(imageVector = t_2.a(), contentDescription = null)
}

internal val deleteLabel: @Composable () -> Unit = {
    Text(text = stringResource(R.string.delete))
}

internal val trailingIcon: @Composable () -> Unit = {
    Icon(imageVector = p_2.a(), contentDescription = null)
}
