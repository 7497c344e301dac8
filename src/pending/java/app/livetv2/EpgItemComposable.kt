/*
 * Renders one program row of a channel's EPG list. It looks up the program by index, builds a
 * modifier from a remembered focus lambda, and builds a remembered click action bound to that
 * index. It then passes them with the channel id to EpgProgramItemCompact.
 */
package app.livetv2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.selnetia.core_data.xtream.models.EpgShort
import kotlinx.coroutines.CoroutineScope

/**
 * Item de la lista de programas EPG de un canal.
 */
internal class EpgItemComposable(
    private val epgItems: List<EpgShort>,
    private val channelId: String,
    private val modifierState: androidx.compose.ui.focus.FocusRequester,
    private val scope: CoroutineScope,
    private val onProgramClick: d0.m0_2
) {

    @Composable
    fun renderItem(itemScope: LazyItemScope, index: Int) {
        val epgItem = epgItems[index]
        val controllerLambda = remember(modifierState) { FocusOrListItemLambda(modifierState, 0) }
        val modifier = w1.a0_2.a(Modifier, controllerLambda)
        // The index is a remember key, so a recycled row rebuilds its action rather than launching
        // for a previous position.
        val onClickAction = remember(scope, onProgramClick, index) { LaunchCoroutineAction(scope, onProgramClick, index) }
        EpgProgramItemCompact(epgItem, channelId, modifier, onClickAction)
    }
}
