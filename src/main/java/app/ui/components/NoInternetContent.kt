/*
 * Shows a static "no connection" screen as a centered column: a red warning badge, a bold heading,
 * and dimmer details from string resources. Below them are one action button that opens the system
 * Wi-Fi settings, and a small spinner with a waiting label. The composable holds no state and
 * checks no connectivity itself, so the caller decides when to show it and when to remove it. The
 * Context parameter is used only to start the settings activity.
 */
package app.ui.components

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Warning
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.ui.AccentColor as Acc
import com.selnetia.smartifyiptvplayer.R

@Composable
fun NoInternetContent(context: Context) {
    Column(
        modifier = Modifier
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 35dp corner radius is half of the 70dp size, so the faint red background draws as a
        // circle behind the icon.
        Box(
            modifier = Modifier
                .size(70.dp)
                .background(Color.Red.copy(alpha = 0.1f), RoundedCornerShape(35.dp)),
            contentAlignment = Alignment.Center
        ) {
            // The content description is null because the icon is decorative; the heading text
            // beside it carries the meaning.
            Icon(
                imageVector = Icons.Filled.Warning,
                contentDescription = null,
                modifier = Modifier.size(36.dp),
                tint = Color.Red
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = stringResource(R.string.no_internet_message),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The 60% white relies on a dark surface behind it, such as the one NoInternetDialog
        // supplies.
        Text(
            text = stringResource(R.string.no_internet_details),
            color = Color.White.copy(alpha = 0.6f),
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
            style = MaterialTheme.typography.labelSmall
        )

        Spacer(modifier = Modifier.height(32.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a single child in the row, weight(1f) stretches the button across the full
            // width. The 48dp minimum height keeps the touch target from shrinking below that.
            ActionButton(
                text = stringResource(R.string.wifi_settings),
                onClick = { context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS)) },
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 48.dp),
                icon = Icons.Filled.Settings,
                isPrimary = true
            )
        }

        Spacer(modifier = Modifier.height(32.dp))

        // Messaggio di waiting
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The indicator has no progress value, so it spins indefinitely. Its 16dp size and 2dp
            // stroke keep it level with the label text.
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = Acc,
                strokeWidth = 2.dp
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = stringResource(R.string.waiting_for_connection),
                color = Acc,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
