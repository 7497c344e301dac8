package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.ui.graphics.vector.ImageVector

/** The mark a selectable chip shows when its caller gives no icon of its own. */
fun defaultChipIcon(): ImageVector = Icons.Filled.Check

/** The home screen's tiles. */
val LiveTvIcon: ImageVector get() = Icons.Filled.LiveTv
val MoviesIcon: ImageVector get() = Icons.Filled.Movie
val SeriesIcon: ImageVector get() = Icons.Filled.VideoLibrary
val SettingsIcon: ImageVector get() = Icons.Filled.Settings
val CatchupIcon: ImageVector get() = Icons.Filled.History
val RefreshIcon: ImageVector get() = Icons.Filled.Refresh
