package app.livetv

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.icons.IconSets
import app.ui.IconHelper
import com.selnetia.smartifyiptvplayer.R
import app.ui.AppColors as ColorTokens

/**
 * Each icon is a composable lambda because stringResource needs a composition. Descriptions
 * resolve per call, and all icons share ColorTokens.iconColor.
 */
private val channelsIcon: @Composable () -> Unit = { IconHelper.Icon(IconSets.channels(), stringResource(R.string.content_desc_channels), tint = ColorTokens.iconColor) }

private val infoIcon: @Composable () -> Unit = { IconHelper.Icon(IconSets.info(), stringResource(R.string.content_desc_info), tint = ColorTokens.iconColor) }

private val audioIcon: @Composable () -> Unit = { IconHelper.Icon(IconSets.audio(), stringResource(R.string.content_desc_audio), tint = ColorTokens.iconColor) }

private val subtitleIcon: @Composable () -> Unit = { IconHelper.Icon(IconSets.subtitle(), stringResource(R.string.content_desc_subtitle), tint = ColorTokens.iconColor) }

private val resizeIcon: @Composable () -> Unit = { IconHelper.Icon(IconSets.resize(), stringResource(R.string.content_desc_resize), tint = ColorTokens.iconColor) }

private val backIcon: @Composable () -> Unit = { IconHelper.Icon(IconSets.back(), stringResource(R.string.content_desc_back), tint = ColorTokens.iconColor) }
