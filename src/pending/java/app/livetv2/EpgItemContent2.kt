/*
 * Renders one EPG programme entry inside a lazy item: a 4 dp spacer followed by EpgProgramItem for
 * the given channel. Pressing up from the entry moves focus to focusRequester. Clicking the entry
 * scrolls listState back to its first item.
 */
package app.livetv2

import com.selnetia.core_data.xtream.models.EpgShort

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EpgItemContent2(
    private val epg: EpgShort,
    private val channelName: String,
    private val focusRequester: FocusRequester,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
) {
    @Composable
    fun render(
        scope: LazyItemScope,
    ) {
        // The spacer is emitted inside the item itself, so each entry carries its own 4 dp gap
        // above the programme.
        Spacer(
            Modifier.height(4.dp)
        )


        // Only the up direction is redirected; other directions keep the default focus search.
        val itemModifier = Modifier.focusProperties { up = focusRequester }
        EpgProgramItem(
            epg = epg,
            channelName = channelName,
            modifier = itemModifier,
            onClick = {
                coroutineScope.launch {
                    // scrollToItem is a suspend function, so it runs in a coroutine launched on
                    // coroutineScope. It jumps straight to the item without animation.
                    listState.scrollToItem(0)
                }
            }
        )
    }
}
