/*
 * Provides the parts of a playlist row's overflow menu: shared label and icon lambdas, the menu
 * items that use them, and the delete confirmation content. PlaylistMenuItems gets the menu's
 * expanded state from its caller and closes the menu before each action callback.
 * DeletePlaylistDialog returns the user's choice through its cancel and confirm callbacks.
 */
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.PlaylistItem

/**
 * Button content for syncing, with the same size and weight as the form's save button.
 */
internal val syncPlaylistButton: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.sync_playlist),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * Badge text that stays on one line and ends in an ellipsis when it is too long, padded to sit
 * inside a small label.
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
 * BadgeText and WhiteText are both aliases of TextPrimary, so this icon and the badge text share
 * one color.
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

/**
 * The star shown beside the make-default item; like the edit and delete icons, it has no content
 * description.
 */
internal val leadingIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Star, contentDescription = null)
}

internal val editLabel: @Composable () -> Unit = {
    Text(text = stringResource(R.string.edit))
}

internal val editIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Edit, contentDescription = null)
}

internal val deleteLabel: @Composable () -> Unit = {
    Text(text = stringResource(R.string.delete))
}

/**
 * Holds the delete icon, which is passed as the delete item's leading icon rather than a trailing
 * one.
 */
internal val trailingIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Delete, contentDescription = null)
}

/** The row's menu: make default (unless it is already), refresh, edit, and delete (which asks first). */
@Composable
fun PlaylistMenuItems(
    item: PlaylistItem,
    onSelect: () -> Unit,
    onEdit: () -> Unit,
    onRequestDelete: () -> Unit,
    expanded: MutableState<Boolean>,
    onRefresh: () -> Unit
) {
    // A playlist that is already the default gets no make-default item, so the menu shows three
    // items instead of four.
    if (!item.isDefault) {
        // Each item first sets expanded to false, which closes the menu, and only then runs its
        // callback.
        DropdownMenuItem(text = defaultPlaylistLabel, leadingIcon = leadingIcon, onClick = { expanded.value = false; onSelect() })
    }
    // The refresh item builds its label inline and has no icon.
    DropdownMenuItem(text = { Text(stringResource(R.string.refresh_playlist)) }, onClick = { expanded.value = false; onRefresh() })
    DropdownMenuItem(text = editLabel, leadingIcon = editIcon, onClick = { expanded.value = false; onEdit() })
    // Delete only calls onRequestDelete, so nothing is removed here; showing the confirmation is
    // left to the caller.
    DropdownMenuItem(text = deleteLabel, leadingIcon = trailingIcon, onClick = { expanded.value = false; onRequestDelete() })
}

/** The delete confirmation's content. */
@Composable
fun DeletePlaylistDialog(onCancel: () -> Unit, onConfirm: () -> Unit) {
    Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.delete_playlist_title), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
        Text(stringResource(R.string.delete_playlist_message))
        // The buttons sit at the end edge of the column, 8dp apart, with cancel before delete.
        Row(Modifier.align(Alignment.End), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = onCancel) { Text(stringResource(R.string.cancel)) }
            TextButton(onClick = onConfirm) { Text(stringResource(R.string.delete)) }
        }
    }
}
