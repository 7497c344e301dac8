/*
 * A reusable no-argument callback that writes one fixed MenuCategory into the given state each
 * time it is invoked.
 */
package app.livetv

import app.livetv2.MenuCategory

import androidx.compose.runtime.MutableState

class SetStateAction(
    val value: MenuCategory,
    val state: MutableState<MenuCategory>,
) : () -> Unit {
    override fun invoke() {
        state.value = value
    }
}
