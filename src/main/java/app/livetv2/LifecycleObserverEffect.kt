/*
 * Builds the body of a Compose DisposableEffect as an object. When invoked, it creates one
 * ResumeObserver over the shared scroll, focus and flag states and registers it on the owner's
 * lifecycle. It then returns a LifecycleObserverDisposable holding that owner and observer, which
 * Compose disposes when the effect leaves composition or restarts.
 */
package app.livetv2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import app.livetv.LifecycleObserverDisposable

class LifecycleObserverEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val pagerState: LazyListState,
    private val focusRequester: FocusRequester,
    private val selectedIndex: MutableState<Boolean>,
    private val isOpen: MutableState<Boolean>,
    private val onChannelSelected: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val selectedIndexState: MutableIntState,
    private val scrollIndexState: MutableIntState
) : Function1<DisposableEffectScope, DisposableEffectResult> {

    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        val observer = ResumeObserver(
            scope, listState, pagerState, focusRequester, selectedIndex,
            isOpen, onChannelSelected, isLoading, selectedIndexState, scrollIndexState
        )
        // Each invocation registers a fresh observer, so the effect's keys decide how often one is
        // added.
        lifecycleOwner.lifecycle.addObserver(observer)
        return LifecycleObserverDisposable(lifecycleOwner, observer)
    }
}
