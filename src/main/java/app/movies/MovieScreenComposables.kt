/*
 * Holds ready-made composable lambdas for the movie screen's icons and labels. Callers pass the
 * same instance to slot parameters instead of allocating a new lambda on each recomposition. Every
 * one except the adult badge reads its text from string resources when composed.
 */
package app.movies

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.Icons
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import app.ui.AppColors
import com.selnetia.smartifyiptvplayer.R

internal object MovieScreenComposables {
    @JvmField
    val backButtonLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back_button),
            tint = AppColors.iconTint
        )
    }

    @JvmField
    val searchHintLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.search_movie_hint),
            color = Color.Gray
        )
    }

    @JvmField
    val removeFavoriteLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.favorites_remove)
        )
    }

    @JvmField
    val parentalLockLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.settings_parental_lock),
            fontWeight = FontWeight.Bold
        )
    }

    @JvmField
    val parentalPinLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.parental_lock_enter_pin)
        )
    }

    /**
     * The badge text is a fixed literal, so it stays the same in every device language. The small
     * padding and 10sp size keep it a compact tag.
     */
    @JvmField
    val adultLabelLambda: @Composable () -> Unit = {
        Text(
            text = "ADULT",
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = Color.Red,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * The RowScope receiver lets it serve as the content of a Row-based slot, such as a Material3
     * Button. The icon has no content description because the label beside it already names the
     * action, and the 8dp start padding separates the two.
     */
    @JvmField
    val playNowLambda: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.PlayArrow,
            contentDescription = null
        )

        Text(
            text = stringResource(R.string.play_now), modifier = Modifier.padding(start = 8.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
