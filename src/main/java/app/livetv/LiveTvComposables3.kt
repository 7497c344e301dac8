/*
 * Defines composable lambdas that draw Material icons for the live TV controls. Each icon has a
 * localized content description and the shared app icon tint. Because they are stored as values,
 * they can be passed directly wherever a composable slot parameter is expected.
 */
package app.livetv

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material3.Icon
import com.selnetia.smartifyiptvplayer.R
import app.ui.AppColors as ColorTokens

/**
 * The auto-mirrored list icon flips in right-to-left layouts.
 */
internal val channelsIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.List, stringResource(R.string.content_desc_channels), tint = ColorTokens.iconColor) }

internal val infoIcon: @Composable () -> Unit = { Icon(Icons.Filled.Info, stringResource(R.string.content_desc_info), tint = ColorTokens.iconColor) }

internal val audioIcon: @Composable () -> Unit = { Icon(Icons.Filled.Audiotrack, stringResource(R.string.content_desc_audio), tint = ColorTokens.iconColor) }

internal val subtitleIcon: @Composable () -> Unit = { Icon(Icons.Filled.Subtitles, stringResource(R.string.content_desc_subtitle), tint = ColorTokens.iconColor) }

/**
 * The aspect-ratio glyph is used for the resize control.
 */
internal val resizeIcon: @Composable () -> Unit = { Icon(Icons.Filled.AspectRatio, stringResource(R.string.content_desc_resize), tint = ColorTokens.iconColor) }

/**
 * The back arrow is also auto-mirrored, so it points backwards in the current reading direction.
 */
internal val backIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.content_desc_back), tint = ColorTokens.iconColor) }
