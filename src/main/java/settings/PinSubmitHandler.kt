package settings

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.settings.ParentalLockChangeCoroutine
import com.selnetia.smartifyiptvplayer.R
import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsDialogCallbacks
import kotlinx.coroutines.launch

/**
 * Checks the PINs entered in the parental lock dialog and starts the PIN change.
 */
class PinSubmitHandler(val uiState: SettingsUiState, val host: SettingsDialogCallbacks, val context: Context) :
    (String?, String?, String?) -> Unit {

    /**
     * When the lock is already enabled, the PINs are passed on without checks here.
     */
    override fun invoke(c: String?, n: String?, cm: String?) {
        val lockEnabled = uiState.isParentalLockEnabled

        // A new PIN is only validated while the lock is not yet enabled.
        if (!lockEnabled) {
            // Rejects null, blank, or any length other than 4; for example, "123" and "12345" both
            // fail.
            if (n.isNullOrBlank() || n.length != 4) {
                val msg = context.getString(R.string.parental_lock_error_pin_length)
                host.showError(msg)
                return
            }
            // Only the first failing check shows an error.
            if (n != cm) {
                val msg = context.getString(R.string.parental_lock_error_pin_mismatch)
                host.showError(msg)
                return
            }
        }

        val viewModel = host.activity.viewModel
        // Runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch(block = ParentalLockChangeCoroutine(viewModel, c, n, null))
    }

}
