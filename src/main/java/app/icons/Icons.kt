package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.ui.graphics.vector.ImageVector

/** The mark a selectable chip shows when its caller gives no icon of its own. */
fun defaultChipIcon(): ImageVector = Icons.Filled.Check
