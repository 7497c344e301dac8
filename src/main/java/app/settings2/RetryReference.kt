/*
 * Adapts SettingsActions.onRetry into a no-argument function value.
 */
package app.settings2

internal class RetryReference(
    private val actions: SettingsActions,
) : () -> Unit {
    override fun invoke() = actions.onRetry()
}
