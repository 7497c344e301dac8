/*
 * Routes each invoke call to one of five behaviours chosen by the kind fixed at construction. Each
 * branch reads target and argument as the types it expects. Only kind 0 returns a computed value;
 * every other branch returns Unit. A target or argument of another type fails at the cast.
 */
package com.selnetia.core_data.xtream.repository

import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.foundation.text.selection.SelectionHandleInfo
import androidx.compose.foundation.text.selection.SelectionHandleInfoKey
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import state.setBooleanValue

/** Invokes one of several merged lambdas, selected by [kind]. */
class DispatchingFunction(@JvmField val target: Any, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> return XtreamRepository.syncLiveProgress(target as Function3<*, *, *, *>, argument as Int)
            1 -> {
                // Publishes a visible cursor handle anchored at its middle, positioned at the
                // offset the provider gives at this moment.
                val offsetProvider = target as OffsetProvider
                (argument as SemanticsPropertyReceiver)[SelectionHandleInfoKey] =
                    SelectionHandleInfo(
                        Handle.Cursor,
                        offsetProvider.provide(),
                        SelectionHandleAnchor.Middle,
                        true
                    )
                return Unit
            }
            2 -> {
                val focusRequester = target as FocusRequester
                val focusProperties = argument as FocusProperties
                // Makes left focus navigation from this element move to the captured requester.
                focusProperties.left = focusRequester
                return Unit
            }
            3 -> {
                setBooleanValue(target as MutableState<Boolean>, argument as Boolean)
                return Unit
            }
            else -> {
                // Any kind other than 0 to 3 lands here, for example 4 or -1; the callback runs
                // only on events where the state reports focus.
                val onFocused = target as (() -> Unit)
                val focusState = argument as FocusState
                if (focusState.isFocused) onFocused()
                return Unit
            }
        }
    }
}
