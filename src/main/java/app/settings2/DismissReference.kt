/*
 * Adapts SettingsActions.onDismiss into a no-argument function value that can be passed around.
 */
package app.settings2

internal class DismissReference(
    private val actions: SettingsActions,
) : () -> Unit {
    override fun invoke() = actions.onDismiss()
}
