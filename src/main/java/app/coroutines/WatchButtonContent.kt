/*
 * Supplies the label of a watch button inside a row. With no connection it shows the no-internet
 * message in white; otherwise it shows the watch-now text in dark grey. Both are bold at 18 sp
 * with 1 sp letter spacing.
 */
package app.coroutines

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.selnetia.smartifyiptvplayer.R

@Composable
fun RowScope.WatchButtonContent(isNoInternet: Boolean) {
    val label = if (isNoInternet) {
        stringResource(R.string.error_no_internet)
    } else {
        stringResource(R.string.watch_now)
    }
    Text(
        text = label,
        color = if (isNoInternet) Color.White else Color.DarkGray,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 1.sp
    )
}
