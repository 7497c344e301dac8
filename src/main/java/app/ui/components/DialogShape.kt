package app.ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** The corner of the app's dialogs. */
val DialogShape = RoundedCornerShape(20.dp)
