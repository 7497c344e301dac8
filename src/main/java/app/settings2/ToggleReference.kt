/*
 * Adapts SettingsActions.onToggle into a Boolean-taking function value, forwarding the flag
 * unchanged.
 */
package app.settings2

internal class ToggleReference(
    private val actions: SettingsActions,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) = actions.onToggle(enabled)
}
