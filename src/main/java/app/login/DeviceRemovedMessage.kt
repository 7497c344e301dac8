/*
 * Suspends while it shows a snackbar with the device-removed text from resources, and returns once
 * the snackbar is dismissed or replaced.
 */
package app.login

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CoroutineScope

class DeviceRemovedMessage(private val snackbarHostState: SnackbarHostState, private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        snackbarHostState.showSnackbar(context.getString(R.string.device_removed_successfully))
    }
}
