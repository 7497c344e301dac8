/*
 * Dispatches a key press: exactly "DEL" calls onDelete, and any other key goes to onOther.
 */
package app.settings2

internal class KeyedAction(
    private val key: String,
    private val onDelete: () -> Unit,
    private val onOther: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (key == "DEL") onDelete() else onOther(key)
    }
}
