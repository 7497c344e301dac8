/*
 * Renders a two-panel TV form for editing an existing playlist, with all state hoisted: the caller
 * owns every MutableState and this screen only reads and writes them. The left panel sets
 * selectedType to one of two type labels. That choice decides whether the right panel shows a
 * single URL field or the username, password and portal URL fields. Save builds a
 * PlaylistSaveAction from the same state holders and runs it. While isSaving is true the buttons
 * give way to a progress view, and a cancel dialog can cancel the job held in saveJob.
 */
package app.playlist.tv

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.MaterialTheme as Material3Theme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.ui.components.ActionButton
import app.ui.LabeledTextField
import app.ui.components.SelectableOption
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Takes text, type and save state as MutableState parameters instead of remembering its own, so
 * values live as long as the caller keeps them. Switching type hides the other mode's fields
 * without clearing what was typed into them.
 */
@Composable
fun PlaylistEditScreen(
    onBackClick: () -> Unit,
    cancelDialogMessage: String,
    snackbarHostState: SnackbarHostState,
    scrollState: ScrollState,
    m3uType: String,
    apiType: String,
    selectedType: MutableState<String>,
    nameFocusRequester: FocusRequester,
    urlFocusRequester: FocusRequester,
    usernameFocusRequester: FocusRequester,
    passwordFocusRequester: FocusRequester,
    portalUrlFocusRequester: FocusRequester,
    context: Context,
    scope: CoroutineScope,
    playlistId: Int,
    onSave: () -> Unit,
    nameText: MutableState<String>,
    urlText: MutableState<String>,
    usernameText: MutableState<String>,
    passwordText: MutableState<String>,
    passwordVisible: MutableState<Boolean>,
    portalUrlText: MutableState<String>,
    isSaving: MutableState<Boolean>,
    progressText: MutableState<String>,
    progressValue: MutableState<Float>,
    snackbarIsError: MutableState<Boolean>,
    errorText: MutableState<String>,
    saveJob: MutableState<Job?>,
    showCancelDialog: MutableState<Boolean>,
) {
    // Always enabled, so every system back press while this screen is composed goes to
    // onBackClick. That includes presses during a save, when the on-screen Back button is hidden,
    // so the caller decides what back means then.
    BackHandler(enabled = true) { onBackClick() }

    // The Box stacks the two-panel row, the cancel dialog and the snackbar host; later children
    // draw over earlier ones, so the snackbar sits above the form.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0F1115), RectangleShape)
    ) {
        // Weights split the row width 0.4 to 0.6: on a 1000 dp wide row the left panel gets 400 dp
        // and the form gets 600 dp.
        Row(
            modifier = Modifier.fillMaxSize()
        ) {
            // Left panel: logo, title and playlist type selection
            Column(
                modifier = Modifier
                    .weight(0.4f)
                    .fillMaxHeight()
                    .padding(48.dp)
            ) {
                Image(
                    painter = painterResource(R.drawable.smartify_logo_text),
                    contentDescription = "Lumora",
                    modifier = Modifier
                        .width(400.dp)
                        .wrapContentHeight()
                )

                Spacer(modifier = Modifier.height(48.dp))
                Text(
                    text = stringResource(R.string.playlist_edit),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineLarge,
                )

                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.playlist_edit_hint),
                    color = Color.White.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.bodyLarge,
                )

                Spacer(modifier = Modifier.height(48.dp))

                // Both options compare against selectedType, so one shows as selected only while
                // the value equals one of the two labels; any other value selects neither and the
                // form falls back to the API fields.
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Picking a type moves focus to the name field, which is composed in both
                    // modes, so its requester is attached whichever branch the form shows.
                    SelectableOption(
                        text = m3uType,
                        selected = selectedType.value == m3uType,
                        onClick = {
                            selectedType.value = m3uType
                            nameFocusRequester.requestFocus()
                        },
                    )

                    SelectableOption(
                        text = apiType,
                        selected = selectedType.value == apiType,
                        onClick = {
                            selectedType.value = apiType
                            nameFocusRequester.requestFocus()
                        },
                    )
                }
            }

            // Right panel: playlist form
            Column(
                modifier = Modifier
                    .weight(0.6f)
                    .fillMaxHeight()
                    .background(Color.White.copy(alpha = 0.02f), RectangleShape)
                    .verticalScroll(scrollState)
                    .padding(horizontal = 64.dp, vertical = 48.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The panel's modifier order matters: background fills the visible panel, and
                // verticalScroll wraps the padding, so the 64 dp and 48 dp insets scroll with the
                // fields. The name field sits outside the type branch, so it stays in place when
                // the type changes.
                LabeledTextField(
                    value = nameText.value,
                    onValueChange = { nameText.value = it },
                    label = stringResource(R.string.playlist_name),
                    icon = Icons.Filled.Edit,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    focusRequester = nameFocusRequester,
                )

                Spacer(modifier = Modifier.height(16.dp))
                // A plain string comparison against m3uType picks the branch; every other value,
                // apiType included, takes the else path. Fields of the hidden branch are not
                // composed, so their focus requesters are unattached until that branch shows
                // again.
                if (selectedType.value == m3uType) {
                    LabeledTextField(
                        value = urlText.value,
                        onValueChange = { urlText.value = it },
                        label = stringResource(R.string.m3u_url),
                        icon = Icons.Filled.Link,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Uri,
                            imeAction = ImeAction.Done
                        ),
                        focusRequester = urlFocusRequester,
                    )
                } else {
                    LabeledTextField(
                        value = usernameText.value,
                        onValueChange = { usernameText.value = it },
                        label = stringResource(R.string.api_username),
                        icon = Icons.Filled.Person,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                        focusRequester = usernameFocusRequester,
                    )

                    Spacer(modifier = Modifier.height(16.dp))
                    // Visibility flips the caller-owned passwordVisible flag, so the reveal choice
                    // persists when the user switches type and back.
                    LabeledTextField(
                        value = passwordText.value,
                        onValueChange = { passwordText.value = it },
                        label = stringResource(R.string.api_password),
                        icon = Icons.Filled.Lock,
                        isPassword = true,
                        passwordVisible = passwordVisible.value,
                        onTogglePasswordVisibility = { passwordVisible.value = !passwordVisible.value },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Password,
                            imeAction = ImeAction.Next
                        ),
                        focusRequester = passwordFocusRequester,
                    )

                    Spacer(modifier = Modifier.height(16.dp))
                    LabeledTextField(
                        value = portalUrlText.value,
                        onValueChange = { portalUrlText.value = it },
                        label = stringResource(R.string.portal_url),
                        icon = Icons.Filled.Language,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Uri,
                            imeAction = ImeAction.Done
                        ),
                        focusRequester = portalUrlFocusRequester,
                    )
                }

                Spacer(modifier = Modifier.height(32.dp))
                // While isSaving is true, neither Save nor Back is composed. A second save cannot
                // start from this screen until the flag is cleared.
                if (isSaving.value) {
                    // Shows the caller-held progress text and value; nothing in this screen
                    // changes them.
                    showDownloadProgress(progressText.value, progressValue.value)
                } else {
                    ActionButton(
                        text = stringResource(R.string.save),
                        onClick = {
                            PlaylistSaveAction(
                                context,
                                m3uType,
                                apiType,
                                scope,
                                selectedType,
                                nameText,
                                urlText,
                                usernameText,
                                passwordText,
                                portalUrlText,
                                snackbarIsError,
                                snackbarHostState,
                                playlistId,
                                onSave,
                                isSaving,
                                progressText,
                                progressValue,
                                errorText,
                                saveJob,
                            )()
                        },
                        modifier = Modifier.fillMaxWidth(),
                    )

                    Spacer(modifier = Modifier.height(12.dp))
                    // Calls the same onBackClick as the system back handler, so both ways out
                    // behave alike.
                    ActionButton(
                        text = stringResource(R.string.back_button),
                        onClick = onBackClick,
                        modifier = Modifier.fillMaxWidth(),
                        isPrimary = false,
                    )
                }
            }
        }

        // Asks whether a running save should be cancelled
        if (showCancelDialog.value && isSaving.value) {
            // Both flags must hold: a pending showCancelDialog with no save running shows nothing.
            // Confirming clears the flag first, then cancels the job in saveJob if one is set;
            // with a null job it only closes the dialog.
            showCancelUpdateDialog(
                language = cancelDialogMessage,
                onDismiss = { showCancelDialog.value = false },
                onCancelUpdate = {
                    showCancelDialog.value = false
                    saveJob.value?.cancel()
                },
            )
        }

        // Anchored to the top centre, 24 dp down, over both panels.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 24.dp)
        ) { data ->
            Snackbar(
                snackbarData = data,
                containerColor = if (snackbarIsError.value) {
                    // snackbarIsError is read whenever the snackbar recomposes, so its colour
                    // follows the flag's current value rather than its value when the message was
                    // posted.
                    Material3Theme.colorScheme.error
                } else {
                    Material3Theme.colorScheme.inverseSurface
                },
            )
        }
    }
}
