/*
 * Draws a snackbar's message as centered, full-width, 14 sp medium text in the color the caller
 * passes.
 */
package accounts

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Only visuals.message is rendered; any action label or dismiss action carried by the snackbar
 * data gets no button here.
 */
@Composable
fun SnackbarMessage(
    snackbarData: SnackbarData,
    contentColor: Color,
) = Text(
    text = snackbarData.visuals.message,
    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
    color = contentColor,
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium,
    textAlign = TextAlign.Center,
)
