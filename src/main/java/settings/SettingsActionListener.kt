package settings

/**
 * Callbacks for actions on the settings screen.
 */
interface SettingsActionListener {

    /**
     * Receives the setting's new boolean value.
     */
    fun onSettingChanged(boolean: Boolean)

    fun onDismiss()

    fun closeSettings()

    fun showError(msg: String)
}
