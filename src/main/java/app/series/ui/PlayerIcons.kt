package app.series.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material.icons.Icons
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selnetia.smartifyiptvplayer.R

/**
 * Composable lambda singletons for the player controls. Every key here must stay unique so the
 * runtime can tell the lambdas apart.
 */
object PlayerIcons {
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

    val speedIconLambda = composableLambdaInstance(
        key = -1132674995,
        tracked = false,
        block = SpeedIcon
    )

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
            Text(
                text = stringResource(R.string.back_button),
                color = Color.White
            )
        }
    }

    /**
     * The back icon has a content description, so accessibility services can announce it.
     */
    object BackIconContent : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            Icon(
                imageVector = w0.a_2.a(),
                contentDescription = stringResource(R.string.content_desc_back),
                tint = Color.White
            )
        }
    }

    /**
     * Speed and repeat icons are 48dp and have no content description. Accessibility services get
     * a label only if the enclosing control supplies one.
     */
    object SpeedIcon : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            val speedIcon = Icons.Filled.Replay10
            val iconTint = Color.White
            Icon(
                imageVector = speedIcon,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = iconTint
            )
        }
    }

    /**
     * Same size and tint as SpeedIcon, and also has no content description.
     */
    object RepeatIcon : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            val repeatIcon = Icons.Filled.Forward10
            val iconTint = Color.White
            Icon(
                imageVector = repeatIcon,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = iconTint
            )
        }
    }

    /**
     * Episodes icon. The vector is built on first use and stored in w0.b_2.a, so later
     * compositions skip the path building.
     */
    object EpisodesIcon : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            // The vector is built once and cached in the icon library's field
            val existingIcon = w0.b_2.a
            // A non-null stored vector is reused as is; null means it has not been built yet.
            val imageVector = existingIcon ?: run {
                // The default size is 24dp on a 24-unit viewport, so at default size one path unit
                // is one dp. autoMirror flips the icon in right-to-left layouts.
                val builder = ImageVector.Builder(
                    name = "AutoMirrored.Filled.FormatListBulleted",
                    defaultWidth = 24.0.dp,
                    defaultHeight = 24.0.dp,
                    viewportWidth = 24.0f,
                    viewportHeight = 24.0f,
                    autoMirror = true
                ).apply {
                    // All coordinates below are in the 24x24 viewport.
                    val pathBuilder = w0.c_2.a(4.0f, 10.5f)
                    pathBuilder.c(-0.83f, 0.0f, -1.5f, 0.67f, -1.5f, 1.5f)
                    pathBuilder.j(0.67f, 1.5f, 1.5f, 1.5f)
                    pathBuilder.j(1.5f, -0.67f, 1.5f, -1.5f)
                    pathBuilder.j(-0.67f, -1.5f, -1.5f, -1.5f)
                    pathBuilder.a()
                    pathBuilder.h(4.0f, 4.5f)
                    pathBuilder.c(-0.83f, 0.0f, -1.5f, 0.67f, -1.5f, 1.5f)
                    pathBuilder.i(3.17f, 7.5f, 4.0f, 7.5f)
                    pathBuilder.i(5.5f, 6.83f, 5.5f, 6.0f)
                    pathBuilder.i(4.83f, 4.5f, 4.0f, 4.5f)
                    pathBuilder.a()
                    pathBuilder.h(4.0f, 16.5f)
                    pathBuilder.c(-0.83f, 0.0f, -1.5f, 0.68f, -1.5f, 1.5f)
                    pathBuilder.j(0.68f, 1.5f, 1.5f, 1.5f)
                    pathBuilder.j(1.5f, -0.68f, 1.5f, -1.5f)
                    pathBuilder.j(-0.67f, -1.5f, -1.5f, -1.5f)
                    pathBuilder.a()
                    pathBuilder.h(7.0f, 19.0f)
                    pathBuilder.e(14.0f)
                    pathBuilder.l(-2.0f)
                    pathBuilder.f(7.0f, 17.0f)
                    pathBuilder.l(2.0f)
                    pathBuilder.a()
                    pathBuilder.h(7.0f, 13.0f)
                    pathBuilder.e(14.0f)
                    pathBuilder.l(-2.0f)
                    pathBuilder.f(7.0f, 11.0f)
                    pathBuilder.l(2.0f)
                    pathBuilder.a()
                    pathBuilder.h(7.0f, 5.0f)
                    pathBuilder.l(2.0f)
                    pathBuilder.e(14.0f)
                    pathBuilder.f(21.0f, 5.0f)
                    pathBuilder.f(7.0f, 5.0f)
                    pathBuilder.a()
                    // Icon below draws with its tint, which overrides this fill colour unless the
                    // tint is unspecified.
                    val color = SolidColor(Color.Black)
                    addPath(pathBuilder.a, fill = color)
                }
                // Stored before returning, so the next composition takes the cached branch.
                builder.build().also { w0.b_2.a = it }
            }
            Icon(
                imageVector = imageVector,
                contentDescription = stringResource(R.string.content_desc_episodes),
                tint = Color.White
            )
        }
    }

    /**
     * Audio and subtitle icons carry content descriptions, unlike speed and repeat.
     */
    object AudioIcon : @Composable () -> Unit {
        @Composable
        override fun invoke() {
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
            Icon(
                imageVector = Icons.Filled.Subtitles,
                contentDescription = stringResource(R.string.content_desc_subtitle),
                tint = Color.White
            )
        }
    }
}
