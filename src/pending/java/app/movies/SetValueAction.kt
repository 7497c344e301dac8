/*
 * A no-argument callback that writes the given category into state when invoked.
 */
package app.movies

import androidx.compose.runtime.MutableState
import app.livetv.MenuCategory

class SetValueAction(
    private val value: MenuCategory,
    private val state: MutableState<MenuCategory?>
) : () -> Unit {
    override fun invoke() { state.value = value }
}
