/*
 * Wraps a listener as a Boolean callback, forwarding each value to onSettingChanged.
 */
package settings

class BooleanMethodReference(
    private val receiver: SettingsActionListener
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        receiver.onSettingChanged(value)
    }
}
