package app.settings

import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Coroutine to enable/disable parental lock.
 *
 * @param pin The PIN verified against the stored one to disable the lock.
 * @param newPin The PIN set when enabling the lock.
 */
internal suspend fun SettingsViewModel.parentalLockChangeCoroutine(
    pin: String?,
    newPin: String?,
) {
    mutableUiState.update { it.copy(parentalLockError = null) }

    // The branch follows this UI snapshot rather than the stored entity.
    val currentState = mutableUiState.value

    // A missing playlist ends the call with no state change or event.
    val entity = withContext(Dispatchers.IO) { playlistDao.getById(playlistId) } ?: return

    if (!currentState.isParentalLockEnabled) {
        // Enabling Lock
        withContext(Dispatchers.IO) {
            // newPin is passed through without any check here.
            settingsRepository.setParentalLock(playlistId, true, newPin)
        }
        mutableUiState.update { it.copy(isParentalLockEnabled = true) }
        eventChannel.emit(R.string.parental_lock_saved)
    } else {
        // Disabling Lock (requires PIN verification during this submission)
        if (entity.parentalLockPin != pin) {
            // A wrong PIN leaves the lock enabled and emits no event.
            mutableUiState.update { it.copy(parentalLockError = R.string.parental_lock_error_incorrect_pin) }
            return
        }

        withContext(Dispatchers.IO) {
            settingsRepository.setParentalLock(playlistId, false, null)
        }
        mutableUiState.update { it.copy(isParentalLockEnabled = false) }
        eventChannel.emit(R.string.parental_lock_disabled)
    }
}

/**
 * The PIN submit of both settings screens (PinSubmitHandler, SettingsSaveHandler) launched as a
 * coroutine block.
 */
class ParentalLockChangeCoroutine(
    private val viewModel: SettingsViewModel,
    private val pin: String?,
    private val newPin: String?,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        viewModel.parentalLockChangeCoroutine(pin, newPin)
    }
}
