/*
 * Supplies white player-control visuals as singleton composables, each wrapped once in a
 * ComposableLambda with its own fixed key, so callers pass the same slot lambda on every
 * composition. Only the back label takes a RowScope receiver; the six icon objects take no
 * arguments. The back, episodes, audio and subtitle icons read content descriptions from string
 * resources, while the two 48 dp seek icons have none.
 */
package app.series.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.FormatListBulleted
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selnetia.smartifyiptvplayer.R

object PlayerIcons {
    /**
     * Each field wraps one of the stateless objects below under its own fixed key, which becomes
     * the group key when that lambda is composed, so one instance per field serves every caller.
     */
    val backButtonLambda = composableLambdaInstance(
        key = -46188176,
        tracked = false,
        block = BackButtonContent
    )

    val backIconLambda = composableLambdaInstance(
        key = 712216095,
        tracked = false,
        block = BackIconContent
    )

    /**
     * Wraps SpeedIcon, which draws the Replay10 vector.
     */
    val speedIconLambda = composableLambdaInstance(
        key = -1132674995,
        tracked = false,
        block = SpeedIcon
    )

    /**
     * Wraps RepeatIcon, which draws the Forward10 vector.
     */
    val repeatIconLambda = composableLambdaInstance(
        key = -677121546,
        tracked = false,
        block = RepeatIcon
    )

    val episodesIconLambda = composableLambdaInstance(
        key = -518203241,
        tracked = false,
        block = EpisodesIcon
    )

    val audioIconLambda = composableLambdaInstance(
        key = -2092384512,
        tracked = false,
        block = AudioIcon
    )

    val subtitleIconLambda = composableLambdaInstance(
        key = 898634079,
        tracked = false,
        block = SubtitleIcon
    )

    /**
     * Back label text. It uses the tint Color.White, the same tint as the back icon, so label and
     * icon match.
     */
    object BackButtonContent : @Composable (RowScope) -> Unit {
        @Composable
        override fun invoke(rowScope: RowScope) {
            // The text comes from the back_button string resource, so it follows the device
            // locale.
            Text(
                text = stringResource(R.string.back_button),
                color = Color.White
            )
        }
    }

    object BackIconContent : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            // The AutoMirrored vector flips in right-to-left layouts, so the arrow points toward
            // the start edge in either direction.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.content_desc_back),
                tint = Color.White
            )
        }
    }

    object SpeedIcon : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            val speedIcon = Icons.Filled.Replay10
            val iconTint = Color.White
            // Fixed at 48 dp, twice the default 24 dp icon size, and has no content description,
            // so screen readers get no label from the icon itself.
            Icon(
                imageVector = speedIcon,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = iconTint
            )
        }
    }

    object RepeatIcon : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            val repeatIcon = Icons.Filled.Forward10
            val iconTint = Color.White
            // Same 48 dp size, white tint and missing description as SpeedIcon, with the Forward10
            // vector instead.
            Icon(
                imageVector = repeatIcon,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = iconTint
            )
        }
    }

    /** Episodes icon: the icon library's FormatListBulleted. */
    object EpisodesIcon : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            val imageVector = Icons.AutoMirrored.Filled.FormatListBulleted
            // The vector is also auto-mirrored, and the localized episodes string is what
            // accessibility services announce.
            Icon(
                imageVector = imageVector,
                contentDescription = stringResource(R.string.content_desc_episodes),
                tint = Color.White
            )
        }
    }

    object AudioIcon : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            // Described by content_desc_audio and, unlike the seek icons, kept at the default icon
            // size.
            Icon(
                imageVector = Icons.Filled.Audiotrack,
                contentDescription = stringResource(R.string.content_desc_audio),
                tint = Color.White
            )
        }
    }

    object SubtitleIcon : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            // Same default size as the audio icon, described by content_desc_subtitle.
            Icon(
                imageVector = Icons.Filled.Subtitles,
                contentDescription = stringResource(R.string.content_desc_subtitle),
                tint = Color.White
            )
        }
    }
}
