/*
 * Builds the TV home screen from remembered Compose state, the shared AccountContent and a header
 * that shows the date, the time and an offline note. TvHomeScreen fills the account fields from
 * the active provider each time the login flag changes. It passes the clock, date and offline
 * state holders to a one-time effect, and the header reads them back. ContentSurface is a
 * focus-aware tile, TvHeaderTitle is the caption-over-line header text, and UpdateProgressDialog
 * wraps the cancellation dialog with the update strings. The back key, the blocking progress
 * dialog and the account popup all share one boolean state, isAccountPopupOpen.
 */
package app.account

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.Glow
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.ui.AccentColor as FocusedBackground
import app.ui.buildTypography
import app.ui.components.BlockingProgressDialog
import app.ui.components.ImportCancellationDialog
import app.ui.components.BlockingActionBarrier as LoadingOverlay
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.smartifyiptvplayer.R

/**
 * Stacks a faint, uppercased caption over a brighter centered line. The caption first drops any ":
 * %s" placeholder, so a format string such as "Date: %s" shows as "DATE".
 */
@Composable
fun TvHeaderTitle(
    title: String,
    subtitle: String
) {

    Column(horizontalAlignment = Alignment.CenterHorizontally) {

        Text(
            text = title.replace(": %s", "").uppercase(),
            color = Color.White.copy(alpha = 0.3f),
            letterSpacing = 1.sp,
            style = MaterialTheme.typography.labelSmall
        )

        Text(
            text = subtitle,
            color = Color.White,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

/**
 * Shows the TV variant of the cancellation dialog for an update. The wait button calls onConfirm,
 * so confirming keeps the update running, while onCancel is wired to the cancel button.
 */
@Composable
fun UpdateProgressDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    ImportCancellationDialog(
        title        = stringResource(R.string.update_in_progress),
        message      = stringResource(R.string.update_cancel_confirmation),
        waitText     = stringResource(R.string.wait),
        cancelText   = stringResource(R.string.cancel_update),
        onWait       = onConfirm,
        onCancel     = onCancel,
        isTv         = true
    )
}

/**
 * A clickable TV tile that tracks its own focus so its icon and label can turn black on the accent
 * fill. When selected is false it shows a large icon over a two-line label, anchored to the
 * bottom. When selected is true it becomes a compact row, with the label taking the free width and
 * a small icon at the end.
 */
@Composable
fun ContentSurface(
    name: String,
    icon: ImageVector,
    modifier: Modifier,
    onClick: () -> Unit,
    selected: Boolean = false,
) {

    // Mirrors focus from onFocusChanged. The Surface switches its own focused colors, but the
    // content inside needs this flag to pick its tint.
    var focused by remember { mutableStateOf(false) }

    // Focus scales the tile up by 4 percent and swaps the almost transparent fill for the accent
    // color. It also thickens the border from 1dp to 2dp and adds a 12dp accent glow.
    Surface(
        onClick = onClick,
        modifier = modifier.onFocusChanged { focused = it.isFocused },
        shape = ClickableSurfaceDefaults.shape(
            shape = RoundedCornerShape(12.dp),
        ),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.04f),
            focusedContainerColor = FocusedBackground,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.04f),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(1.dp, Color.White.copy(alpha = 0.05f))),
            focusedBorder = Border(BorderStroke(2.dp, Color.White.copy(alpha = 0.2f))),
        ),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = Glow(
                elevationColor = FocusedBackground.copy(alpha = 0.3f),
                elevation = 12.dp
            ),
        ),

    ) {

        // Black on focus, because the focused fill is the accent color rather than the dark
        // background.
        val textColor =
            if (focused) {
                Color.Black
            } else {
                Color.White
            }

        if (!selected) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),

                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(54.dp),
                    tint = textColor
                )

                Spacer(Modifier.height(20.dp))

                Text(
                    text = name,
                    color = textColor,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Visible,
                    softWrap = true,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        } else {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),

                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Weight 1f lets the label take whatever width the 8dp spacer and the 24dp icon
                // leave. Long names then wrap to two lines instead of pushing the icon out of the
                // row.
                Text(
                    text = name,
                    modifier = Modifier.weight(1f),
                    color = textColor,
                    fontWeight = FontWeight.Light,
                    lineHeight = 15.sp,
                    overflow = TextOverflow.Visible,
                    softWrap = true,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp)
                )

                Spacer(Modifier.width(8.dp))

                // When unfocused, the small icon is dimmed to 70 percent white, unlike the
                // full-white large icon in the unselected layout.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = if (focused) Color.Black else Color.White.copy(alpha = 0.7f)
                )
            }
        }
    }


}

/**
 * The root TV home screen, which owns the account fields, the popup flag, the header clock and the
 * focus requester and hands them to AccountContent. Most callbacks are only forwarded.
 * onConnectionCheck is called by the effects below, and onUpdateClick goes to the lifecycle
 * observer.
 */
@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
fun TvHomeScreen(
    title: String,
    subtitle: String,
    isLoggedIn: Boolean,
    statusMessage: String,
    progress: Float?,
    onLiveTvClick: () -> Unit,
    onMoviesClick: () -> Unit,
    onSeriesClick: () -> Unit,
    onCatchupClick: () -> Unit,
    onSearchClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onAccountClick: () -> Unit,
    onExitClick: () -> Unit,
    onRetryClick: () -> Unit,
    onConnectionCheck: suspend (Boolean) -> Result<Unit> = { Result.success(Unit) },
    onDismissClick: () -> Unit,
    onUpdateClick: () -> Unit = {}
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Read once when the screen is first composed, falling back to "en" when nothing is saved. A
    // language saved later does not reach popTypography until this screen leaves composition.
    val currentLang = remember {
        LanguagePreferenceManager.getSavedLanguage(context) ?: "en"
    }
    // Gates the loading overlay, which shows only while this is true and the user is not logged
    // in.
    var isAccountLoading by remember { mutableStateOf(false) }
    var loggedInAs         by remember { mutableStateOf("") }
    var expirationDate     by remember { mutableStateOf("") }
    // Kept as state holders rather than delegated values, so AccountContent receives the holders
    // themselves and reads the current value each time it recomposes.
    val detail             = remember { mutableStateOf("") }
    val isAccountPopupOpen = remember { mutableStateOf(false) }
    // Given to AccountContent as the live TV focus target. The login effect below requests focus
    // on it.
    val focusRequester: FocusRequester = remember { FocusRequester() }
    val popTypography = buildTypography(currentLang)
    // Runs on first composition and again whenever isLoggedIn changes. Focus is always cleared
    // with force. On logout the popup also closes and, one frame later, focus moves to the live TV
    // target.
    LaunchedEffect(isLoggedIn) {
        focusManager.clearFocus(true)
        if (!isLoggedIn) {
            isAccountPopupOpen.value = false
            // Wait one frame so the content can take focus.
            withFrameNanos { }
            focusRequester.requestFocus()
        }
    }
    // ── Lifecycle observer ───────────────────────────────────────────────────
    // Stable: only re-registers if lifecycleOwner changes  — not on every recomposition.
    DisposableEffect(lifecycleOwner, LifecycleObserverEffect(lifecycleOwner, onUpdateClick))

    // The header's clock and date, and the offline flag.
    val time = remember { mutableStateOf("") }
    val period = remember { mutableStateOf("") }
    val date = remember { mutableStateOf("") }
    val offline = remember { mutableStateOf(false) }
    // Keyed on Unit, so it starts once and lives until the screen leaves composition. It receives
    // the state holders rather than their values, so anything it writes to them updates the header
    // below.
    LaunchedEffect(Unit) { TvHomeScreenEffect(onConnectionCheck, time, period, date, context, offline) }

    // Fetch account info, again after each refresh or check, so an account the provider now
    // refuses shows as expired.
    LaunchedEffect(isLoggedIn) {
        // This is a suspend call, so the account lookup below starts only after it returns.
        onConnectionCheck(true)
        // A new registry is built on each run and resolves the provider from the currently active
        // key, so a change of provider shows up on the next change of isLoggedIn.
        val registry = ProviderWiringRegistry(context)
            val active = registry.getActiveProviderKey()

           val provider = registry.provider(active)
           val info = provider.accountInfo()
            // Writing these states recomposes AccountContent with the new name, expiry and detail.
            loggedInAs = info.username
            expirationDate = info.expiration
            detail.value = info.detail

    }

    LoadingOverlay(enabled = isAccountLoading && !isLoggedIn)
    // While logged in, the back key opens the account popup instead of running the default back
    // action.
    BackHandler(enabled = isLoggedIn) {
        isAccountPopupOpen.value = true
    }

    // Only the content inside this block uses the language-specific typography. The loading
    // overlay above and the progress dialog after it keep the outer theme.
    MaterialTheme(typography = popTypography) {
        // isLoading is fed from isLoggedIn. Title and subtitle get a fresh state holder whenever
        // their string changes, because each remember is keyed on that string.
        AccountContent(
            isLoading         = isLoggedIn,
            onCloseClick      = onDismissClick,
            onConfirmClick    = onExitClick,
            loggedInAs        = loggedInAs,
            expirationDate    = expirationDate,
            detail            = detail,
            title             = remember(title) { mutableStateOf(title) },
            subtitle          = remember(subtitle) { mutableStateOf(subtitle) },
            onCatchupClick    = onCatchupClick,
            onAddPlaylistClick = onAccountClick,
            loadingMessage    = statusMessage,
            loadingProgress   = progress,
            liveTvFocusRequester = focusRequester,
            onLiveTvClick     = onLiveTvClick,
            onMoviesClick     = onMoviesClick,
            onSeriesClick     = onSeriesClick,
            onSettingsClick   = onSettingsClick,
            onRefreshPlaylistClick = onRetryClick,
            dialogVisible    = isAccountPopupOpen
        )
        // Over the content's top corner: the date above the time, and a note while offline.
        Column(Modifier.fillMaxWidth().padding(top = 8.dp, end = 32.dp), horizontalAlignment = Alignment.End) {
            // With time "9:41" and period "PM", the line reads "9:41 PM". An empty period leaves a
            // trailing space.
            TvHeaderTitle(title = date.value, subtitle = "${time.value} ${period.value}")
            if (offline.value) Text(stringResource(R.string.error_no_internet), color = Color.White.copy(alpha = 0.5f))
        }
    }
     // Shown while logged in and the popup is closed. Dismissing it opens the popup, which hides
     // this dialog until the popup flag is cleared, for example by the login effect on logout.
     BlockingProgressDialog(
         enabled = isLoggedIn && !isAccountPopupOpen.value,
         message = statusMessage,
         onDismiss = { isAccountPopupOpen.value = true }
     )

}
