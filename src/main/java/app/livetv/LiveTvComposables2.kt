/*
 * Holds fixed composable lambdas for the player screen's icons, hints, labels and placeholders.
 * Each one reads its text from string resources, so it follows the device locale. Since they are
 * vals on an object, each lambda is a single instance that can be passed to slots repeatedly
 * without being rebuilt. Their receivers limit where they fit: loadingLambda needs
 * AnimatedVisibilityScope, and nextEpgLambda and noEpgLambda need LazyItemScope.
 */
package app.livetv

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.AccentColor as ColorPrimary
import app.ui.TextPrimary
import com.selnetia.smartifyiptvplayer.R

object LiveTvComposables2 {
    // Composable lambdas shared by the live TV player screen

    val backIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back_button),
            tint = TextPrimary
        )
    }

    /**
     * The gray colour sets the hint apart from text the user has typed.
     */
    val searchHintLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.search_channel_hint), color = Color.Gray)
    }

    val favoritesRemoveLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.favorites_remove))
    }

    /**
     * Bold, so it reads as a dialog title above the plain PIN prompt in parentalLockHintLambda.
     */
    val parentalLockLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.settings_parental_lock), fontWeight = FontWeight.Bold)
    }

    val parentalLockHintLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.parental_lock_enter_pin))
    }

    /**
     * The AnimatedVisibilityScope receiver means this can only be used as the content of
     * AnimatedVisibility. It fills all the space it is given with black and centres a spinner.
     */
    val loadingLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
            contentAlignment = Alignment.Center
        ) {
            // No progress value is given, so the indicator is indeterminate and keeps spinning
            // until the loading content is removed.
            CircularProgressIndicator(
                modifier = Modifier.size(32.dp),
                color = ColorPrimary,
                strokeWidth = 2.dp
            )
        }
    }

    /**
     * Tinted white instead of TextPrimary, unlike the back icon.
     */
    val fullscreenLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Fullscreen,
            contentDescription = stringResource(R.string.content_desc_fullscreen),
            tint = Color.White
        )
    }

    /**
     * The 16dp space above and 8dp below set this heading apart from the section before it and
     * keep it close to the entries that follow. It is meant as a LazyColumn item.
     */
    val nextEpgLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.next_epg),
            color = TextPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(8.dp))
    }

    /**
     * Shown as a LazyColumn item in gray body text when there are no EPG entries to list.
     */
    val noEpgLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.no_epg_data),
            color = Color.Gray,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
