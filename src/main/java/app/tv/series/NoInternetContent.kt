/*
 * Holds a ready-made composable lambda for a red, rounded banner with a Wi-Fi-off icon and a bold
 * no-internet message. The lambda is typed as an AnimatedVisibilityScope extension, so it can be
 * passed directly as the content of an AnimatedVisibility call; it does not use the scope itself.
 */
package app.tv.series

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material.icons.Icons
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.selnetia.smartifyiptvplayer.R

object NoInternetContent {
    /**
     * Kept in an object, so every caller shares one lambda instance. clip comes before background
     * so the red fill gets the rounded corners.
     */
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .background(Color.Red.copy(alpha = 0.8f))
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is decorative; the text alone carries the message for accessibility.
            Icon(
                imageVector = Icons.Filled.WifiOff,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color.White,
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = stringResource(R.string.error_no_internet),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
