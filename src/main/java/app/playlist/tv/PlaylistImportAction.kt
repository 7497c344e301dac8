/*
 * Turns the import form's states into either one validation error or a launched import. invoke
 * trims the fields, checks them in a fixed order, and on the first failure passes a localized
 * message to an ImportErrorHandler built over epgUrlState and the snackbar host. When every check
 * passes, it launches runImport in scope, wires its loading, progress, error and completion
 * callbacks to the matching states and onImported, and stores the Job in jobState.
 */
package app.playlist.tv

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Validates the import form and launches [runImport], storing
 * its job; invalid input is reported through [ImportErrorHandler].
 */
class PlaylistImportAction(
    private val context: Context,
    private val defaultTypeName: String,
    private val xtreamTypeName: String,
    private val scope: CoroutineScope,
    private val typeState: MutableState<String>,
    private val nameState: MutableState<String>,
    private val m3uUrlState: MutableState<String>,
    private val usernameState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val portalUrlState: MutableState<String>,
    private val epgUrlState: MutableState<Boolean>,
    private val snackbarHostState: SnackbarHostState,
    private val onImported: () -> Unit,
    private val epgState: MutableState<String>,
    private val isImportingState: MutableState<Boolean>,
    private val progressMessageState: MutableState<String>,
    private val progressState: MutableState<Float>,
    private val errorState: MutableState<String?>,
    private val jobState: MutableState<Job?>,
) : () -> Unit {

    override fun invoke() {
        val type = typeState.value
        // Trimmed copies serve only the checks below; "  TV " passes as "TV", while a name of only
        // spaces fails.
        val name = nameState.value.trim()
        val m3uUrl = m3uUrlState.value.trim()
        val user = usernameState.value.trim()
        val pass = passwordState.value.trim()
        val portal = portalUrlState.value.trim()

        // On a validation failure this sets epgUrlState to false and shows the message; the
        // progress and error states are left as they were.
        val errorHandler = ImportErrorHandler(scope, epgUrlState, snackbarHostState)

        // Only the first failing branch runs, so each call shows one message: an Xtream form with
        // empty username and password reports only the username.
        when {
            name.isBlank() ->
                errorHandler(context.getString(R.string.error_playlist_name_required))

            // A type that matches neither defaultTypeName nor xtreamTypeName is checked for a name
            // only and then imported.
            type == defaultTypeName && m3uUrl.isBlank() ->
                errorHandler(context.getString(R.string.error_m3u_url_required))

            type == xtreamTypeName && user.isBlank() ->
                errorHandler(context.getString(R.string.error_username_required))

            type == xtreamTypeName && pass.isBlank() ->
                errorHandler(context.getString(R.string.error_password_required))

            type == xtreamTypeName && portal.isBlank() ->
                errorHandler(context.getString(R.string.error_portal_url_required))

            else -> {
                // The import reads the fields as typed, with epgState as its EPG URL.
                val job = scope.launch {
                    runImport(
                        context, type, defaultTypeName, nameState.value, m3uUrlState.value, epgState.value,
                        portalUrlState.value, usernameState.value, passwordState.value,
                        onLoadingChange = { isImportingState.value = it },
                        onProgress = { message, value ->
                            progressMessageState.value = message
                            progressState.value = value
                        },
                        onError = { errorState.value = it },
                        onComplete = onImported
                    )
                }
                // Each passing call replaces the Job already in jobState; the earlier import is
                // not cancelled here.
                jobState.value = job
            }
        }
    }
}
