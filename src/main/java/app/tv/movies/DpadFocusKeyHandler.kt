/*
 * Routes D-pad key presses to focus targets, choosing where Up and Down go from the controls,
 * lock, menu and layout flags read at the time of each press. Up, Down and Right presses are
 * consumed even when focus fails, since each requestFocus exception is swallowed; other keys and
 * key-up events pass through unhandled.
 */
package app.tv.movies

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class DpadFocusKeyHandler(
        val hasLeftColumn: Boolean,
        val focusLeft: FocusRequester,
        val focusRight: FocusRequester,
        val isGridLayout: Boolean,
        val focusDown: FocusRequester,
        val controlsVisibleState: MutableState<Boolean>,
        val isLockedState: MutableState<Boolean>,
        val menuOpenState: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        // Only key-down counts, so a press moves focus once rather than again on release.
        if (keyEvent.type != KeyEventType.KeyDown) {
            return false
        }
        when (event.keyCode) {
            // Up (Android key code 19): with controls shown, focus goes to the left column if
            // there is one, else right; with controls hidden, it goes right when locked or in grid
            // layout, otherwise down.
            19 -> {
                try {
                    if (controlsVisibleState.value && hasLeftColumn) {
                        focusLeft.requestFocus()
                    } else {
                        if (controlsVisibleState.value) {
                            focusRight.requestFocus()
                        } else {
                            if (isLockedState.value) {
                                focusRight.requestFocus()
                            } else {
                                if (isGridLayout) {
                                    focusRight.requestFocus()
                                } else {
                                    focusDown.requestFocus()
                                }
                            }
                        }
                    }
                } catch (exception: Exception) {
                }
                return true
            }
            // Down (code 20): here the menu flag, not the controls flag, picks the left column;
            // e.g. menu open, no left column and a list layout lead to focusDown.
            20 -> {
                try {
                    if (menuOpenState.value && hasLeftColumn) {
                        focusLeft.requestFocus()
                    } else {
                        if (menuOpenState.value && !isGridLayout) {
                            focusDown.requestFocus()
                        } else {
                            if (isLockedState.value) {
                                focusDown.requestFocus()
                            } else {
                                if (isGridLayout) {
                                    focusRight.requestFocus()
                                } else {
                                    focusDown.requestFocus()
                                }
                            }
                        }
                    }
                } catch (exception: Exception) {
                }
                return true
            }
            // Right (code 22) always targets focusRight.
            22 -> {
                try {
                    focusRight.requestFocus()
                } catch (exception: Exception) {
                }
                return true
            }
        }
        return false
    }
}
