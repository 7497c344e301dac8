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
    _uiState.update { it.copy() }

    // The branch follows this UI snapshot rather than the stored entity.
    val currentState = _uiState.value

    // A missing playlist ends the call with no state change or event.
    val entity = withContext(Dispatchers.IO) { playlistDao.getById(playlistId) } ?: return

    if (!currentState.parentalLockEnabled) {
        // Enabling Lock
        withContext(Dispatchers.IO) {
            // newPin is passed through without any check here.
            settingsRepository.setParentalLock(playlistId, true, newPin)
        }
        _uiState.update { it.copy(parentalLockEnabled = true) }
        _events.emit(R.string.parental_lock_saved)
    } else {
        // Disabling Lock (requires PIN verification during this submission)
        if (entity.parentalLockPin != pin) {
            // A wrong PIN leaves the lock enabled and emits no event.
            _uiState.update { it.copy(isLoadingDeviceCount = R.string.parental_lock_error_incorrect_pin) }
            return
        }

        withContext(Dispatchers.IO) {
            settingsRepository.setParentalLock(playlistId, false, null)
        }
        _uiState.update { it.copy(parentalLockEnabled = false) }
        _events.emit(R.string.parental_lock_disabled)
    }
}
