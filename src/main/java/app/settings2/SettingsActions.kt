/*
 * Settings screen callbacks; toggle, retry and dismiss have function-value adapter classes.
 */
package app.settings2

interface SettingsActions {
    fun onToggle(enabled: Boolean)
    fun onRetry()
    fun onDismiss()
    fun closeSettings()
}
