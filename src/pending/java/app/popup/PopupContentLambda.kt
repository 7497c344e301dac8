/*
 * Lays out popup content taken from a state holder. The content stays invisible at zero alpha
 * until the popup layout can calculate its position. Each measured size is fed back to the layout
 * so that it can reposition.
 */
package app.popup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntSize

@Composable
public fun PopupContentLambda(popupLayout: PopupLayout, contentState: MutableState<@Composable () -> Unit>) {
    // Remembered without keys, so the same setter object is reused across recompositions.
    val semanticsProperties = remember { SemanticsPropertySetter }
    // Kind 0 stores the new size in popupContentSize and calls updatePosition; the cast narrows
    // the updater's (Any?) -> Any type to the callback type onSizeChanged expects.
    @Suppress("UNCHECKED_CAST")
    val onSizeChanged = remember(popupLayout) { PopupSizeUpdater(popupLayout, 0) } as (IntSize) -> Unit
    Layout(
        modifier = Modifier.semantics(mergeDescendants = false, properties = semanticsProperties)
            .onSizeChanged(onSizeChanged)
            .alpha(alpha = if (popupLayout.canCalculatePosition) 1.0f else 0.0f),
        content = contentState.value,
        measurePolicy = remember { PopupMeasurePolicy },
    )
}
