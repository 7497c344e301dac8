/*
 * Puts NoInternetContent on a rounded card that is at most 420dp wide and only as tall as its
 * content. The white content color applies to nested text and icons that set no color of their
 * own. Any window around the card and its dismissal are left to the caller.
 */
package app.ui.components

import android.content.Context
import androidx.compose.ui.graphics.Color
import app.ui.SurfaceColor as Sur
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun NoInternetDialog(
    context: Context
) {
    Surface(
        modifier = Modifier
            .widthIn(max = 420.dp)
            .wrapContentHeight(),
        shape = RoundedCornerShape(24.dp),
        color = Sur,
        contentColor = Color.White,
        tonalElevation = 12.dp,
        content = { NoInternetContent(context) }
    )
}
