/*
 * Immutable TV settings screen state; device counts and parentalLockError are nullable Ints,
 * separate from the isLoadingDeviceCount flag.
 */
package app.settings2

data class TvSettingsUiState(
    val isAutoplayNext: Boolean,
    val isParentalLockEnabled: Boolean,
    val bufferSize: Int,
    val accountEmail: String,
    val deviceName: String,
    val appVersion: String,
    val isLoggingOut: Boolean,
    val activeDeviceCount: Int?,
    val maxAllowedDevices: Int?,
    val isLoadingDeviceCount: Boolean,
    val parentalLockError: Int?,
)
