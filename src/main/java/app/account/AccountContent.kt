/*
 * Draws the account home screen as two side-by-side panels: account details and a playlist button
 * on the left, and on the right either a loading progress view or two rows of navigation tiles.
 * isLoading gates the whole screen: it turns off back handling, swallows key events before any
 * child sees them, disables the playlist button and replaces the tiles with progress. title,
 * subtitle, detail and dialogVisible are state objects held by the caller, so writing to them
 * recomposes the texts and the dialog, and the dialog's own callbacks write dialogVisible back to
 * false.
 */
package app.account

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.TextButton
import app.ui.TextButton as PrimaryButton
import com.selnetia.smartifyiptvplayer.R
import app.icons.CatchupIcon
import app.icons.LiveTvIcon
import app.icons.MoviesIcon
import app.icons.RefreshIcon
import app.icons.SeriesIcon
import app.icons.SettingsIcon
import app.ui.components.WaitingProgress as LoadingProgress

@Composable
fun AccountContent(
    isLoading: Boolean,
    onCloseClick: () -> Unit,
    onConfirmClick: () -> Unit,
    title: MutableState<String>,
    subtitle: MutableState<String>,
    detail: MutableState<String>,
    loggedInAs: String,
    expirationDate: String,
    onAddPlaylistClick: () -> Unit,
    loadingMessage: String,
    loadingProgress: Float?,
    liveTvFocusRequester: FocusRequester,
    onLiveTvClick: () -> Unit,
    onMoviesClick: () -> Unit,
    onSeriesClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onCatchupClick: () -> Unit,
    onRefreshPlaylistClick: () -> Unit,
    dialogVisible: MutableState<Boolean>
) {
    // Remembering the lambda keyed on onCloseClick keeps the same instance across recompositions
    // and creates a new one only when the caller passes a different callback.
    val backAction = remember(onCloseClick) { { onCloseClick() } }
    // Back is only handled while nothing is loading
    BackHandler(!isLoading, backAction)
    // Box stacks its children, so the solid dark fill sits under a full-size gradient, and the
    // content Row is drawn on top of both.
    Box(modifier = Modifier.fillMaxSize().background(Color(0xFF08090A), RectangleShape)) {
        Box(modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(Color(0xFF121418), Color(0xFF08090A)))))
        // Returning true from onPreviewKeyEvent consumes the event before focused descendants get
        // it, so while loading, no key can move focus or press a tile. When not loading it returns
        // false and events pass through. Keying on isLoading rebuilds the lambda when the flag
        // changes.
        val keyHandler = remember(isLoading) { { _: KeyEvent -> isLoading } }
        Row(
            modifier = Modifier.fillMaxSize().onPreviewKeyEvent(keyHandler).padding(horizontal = 32.dp, vertical = 48.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 0.4 and 0.6 weights split the width left after the 64dp of row padding and the
            // 32dp spacer. On a 1280dp-wide screen that leaves 1184dp: about 473.6dp for this
            // panel and 710.4dp for the right one. Clipping before the background rounds the
            // translucent fill, and the trailing padding insets the content.
            Column(
                modifier = Modifier.weight(0.4f).fillMaxHeight().clip(RoundedCornerShape(16.dp)).background(Color.White.copy(alpha = 0.03f), RectangleShape).padding(40.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.smartify_logo_text),
                    contentDescription = null,
                    modifier = Modifier.width(180.dp).wrapContentHeight(),
                    contentScale = ContentScale.FillHeight
                )
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    // Bottom alignment lines up the lower edges of the large title and the smaller
                    // subtitle, rather than centring the subtitle beside the title.
                    Row(verticalAlignment = Alignment.Bottom) {
                        Text(text = title.value, color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.displayMedium)
                        Text(text = subtitle.value, modifier = Modifier.padding(start = 8.dp), color = Color.White.copy(alpha = 0.5f), style = MaterialTheme.typography.titleMedium)
                    }
                    Text(text = detail.value, color = Color.White.copy(alpha = 0.3f), fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyLarge)
                }
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The label string is formatted with an empty value argument, and the actual
                    // value is passed separately as InfoRow's second argument.
                    InfoRow(stringResource(R.string.label_logged_as_with_value, ""), loggedInAs)
                    InfoRow(stringResource(R.string.expiration), expirationDate)
                    val addPlaylistMessage = stringResource(R.string.change_add_playlist)
                    // The action checks isLoading itself as well as relying on the disabled
                    // button. Keying on both values ensures the lambda reads the current flag and
                    // the current callback.
                    val addPlaylistAction = remember(isLoading, onAddPlaylistClick) { {
                        if (!isLoading) onAddPlaylistClick()
                    } }
                    PrimaryButton(
                        addPlaylistMessage,
                        addPlaylistAction,
                        Modifier.fillMaxWidth(),
                        enabled = !isLoading,
                        containerColor = Color.White.copy(alpha = 0.05f)
                    )
                }
            }
            Spacer(modifier = Modifier.width(32.dp))
            Column(
                modifier = Modifier.weight(0.6f),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                // The tiles are not composed at all while loading, so liveTvFocusRequester is only
                // attached once isLoading is false. Callers should request focus on it only after
                // that point.
                if (isLoading) {
                    LoadingProgress(loadingMessage, loadingProgress)
                } else {
                    // The primary row is 210dp tall and the secondary row 110dp. Each tile has
                    // weight 1, so the three share the width equally after two 24dp gaps; at
                    // 710dp, each tile is about 220.7dp wide.
                    Row(
                        modifier = Modifier.fillMaxWidth().height(210.dp),
                        horizontalArrangement = Arrangement.spacedBy(24.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        TextButton(stringResource(R.string.live_tv), onLiveTvClick, Modifier.weight(1f).focusRequester(liveTvFocusRequester), LiveTvIcon)
                        TextButton(stringResource(R.string.movies), onMoviesClick, Modifier.weight(1f), MoviesIcon)
                        TextButton(stringResource(R.string.series), onSeriesClick, Modifier.weight(1f), SeriesIcon)
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth().height(110.dp),
                        horizontalArrangement = Arrangement.spacedBy(24.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        TextButton(stringResource(R.string.settings), onSettingsClick, Modifier.weight(1f), SettingsIcon, secondary = true)
                        TextButton(stringResource(R.string.catchup), onCatchupClick, Modifier.weight(1f), CatchupIcon, secondary = true)
                        TextButton(stringResource(R.string.refresh_playlist), onRefreshPlaylistClick, Modifier.weight(1f), RefreshIcon, secondary = true)
                    }
                }
            }
        }

        // The dialog is composed only while the caller's flag is true. Confirm clears the flag
        // before calling onConfirmClick, so if that callback sets the flag to true again, the
        // dialog stays open.
        if (dialogVisible.value) {
            val dismissDialog = remember { {
                dialogVisible.value = false
            } }
            val confirmDialog = remember(onConfirmClick) { {
                dialogVisible.value = false
                onConfirmClick()
            } }
            UpdateProgressDialog(dismissDialog, confirmDialog)
        }
    }
}
