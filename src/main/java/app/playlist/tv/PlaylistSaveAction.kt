/*
 * Validates the playlist form and, if it passes, saves it in the background. invoke reads every
 * field once, checks the name and then the fields that the selected type needs, and reports the
 * first missing one through ErrorMessageHandler before stopping. A valid form launches
 * runPlaylistUpdate in the scope. That call feeds its saving flag, progress text and fraction, and
 * error text into the given states, and the launched Job is stored in jobState.
 */
package app.playlist.tv

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class PlaylistSaveAction(
    private val context: Context,
    private val m3uType: String,
    private val xtreamType: String,
    private val scope: CoroutineScope,
    private val typeState: MutableState<String>,
    private val nameState: MutableState<String>,
    private val m3uUrlState: MutableState<String>,
    private val usernameState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val portalUrlState: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
    private val snackbarState: SnackbarHostState,
    private val playlistId: Int,
    private val onSuccess: Function0<Unit>,
    private val isSavingState: MutableState<Boolean>,
    private val progressTextState: MutableState<String>,
    private val progressState: MutableState<Float>,
    private val errorState: MutableState<String>,
    private val jobState: MutableState<Job?>,
) : Function0<Unit> {
    override fun invoke() {
        // These values are read once. The coroutine is given these same values, so it saves
        // exactly what was validated.
        val type = typeState.value
        val name = nameState.value
        val m3uUrl = m3uUrlState.value
        val username = usernameState.value
        val password = passwordState.value
        val portalUrl = portalUrlState.value

        // Validation errors clear loadingState and show a snackbar, while errors from the save
        // itself go to errorState instead.
        val showError = ErrorMessageHandler(scope, loadingState, snackbarState)

        // isBlank treats whitespace-only input such as "  " as missing.
        if (name.isBlank()) {
            showError(context.getString(R.string.error_playlist_name_required))
            return
        }
        // Only the M3U type needs a URL, and a type that matches neither constant is checked only
        // for its name.
        if (type == m3uType && m3uUrl.isBlank()) {
            showError(context.getString(R.string.error_m3u_url_required))
            return
        }
        // Xtream checks run in the order username, password, portal URL, so only the first blank
        // one is reported.
        if (type == xtreamType) {
            if (username.isBlank()) {
                showError(context.getString(R.string.error_username_required))
                return
            }
            if (password.isBlank()) {
                showError(context.getString(R.string.error_password_required))
                return
            }
            if (portalUrl.isBlank()) {
                showError(context.getString(R.string.error_portal_url_required))
                return
            }
        }
        val savingJob =
            scope.launch {
                runPlaylistUpdate(
                    context, playlistId, type, m3uType, name, m3uUrl,
                    portalUrl, username, password,
                    onLoadingChange = { isSavingState.value = it },
                    onProgress = { message, value ->
                        progressTextState.value = message
                        progressState.value = value
                    },
                    onError = { errorState.value = it },
                    onSuccess = onSuccess
                )
            }
        // Set as soon as the coroutine is launched, while the save may still be running.
        jobState.value = savingJob
    }
}
