/*
 * Save handler for the add-playlist form: it validates the fields in a fixed order and, only when
 * all pass, launches launchPlaylistImport in the given scope. That call receives the form states,
 * focus manager, EPG settings and onFinished callback. The first failing check writes a localized
 * message into errorState, moves focus to the offending field and returns, so only one error shows
 * at a time. The launched Job is stored in jobState for other code to reach.
 */
package app.playlist.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SavePlaylistAction(
    private val context: Context,
    private val nameFocusRequester: FocusRequester,
    private val m3uTypeValue: String,
    private val m3uUrlFocusRequester: FocusRequester,
    private val xtreamTypeValue: String,
    private val usernameFocusRequester: FocusRequester,
    private val passwordFocusRequester: FocusRequester,
    private val portalUrlFocusRequester: FocusRequester,
    private val scope: CoroutineScope,
    private val nameState: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val typeState: MutableState<String>,
    private val m3uUrlState: MutableState<String>,
    private val usernameState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val portalUrlState: MutableState<String>,
    private val focusManager: FocusManager,
    private val onFinished: () -> Unit,
    private val autoEpgState: MutableState<Boolean>,
    private val epgUrlState: MutableState<String>,
    private val epgIntervalState: MutableState<Float>,
    private val epgHours: Int,
    private val jobState: MutableState<Job?>,
) : () -> Unit {
    override fun invoke() {
        // isBlank treats empty and whitespace-only text alike, so a name of "   " is rejected.
        if (nameState.value.isBlank()) {
            errorState.value = context.getString(R.string.error_playlist_name_required)
            nameFocusRequester.requestFocus()
            return
        }
        // The URL is required only when the selected type equals m3uTypeValue; types matching
        // neither m3uTypeValue nor xtreamTypeValue skip every field check after the name.
        if (typeState.value == m3uTypeValue && m3uUrlState.value.isBlank()) {
            errorState.value = context.getString(R.string.error_m3u_url_required)
            m3uUrlFocusRequester.requestFocus()
            return
        }
        // Xtream checks run username, then password, then portal URL; with both username and
        // password blank, only the username error is shown and focused.
        if (typeState.value == xtreamTypeValue) {
            if (usernameState.value.isBlank()) {
                errorState.value = context.getString(R.string.error_username_required)
                usernameFocusRequester.requestFocus()
                return
            }
            if (passwordState.value.isBlank()) {
                errorState.value = context.getString(R.string.error_password_required)
                passwordFocusRequester.requestFocus()
                return
            }
            if (portalUrlState.value.isBlank()) {
                errorState.value = context.getString(R.string.error_portal_url_required)
                portalUrlFocusRequester.requestFocus()
                return
            }
        }

        // Reached only after every applicable check passed; errorState is not cleared here but is
        // passed on to the import.
        val job = scope.launch {
            launchPlaylistImport(
                context = context,
                focusManager = focusManager,
                xtreamTypeValue = xtreamTypeValue,
                onFinished = onFinished,
                autoEpgState = autoEpgState,
                epgUrlState = epgUrlState,
                epgIntervalState = epgIntervalState,
                typeState = typeState,
                epgHours = epgHours,
                usernameState = usernameState,
                passwordState = passwordState,
                portalUrlState = portalUrlState,
                nameState = nameState,
                scope = scope,
                m3uUrlState = m3uUrlState,
                errorState = errorState,
            )
        }
        // Stored after launch returns, replacing any Job previously held in jobState.
        jobState.value = job
    }
}
