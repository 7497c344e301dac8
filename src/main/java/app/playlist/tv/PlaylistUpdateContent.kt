/*
 * Lays out a full-screen TV form for a playlist, with a type column on the left and a scrolling
 * column on the right whose fields change with the selected type. Every piece of state is hoisted:
 * the class only reads and writes `MutableState` holders passed in by its caller. Pressing save
 * builds a `PlaylistImportAction` from those same holders and runs it. While `isImportingState` is
 * true, the buttons are replaced by a progress display, and confirming the cancel dialog cancels
 * whatever job `importJobState` holds. Snackbars are drawn over the form at top centre.
 */
package app.playlist.tv

import androidx.compose.material.icons.filled.VpnKey
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Label
import androidx.compose.material.icons.filled.Dns
import androidx.compose.material.icons.Icons
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.selnetia.smartifyiptvplayer.R
import app.ui.components.ActionButton
import app.ui.components.SelectableOption
import app.ui.LabeledTextField
import app.signup.SnackbarHostContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Holds no state of its own; each field refers to state owned by the caller. A new or recomposed
 * instance therefore shows the same values, and any write through these holders, from here or from
 * the import action, triggers recomposition of whatever reads them.
 */
internal class PlaylistUpdateContent(
    val onBack: () -> Unit,
    val dialogTitle: String,
    val snackbarHostState: SnackbarHostState,
    val scrollState: ScrollState,
    val apiType: String,
    val remoteType: String,
    val m3uType: String,
    val selectedType: MutableState<String>,
    val nameFocusRequester: FocusRequester,
    val urlFocusRequester: FocusRequester,
    val epgFocusRequester: FocusRequester,
    val usernameFocusRequester: FocusRequester,
    val passwordFocusRequester: FocusRequester,
    val portalFocusRequester: FocusRequester,
    val context: Context,
    val coroutineScope: CoroutineScope,
    val onSave: () -> Unit,
    val playlistState: MutableState<ImportState>,
    val selectedIndex: MutableIntState,
    val activeIndex: MutableIntState,
    val nameState: MutableState<String>,
    val urlState: MutableState<String>,
    val epgUrlState: MutableState<String>,
    val usernameState: MutableState<String>,
    val passwordState: MutableState<String>,
    val passwordVisibleState: MutableState<Boolean>,
    val portalUrlState: MutableState<String>,
    val isImportingState: MutableState<Boolean>,
    val progressMessageState: MutableState<String>,
    val progressState: MutableState<Float>,
    val isSavedState: MutableState<Boolean>,
    val errorState: MutableState<String?>,
    val importJobState: MutableState<Job?>,
    val showCancelDialogState: MutableState<Boolean>,
) {
    /**
     * The `operator invoke` lets the caller render the screen as `content()`. Reading `.value`
     * inside it subscribes this composable to those states.
     */
    @Composable
    operator fun invoke() {
        // Back is always intercepted and routed to `onBack`, even during an import. Nothing in
        // this class sets `showCancelDialogState` to true, so back alone does not open the cancel
        // dialog here.
        BackHandler(enabled = true) { onBack() }

        // Later children of a `Box` draw on top, so the cancel dialog and snackbar host declared
        // after the `Row` overlay the form.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF0F1113)),
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
            ) {
                // The 0.4 and 0.6 weights split the row's width. For example, a 960dp-wide screen
                // gives 384dp to the type column and 576dp to the form.
                BoxWithConstraints(
                    modifier = Modifier
                        .weight(0.4f)
                        .fillMaxHeight(),
                ) {
                    PlaylistTypeSelector(apiType, remoteType, m3uType, selectedType)
                }

                // `background` comes before `verticalScroll`, so the tint covers the visible
                // viewport. `padding` comes after it, so the padding is part of the scrolled
                // content and moves with it.
                Column(
                    modifier = Modifier
                        .weight(0.6f)
                        .fillMaxHeight()
                        .background(Color.White.copy(alpha = 0.02f))
                        .verticalScroll(scrollState)
                        .padding(horizontal = 64.dp, vertical = 48.dp),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // This is a three-way branch. The remote type shows only the QR-state view and
                    // a back button, with no fields and no save. `m3uType` shows URL and EPG
                    // fields. Every other value, including `apiType`, shows username, password and
                    // portal.
                    if (selectedType.value == remoteType) {
                        // The call receives the current `playlistState` and `selectedIndex`
                        // values, plus a callback that adds one to `activeIndex` each time it
                        // runs, for example moving it from 2 to 3.
                        showQrLoginState(
                            playlistState.value,
                            selectedIndex.intValue,
                            { activeIndex.intValue++ },
                        )
                        Spacer(modifier = Modifier.height(32.dp))
                        ActionButton(
                            text = stringResource(id = R.string.back_button),
                            onClick = onBack,
                            modifier = Modifier.fillMaxWidth(),
                            isPrimary = false,
                        )
                    } else {
                        // The name field appears for every non-remote type. `ImeAction.Next`
                        // advances from it to the following field.
                        LabeledTextField(
                            value = nameState.value,
                            onValueChange = { nameState.value = it },
                            label = stringResource(id = R.string.playlist_name),
                            icon = Icons.Filled.Label,
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                            focusRequester = nameFocusRequester,
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // Both M3U fields end with `ImeAction.Done`, so neither chains focus
                        // onward. The EPG field is labelled as optional, but this class does not
                        // check it either way.
                        if (selectedType.value == m3uType) {
                            LabeledTextField(
                                value = urlState.value,
                                onValueChange = { urlState.value = it },
                                label = stringResource(id = R.string.m3u_url),
                                icon = Icons.Filled.Link,
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Uri,
                                    imeAction = ImeAction.Done,
                                ),
                                focusRequester = urlFocusRequester,
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            LabeledTextField(
                                value = epgUrlState.value,
                                onValueChange = { epgUrlState.value = it },
                                label = stringResource(id = R.string.epg_url_optional),
                                icon = Icons.Filled.Schedule,
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Uri,
                                    imeAction = ImeAction.Done,
                                ),
                                focusRequester = epgFocusRequester,
                            )
                        } else {
                            LabeledTextField(
                                value = usernameState.value,
                                onValueChange = { usernameState.value = it },
                                label = stringResource(id = R.string.api_username),
                                icon = Icons.Filled.Person,
                                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                                focusRequester = usernameFocusRequester,
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            // The eye toggle flips `passwordVisibleState`. Because that holder is
                            // owned by the caller, the chosen visibility survives recomposition
                            // and type switches.
                            LabeledTextField(
                                value = passwordState.value,
                                onValueChange = { passwordState.value = it },
                                label = stringResource(id = R.string.api_password),
                                icon = Icons.Filled.VpnKey,
                                isPassword = true,
                                passwordVisible = passwordVisibleState.value,
                                onTogglePasswordVisibility = {
                                    passwordVisibleState.value = !passwordVisibleState.value
                                },
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Password,
                                    imeAction = ImeAction.Next,
                                ),
                                focusRequester = passwordFocusRequester,
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            LabeledTextField(
                                value = portalUrlState.value,
                                onValueChange = { portalUrlState.value = it },
                                label = stringResource(id = R.string.portal_url),
                                icon = Icons.Filled.Dns,
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Uri,
                                    imeAction = ImeAction.Done,
                                ),
                                focusRequester = portalFocusRequester,
                            )
                        }
                        Spacer(modifier = Modifier.height(32.dp))
                        // While importing, both save and back buttons are removed. `BackHandler`
                        // is then the only way out this class offers, and the progress view shows
                        // the message and float taken from the two progress holders.
                        if (isImportingState.value) {
                            showImportProgress(progressMessageState.value, progressState.value)
                        } else {
                            ActionButton(
                                stringResource(id = R.string.save),
                                {
                                    // A fresh action is built on every click and run at once with
                                    // `()`. It receives the import flag, the progress holders,
                                    // `errorState` and `importJobState`, which are the same
                                    // holders this screen reads, so anything it stores in them
                                    // shows up here. The arguments are positional: several are
                                    // `MutableState<String>`, so passing them in the wrong order
                                    // would still compile but mix up fields. Note that
                                    // `epgUrlState` comes after `onSave`, not next to `urlState`.
                                    PlaylistImportAction(
                                        context,
                                        m3uType,
                                        apiType,
                                        coroutineScope,
                                        selectedType,
                                        nameState,
                                        urlState,
                                        usernameState,
                                        passwordState,
                                        portalUrlState,
                                        isSavedState,
                                        snackbarHostState,
                                        onSave,
                                        epgUrlState,
                                        isImportingState,
                                        progressMessageState,
                                        progressState,
                                        errorState,
                                        importJobState,
                                    )()
                                },
                                Modifier.fillMaxWidth(),
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                            ActionButton(
                                text = stringResource(id = R.string.back_button),
                                onClick = onBack,
                                modifier = Modifier.fillMaxWidth(),
                                isPrimary = false,
                            )
                        }
                    }
                }
            }

            // Asks for confirmation before a running import is cancelled.
            if (showCancelDialogState.value && isImportingState.value) {
                // Dismiss only hides the dialog. Confirm hides it and then cancels the stored job;
                // the safe call makes the cancel a no-op when no job is stored. Because the
                // condition needs both flags, the dialog vanishes when an import ends even if
                // `showCancelDialogState` stays true, and it would reappear when the next import
                // starts.
                showCancelImportDialog(
                    { showCancelDialogState.value = false },
                    dialogTitle,
                    {
                        showCancelDialogState.value = false
                        importJobState.value?.cancel()
                    },
                )
            }

            // The host is pinned to top centre, 24dp down. Each snackbar is drawn by
            // `SnackbarHostContent`, which receives `isSavedState` alongside the snackbar data.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 24.dp),
            ) { data ->
                SnackbarHostContent(isSavedState, data)
            }
        }
    }
}

/**
 * The add form's type column: the API (Xtream), remote (QR code) and M3U choices, the chosen one
 * marked. Written from its caller above.
 */
@Composable
fun PlaylistTypeSelector(apiType: String, remoteType: String, m3uType: String, selectedType: MutableState<String>) {
    // Fills its 40% slot. The options are spaced 12dp apart and centred vertically as one group.
    Column(
        modifier = Modifier.fillMaxSize().padding(48.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
    ) {
        // The order is fixed as api, remote, m3u. Each type string is used both as the option's
        // label and as the stored value. Selection is plain string equality, so if two type
        // strings were equal, both options would show as selected.
        listOf(apiType, remoteType, m3uType).forEach { type ->
            SelectableOption(text = type, selected = selectedType.value == type, onClick = { selectedType.value = type })
        }
    }
}
