/*
 * Draws the home screen: a header with a logo and a playlist button, a central area showing either
 * sync progress or the section tiles and menu buttons, and a footer with account and content
 * labels. HomeScreen keeps only two pieces of local state: a loading flag raised when a tile or
 * the playlist button is tapped, and a flag for the cancel-update dialog. Every tap is handed to a
 * caller callback. NavItem draws the three large section tiles and ContentSection the four stacked
 * menu buttons, and both accept either an ImageVector or a Painter as the icon. While isUpdating
 * is true, the tiles give way to the progress panel, and both the back key and the barrier at the
 * end open the confirmation dialog.
 */
package app.home

import androidx.compose.ui.text.font.FontWeight
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import app.ui.AppColors
import java.util.Locale
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.BlockingActionBarrier as LoadingOverlay
import app.ui.components.BlockingActionBarrier
import app.ui.components.ImportCancellationDialog
import app.ui.components.WaitingProgress as SyncProgressPanel
import app.ui.AccentColor as Accent
import app.ui.BackgroundGradient
import app.ui.SurfaceColor as HeaderButtonContainer
import app.ui.TextPrimary as HeaderButtonContent
import app.ui.TextPrimary as OnAccent
import app.ui.TextPrimary
import androidx.compose.foundation.layout.systemBarsPadding
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.launch
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Tv

/**
 * Every shown string comes from parameters or resources, and every action goes to a callback, so
 * navigation, refresh and cancelling the import all belong to the caller. A null appVersion
 * reaches the progress panel as an empty string, while xuiSyncProgress is passed on as is, null
 * included.
 */
@Composable
fun HomeScreen(
    title: String,
    username: String,
    expiration: String,
    liveLabel: String,
    moviesLabel: String,
    isUpdating: Boolean,
    appVersion: String?,
    xuiSyncProgress: Float?,
    onCatchup: () -> Unit,
    onAvatarClick: () -> Unit,
    onSettings: () -> Unit,
    onCancelXuiImport: () -> Unit,
    onRefresh: () -> Unit,
    onAccountInfo: () -> Unit,
    onLiveTvClick: () -> Unit,
    onMoviesClick: () -> Unit,
    onSeriesClick: () -> Unit,
) {

    // Uses the smallest width, so the choice does not flip on rotation: 600 counts as tablet and
    // 599 does not. Every size below picks its tablet or phone value from this flag.
    val isTablet = LocalConfiguration.current.smallestScreenWidthDp >= 600
    // Tied to this composable's lifetime and used only by the refresh menu item.
    val coroutineScope = rememberCoroutineScope()

    var showXuiCancelConf by remember { mutableStateOf(false) }
    LaunchedEffect(isUpdating) {
        // Without this reset the flag could stay true after an update ends, and the dialog would
        // pop up again as soon as the next update started, since the check below would pass once
        // more.
        if (!isUpdating) showXuiCancelConf = false
    }

    // Raised just before handing off to the playlist button or a section tile, so the overlay
    // below is requested while the caller navigates away.
    var isLoading by remember { mutableStateOf(false) }

    // While an update runs, back asks for confirmation instead of leaving
    BackHandler(enabled = isUpdating) { showXuiCancelConf = true }

    // Clears the loading flag each time this screen comes back (a section was left) and when an
    // update ends (a check that opened nothing), so the overlay never outlives its hand-off.
    LaunchedEffect(isUpdating, LocalLifecycleOwner.current.lifecycle.currentStateAsState().value) {
        // Also runs on first composition, so the flag always starts false.
        isLoading = false
    }

    // Requests the overlay only while no update runs. Its flag and the flag of the barrier at the
    // end can never both be true, since one needs isUpdating false and the other true.
    LoadingOverlay(isLoading && !isUpdating)

    // Both flags are checked, so the dialog vanishes the moment the update ends, even before the
    // effect above clears showXuiCancelConf.
    if (showXuiCancelConf && isUpdating) {
        val btnKeepLabel = stringResource(R.string.wait)
        val btnCancelLabel = stringResource(R.string.cancel_update)
        // Wait only closes the dialog. Cancel calls the caller first and then closes it, and the
        // progress panel stays until the caller turns isUpdating off.
        ImportCancellationDialog(
            title = stringResource(R.string.update_in_progress),
            message = stringResource(R.string.update_cancel_confirmation),
            waitText = btnKeepLabel,
            cancelText = btnCancelLabel,
            onWait = { showXuiCancelConf = false },
            onCancel = {
                onCancelXuiImport()
                showXuiCancelConf = false
            },
        )
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BackgroundGradient)
    ) {
        // systemBarsPadding keeps the header and footer clear of the system bars, while the
        // gradient on the outer Box still fills behind them.
        Column(
            modifier = Modifier.fillMaxSize().systemBarsPadding()
                .padding(horizontal = 12.dp, vertical = 8.dp)
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(if (isTablet) 70.dp else 56.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painterResource(R.drawable.smartify_logo_text),
                    contentDescription = stringResource(R.string.logo_content_desc),
                    modifier = Modifier.height(if (isTablet) 50.dp else 40.dp),
                )
                // The weighted spacer takes all free width, pushing the playlist button to the
                // right edge.
                Spacer(Modifier.weight(1f))
                // Raises isLoading before onAvatarClick, the same hand-off the section tiles use.
                Button(
                    onClick = {
                        isLoading = true
                        onAvatarClick()
                    },
                    modifier = Modifier
                        .wrapContentWidth()
                        .height(if (isTablet) 50.dp else 44.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(HeaderButtonContainer, HeaderButtonContent),
                    elevation = ButtonDefaults.buttonElevation(30.dp, 4.dp),
                    contentPadding = PaddingValues(12.dp, 0.dp, 12.dp, 0.dp),
                ) {
                    // AddPlaylistButtonContent: the playlist icon and the upper-cased label.
                    Icon(
                        painterResource(R.drawable.playlist),
                        contentDescription = null,
                        modifier = Modifier.size(if (isTablet) 26.dp else 22.dp),
                        tint = AppColors.iconTint,
                    )
                    Spacer(Modifier.width(8.dp))
                    // Locale.ROOT keeps the upper-casing the same whatever the device language,
                    // avoiding locale rules such as the Turkish dotted i.
                    Text(
                        stringResource(R.string.change_add_playlist).uppercase(Locale.ROOT),
                        fontSize = if (isTablet) 15.sp else 13.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }

            HorizontalDivider(
                modifier = Modifier.padding(top = 4.dp, bottom = 8.dp),
                thickness = 0.5.dp,
                color = Color.White.copy(alpha = 0.15f),
            )

            // weight(1f) gives this area all the height left after the header, divider and footer,
            // so the footer stays at the bottom.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                // During an update the panel replaces the tiles and menu entirely, so none of
                // their callbacks can fire.
                if (isUpdating) {
                    SyncProgressPanel(appVersion.orEmpty(), xuiSyncProgress)
                } else {
                    // On tablets the height is capped at 320dp so the tiles do not stretch tall;
                    // on phones the cap is 2000dp. The three tiles and the menu column each have
                    // weight 1, giving four equal-width columns with 10dp gaps.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = if (isTablet) 320.dp else 2000.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The list mixes ImageVector and Painter, so its elements are typed as Any
                        // and NavItem picks the Icon overload by type. Entry i here matches label
                        // i below and branch i of the when.
                        val navIcons = listOf(Icons.Filled.LiveTv, painterResource(R.drawable.ic_movies), Icons.Filled.Tv)
                        val navLabels = listOf(
                            stringResource(R.string.live_tv),
                            stringResource(R.string.movies),
                            stringResource(R.string.series),
                        )
                        // The bound of 3 matches both lists. Adding a section needs an entry in
                        // each list, a higher bound and a new branch, because else catches index 2
                        // and above.
                        for (index in 0 until 3) {
                            NavItem(
                                title = navLabels[index],
                                icon = navIcons[index],
                                isTablet = isTablet,
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxHeight(),
                                onClick = {
                                    isLoading = true
                                    when (index) {
                                        // Index 0 opens live TV, 1 movies, and any other index
                                        // series.
                                        0 -> onLiveTvClick()
                                        1 -> onMoviesClick()
                                        else -> onSeriesClick()
                                    }
                                },
                            )
                        }

                        // The four menu buttons share the column height equally after three 8dp
                        // gaps; in a 320dp-tall row each gets (320 − 24) / 4 = 74dp.
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight(),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Order must match menuLabels and the when branches below: refresh,
                            // account info, catchup, settings.
                            val menuIcons = listOf(
                                Icons.Filled.Refresh,
                                painterResource(R.drawable.ic_info_circle),
                                Icons.Filled.History,
                                Icons.Filled.Settings,
                            )
                            val menuLabels = listOf(
                                stringResource(R.string.refresh_playlist),
                                stringResource(R.string.iptv_account_info),
                                stringResource(R.string.catchup),
                                stringResource(R.string.settings),
                            )
                            // The number of labels sets how many buttons appear, so menuIcons
                            // needs at least as many entries or the lookup throws.
                            menuLabels.forEachIndexed { index, label ->
                                ContentSection(
                                    title = label,
                                    icon = menuIcons[index],
                                    isTablet = isTablet,
                                    modifier = Modifier.weight(1f),
                                    onClick = {
                                        when (index) {
                                            // Unlike the tiles, no menu item raises isLoading, so
                                            // none of them requests the overlay. Refresh calls
                                            // onRefresh inside a coroutine of the remembered scope
                                            // rather than directly from the click.
                                            0 -> coroutineScope.launch { onRefresh() }
                                            1 -> onAccountInfo()
                                            2 -> onCatchup()
                                            else -> onSettings()
                                        }
                                    },
                                )
                            }
                        }
                    }
                }
            }

            // SpaceBetween puts the account lines at the left and the content labels at the right,
            // with both columns aligned on their bottom edges.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom,
            ) {
                Column {
                    // expiration and username are substituted into format strings, so their
                    // wording and position come from the resources.
                    Text(
                        stringResource(R.string.label_expiration_with_value, expiration),
                        color = Color.White,
                        fontSize = if (isTablet) 15.sp else 13.sp,
                    )
                    Text(
                        stringResource(R.string.label_logged_as_with_value, username),
                        color = Color.White,
                        fontSize = if (isTablet) 15.sp else 13.sp,
                    )
                }
                Column(horizontalAlignment = Alignment.End) {
                    Text(
                        liveLabel,
                        color = Color.White,
                        fontSize = if (isTablet) 16.sp else 14.sp,
                    )
                    // moviesLabel is drawn smaller and at 70% opacity under liveLabel.
                    Text(
                        moviesLabel,
                        color = Color.White.copy(alpha = 0.7f),
                        fontSize = if (isTablet) 13.sp else 11.sp,
                    )
                }
            }
        }
    }

    // Gets true only while an update runs and the dialog is hidden, and its callback opens the
    // dialog. While the dialog is showing, the flag is false, so the barrier is never requested at
    // the same time as the dialog.
    BlockingActionBarrier(
        isUpdating && !showXuiCancelConf,
        { showXuiCancelConf = true },
    )

}

/**
 * Draws a rounded accent tile with a large icon above a bold title, both tinted with textColor. An
 * icon that is neither an ImageVector nor a Painter draws nothing, but the title still shows.
 */
@Composable
fun NavItem(
    title: String,
    icon: Any,
    isTablet: Boolean,
    modifier: Modifier,
    textColor: Color = TextPrimary,
    onClick: () -> Unit
) {
    // Runs from accent at 90% opacity at the top to full accent at the bottom.
    val background = Brush.verticalGradient(listOf(Accent.copy(alpha = 0.9f), Accent))

    // Clip comes first, so both the gradient and the click ripple keep the rounded corners.
    // Padding comes last, so the 4dp inset lies inside the clickable area.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(background)
            .clickable { onClick() }
            .padding(4.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is 80dp square on tablets and 64dp on phones.
        val sizeDp = if (isTablet) 80 else 64
        // There is no else branch, so any other type silently skips the icon.
        when (icon) {
            is ImageVector -> Icon(icon, contentDescription = title, modifier = Modifier.size(sizeDp.dp), tint = textColor)
            is Painter -> Icon(icon, contentDescription = title, modifier = Modifier.size(sizeDp.dp), tint = textColor)
        }
        Spacer(Modifier.height(4.dp))
        // Long titles wrap to at most two lines and then end in an ellipsis; the line height is
        // 4sp larger than the font size on both device sizes.
        Text(
            text = title,
            color = textColor,
            fontSize = if (isTablet) 28.sp else 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = if (isTablet) 32.sp else 28.sp,
            overflow = TextOverflow.Ellipsis,
            softWrap = true,
            maxLines = 2,
        )
    }
}

/**
 * Draws a full-width accent button with a small icon and a one-line title. A null icon, or one of
 * another type, leaves only the spacer and the text.
 */
@Composable
fun ContentSection(title: String, icon: Any?, isTablet: Boolean, modifier: Modifier, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(Accent, OnAccent),
        contentPadding = PaddingValues(8.dp, 2.dp, 8.dp, 2.dp),
    ) {
        // The icon is 24dp on tablets and 18dp on phones, and is untinted, so it takes the
        // button's content color.
        val iconSize = if (isTablet) 24.dp else 18.dp
        when (icon) {
            is ImageVector -> Icon(icon, contentDescription = null, modifier = Modifier.size(iconSize))
            is Painter -> Icon(icon, contentDescription = null, modifier = Modifier.size(iconSize))
        }
        // This spacer is kept even with no icon, so the title still starts 8dp after the content
        // padding.
        Spacer(Modifier.width(8.dp))
        Text(
            text = title,
            fontSize = if (isTablet) 16.sp else 13.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
