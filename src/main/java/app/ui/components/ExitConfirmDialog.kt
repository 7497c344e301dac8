/*
 * Shows a modal that asks the user to confirm leaving the app, with Cancel wired to onDismiss and
 * Exit to onConfirm. It draws only when the caller passes isTv as true; otherwise the function
 * returns before building any dialog. Sizes, colors and type scale come from a separate check of
 * the system UI mode, so the caller's flag decides whether the dialog shows and the system mode
 * picks the larger layout.
 */
package app.ui.components

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.text.font.FontWeight
import app.ui.AppColors as DialogColors
import com.selnetia.smartifyiptvplayer.R

@Composable
fun showExitConfirmDialog(isTv: Boolean, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // The device type is looked up once; TV devices get larger sizing
    val isTelevision = remember { (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION }
    // When isTv is false nothing is emitted, so neither callback can fire even if the caller still
    // holds the dialog as open.
    if (!isTv) return
    // A back press or a tap outside goes to onDismiss, the same callback as the Cancel button.
    Dialog(
        onDismissRequest = onDismiss
    ) {
        Surface(
            shape = RoundedCornerShape(if (isTelevision) 20.dp else 16.dp),
            color = if (isTelevision) Color(0xFF0F1113) else DialogColors.surface,
            contentColor = Color.White,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp
        ) {
            // Padding is applied before the width, so the width is the content width and the
            // padding sits outside it: 440 + 2×32 = 504dp overall in the larger layout, and 320 +
            // 2×24 = 368dp otherwise.
            Column(
                modifier = Modifier
                    .padding(if (isTelevision) 32.dp else 24.dp)
                    .width(if (isTelevision) 440.dp else 320.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.exit_app_title),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = if (isTelevision) 24.sp else 20.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.exit_app_message),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White.copy(alpha = 0.6f),
                    fontSize = if (isTelevision) 17.sp else 16.sp,
                    lineHeight = if (isTelevision) 26.sp else 22.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(if (isTelevision) 36.dp else 24.dp))
                // Both buttons take weight 1 in a row that fills the column, so they split the
                // width left after the 16dp gap equally: (440 − 16) / 2 = 212dp each in the larger
                // layout, and (320 − 16) / 2 = 152dp otherwise.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Cancel comes first and passes isPrimary as false, while Exit leaves the
                    // argument out and so takes ActionButton's default.
                    ActionButton(
                        text = stringResource(R.string.cancel),
                        onClick = onDismiss,
                        modifier = Modifier.weight(1f),
                        isPrimary = false
                    )
                    ActionButton(
                        text = stringResource(R.string.exit),
                        onClick = onConfirm,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}
