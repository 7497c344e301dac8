/*
 * Coroutine block that shows the passwords-do-not-match resource string in the snackbar host; its
 * suspend (CoroutineScope) type lets launch take it as its block.
 */
package app.signup

import androidx.compose.material3.SnackbarHostState
import android.content.Context
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CoroutineScope

class ShowPasswordMismatchError(val snackbarHostState: SnackbarHostState, val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snackbarHostState.showSnackbar(context.getString(R.string.signup_passwords_do_not_match))
    }
}
