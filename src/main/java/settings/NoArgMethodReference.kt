/*
 * Wraps a listener as a no-argument callback that calls onDismiss.
 */
package settings

class NoArgMethodReference(
    private val receiver: SettingsActionListener
) : () -> Unit {
    override fun invoke() {
        receiver.onDismiss()
    }
}
