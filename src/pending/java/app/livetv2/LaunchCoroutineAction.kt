/*
 * Each call launches playlistProgress for the held stateHolder and index in scope, without waiting
 * for it to finish.
 */
package app.livetv2

import app.pager.ScrollHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CoroutineScopeAction(
    val scope: CoroutineScope,
    val stateHolder: ScrollHolder,
    val index: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            playlistProgress(stateHolder, index)
        }
    }
}
