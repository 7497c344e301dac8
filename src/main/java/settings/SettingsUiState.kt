package settings

/**
 * SettingsUI State.
 */
data class SettingsUiState(
    val isAutoplayNext: Boolean = false,
    val isParentalLockEnabled: Boolean = false,
    val bufferSize: Int = 10000,
    val accountEmail: String = "",
    val deviceName: String = "",
    val appVersion: String = "",
    val isLoggingOut: Boolean = false,
    val activeDeviceCount: Int? = null,
    val maxAllowedDevices: Int? = null,
    val isLoadingDeviceCount: Boolean = false,
    val parentalLockError: Int? = null,
)
