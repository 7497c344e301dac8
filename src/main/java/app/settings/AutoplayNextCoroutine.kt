/*
 * Saves the autoplay-next flag for the current playlist, then mirrors it into the UI state.
 */
package app.settings

import kotlinx.coroutines.flow.update

internal fun SettingsViewModel.onAutoplayNextChanged(autoplayNext: Boolean) {
    settingsRepository.setAutoplayNext(playlistId, autoplayNext)
    mutableUiState.update { it.copy(isAutoplayNext = autoplayNext) }
}
