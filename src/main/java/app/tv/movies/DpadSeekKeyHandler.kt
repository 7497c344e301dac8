/*
 * Handles D-pad and back keys on the playback screen: Up, Down and Right move focus among three
 * targets, Left is swallowed, and Back or Escape calls onBackPressed. While locked, Up, Down and
 * Right return false so the key falls through to other handlers, but Left and Back stay consumed.
 */
package app.tv.movies

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class DpadSeekKeyHandler(
        val onBackPressed: () -> Unit,
        val hasLeftColumn: Boolean,
        val focusTop: FocusRequester,
        val focusCenter: FocusRequester,
        val isGridLayout: Boolean,
        val focusBottom: FocusRequester,
        val isLocked: MutableState<Boolean>,
        val controlsVisible: MutableState<Boolean>,
        val isMenuOpen: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        if (keyEvent.type != KeyEventType.KeyDown) {
            return false
        }
        when (event.keyCode) {
            // Up: with controls shown, the top target wins when a left column exists, else the
            // center; with controls hidden, grid layout goes to center and list layout to bottom.
            19 -> {
                if (isLocked.value) {
                    return false
                }
                try {
                    if (controlsVisible.value && hasLeftColumn) {
                        focusTop.requestFocus()
                    } else {
                        if (controlsVisible.value) {
                            focusCenter.requestFocus()
                        } else {
                            if (isGridLayout) {
                                focusCenter.requestFocus()
                            } else {
                                focusBottom.requestFocus()
                            }
                        }
                    }
                } catch (exception: Exception) {
                }
                return true
            }
            // Down checks the menu flag instead: an open menu with a left column goes top, an open
            // menu in list layout goes bottom, and otherwise grid picks center and list picks
            // bottom.
            20 -> {
                if (isLocked.value) {
                    return false
                }
                try {
                    if (isMenuOpen.value && hasLeftColumn) {
                        focusTop.requestFocus()
                    } else {
                        if (isMenuOpen.value && !isGridLayout) {
                            focusBottom.requestFocus()
                        } else {
                            if (isGridLayout) {
                                focusCenter.requestFocus()
                            } else {
                                focusBottom.requestFocus()
                            }
                        }
                    }
                } catch (exception: Exception) {
                }
                return true
            }
            // Left (code 21) is consumed without any action, even when locked, so no other handler
            // reacts to it.
            21 -> {
                return true
            }
            22 -> {
                if (isLocked.value) {
                    return false
                }
                try {
                    focusCenter.requestFocus()
                } catch (exception: Exception) {
                }
                return true
            }
            // Codes 4 and 111 are the Android back and escape keys; both trigger onBackPressed.
            4, 111 -> {
                onBackPressed()
                return true
            }
        }
        return false
    }
}
