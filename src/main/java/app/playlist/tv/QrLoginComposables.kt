/*
 * Holds a composable lambda value that shows a centred loading spinner above a caption for QR
 * login. Being a val rather than a function, it can be passed directly to any @Composable () ->
 * Unit slot.
 */
package app.playlist.tv

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.ui.AccentColor
import com.selnetia.smartifyiptvplayer.R

// Spinner with a caption while the QR login is loading
val QrLoginLoadingContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .size(240.dp)
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No progress value is passed, so the ring spins indeterminately until this content leaves
        // composition.
        CircularProgressIndicator(
            modifier = Modifier.size(56.dp),
            color = AccentColor,
            strokeWidth = 5.dp,
            trackColor = Color.White.copy(alpha = 0.12f),
        )

        // The 240 dp box minus 24 dp padding per side leaves 192 dp for the 56 dp ring, this 22 dp
        // gap and the caption.
        Spacer(modifier = Modifier.height(22.dp))
        Text(
            text = stringResource(R.string.qr_login_loading),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
