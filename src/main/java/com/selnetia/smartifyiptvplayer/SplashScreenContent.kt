/*
 * Draws the splash screen: a centered title, subtitle, progress bar and optional percentage line,
 * a bottom area with status text, Retry button and version label, and an update dialog laid over
 * everything. Apart from the passed-in progress state and parameters, everything it shows comes
 * from Compose state on SplashActivity (subtitle, isImporting, statusMessage, isChecking,
 * errorMessage), so changing those values from the activity redraws the screen. Buttons and dialog
 * callbacks build action objects from app.coroutines around the activity and invoke them.
 */
package com.selnetia.smartifyiptvplayer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import com.selnetia.smartifyiptvplayer.R
import app.coroutines.DialogAction
import app.coroutines.RetryClickAction
import app.coroutines.UpdateDialog
import app.coroutines.UpdateNowAction
import app.coroutines.updateDialogDismissAction
import app.ui.BackgroundColor
import app.ui.AccentColor as ColorPrimary

/**
 * progress arrives as State rather than a plain Float, so both readers below see the live value.
 * Both clamp it to 0..1, so an out-of-range value like 1.3 shows a full bar and 100%.
 */
@Composable
fun SplashScreenContent(
    activity: SplashActivity,
    forceUpdate: Boolean,
    progress: State<Float>,
    versionLabel: String
) {
    // The 40dp horizontal padding applies to both columns, so the full-width Retry button spans
    // the screen width minus 80dp.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BackgroundColor)
            .padding(horizontal = 40.dp)
    ) {
        // ── Center: app name + subtitle + progress ────────────────────────
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.app_name_splash),
                color = ColorPrimary,
                fontSize = 36.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(R.string.app_subtitle_splash),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(56.dp))

            // Progress bar
            LinearProgressIndicator(
                progress = { progress.value.coerceIn(0f, 1f) },
                modifier = Modifier
                    .width(180.dp)
                    .height(4.dp),
                color = ColorPrimary,
                trackColor = Color.White.copy(alpha = 0.1f),
                strokeCap = StrokeCap.Round,
            )

            // Subtitle with percentage, only shown when not blank
            if (activity.subtitle.value.isNotBlank()) {
                Spacer(modifier = Modifier.height(12.dp))

                // toInt truncates rather than rounds: subtitle "Loading" with progress 0.456 gives
                // 45.6, shown as "Loading 45%"; a negative progress is clamped first and shows 0%.
                Text(
                    text = "${activity.subtitle.value} ${(progress.value.coerceIn(0f, 1f) * 100).toInt()}%",
                    color = Color.White.copy(alpha = 0.7f),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }

        // ── Bottom: status text + version ─────────────────────────────────
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The status message and Retry button show only while isImporting, the no-internet
            // flag, is true. The version label below always shows.
            if (activity.isImporting.value) {
                Text(
                    text = activity.statusMessage.value,
                    modifier = Modifier.padding(bottom = 20.dp),
                    color = Color.White.copy(alpha = 0.7f),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )

                // A new RetryClickAction is built on every click and invoked at once, so it holds
                // no state between clicks.
                Button(
                    onClick = { RetryClickAction(activity).invoke() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    shape = MaterialTheme.shapes.extraSmall,
                    colors = ButtonDefaults.buttonColors(containerColor = ColorPrimary),
                ) {
                    Text(text = stringResource(R.string.retry))
                }

                Spacer(modifier = Modifier.height(32.dp))
            }

            // This sits outside the isImporting check, so when that flag is false it is the only
            // thing in the bottom column.
            Text(
                text = versionLabel,
                color = Color.Gray,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
        }

        // The null check on the update details is what keeps the !! below from throwing.
        if (activity.isChecking.value && activity.errorMessage.value != null) {
            // onLater gets the result of updateDialogDismissAction(), computed during composition,
            // while onUpdate and onClose are lambdas that build a fresh action only when clicked.
            // The dialog draws last in the Box, so it sits on top of both columns.
            UpdateDialog(
                activity.errorMessage.value!!,
                forceUpdate,
                onLater = activity.updateDialogDismissAction(),
                onUpdate = { UpdateNowAction(activity, 0).invoke() },
                onClose = { DialogAction(activity, 0).invoke() },
            )
        }
    }

}
