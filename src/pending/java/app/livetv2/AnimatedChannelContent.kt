/*
 * Supplies the content of an AnimatedContent keyed by a nullable channel, calling the Composer
 * directly. A channel gets a preview panel whose activate action is remembered, and null gets an
 * empty placeholder. Each branch sits in its own replaceable group with a distinct key, so
 * switching between them replaces the composed slots instead of reusing them.
 */
package app.livetv2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.CoroutineScope

class AnimatedChannelContent(
    private val state: TvLiveTvUiState,
    private val focusManager: FocusRequester,
    private val focusRequester: FocusRequester,
    private val isFavorite: MutableState<Boolean>,
    private val selectedIndexState: MutableIntState,
    private val showEpg: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val onChannelClick: (ChannelItem, String?) -> Unit,
    private val isPlaying: MutableState<Boolean>

) : Function4<AnimatedContentScope, ChannelItem?, Composer, Int, Unit> {


    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        channel: ChannelItem?,
        composer: Composer,
        i: Int
    ) {
        val item = channel
        if (item != null) {
            composer.startReplaceableGroup(558568539)
            val epgList = state.epgList

            composer.startReplaceableGroup(-951797526)
            // The Boolean or operators are evaluated eagerly, so every changed call runs each
            // time; these calls use slots, and skipping one would shift the slot order. changed
            // compares values with equals, while changedInstance compares references.
            val changed =
                composer.changed(isFavorite) or composer.changedInstance(state) or composer.changed(
                    selectedIndexState
                )
            val changed2 = changed or composer.changed(showEpg) or
                    composer.changedInstance(scope) or
                    composer.changed(onChannelClick) or composer.changedInstance(item)
            var it = composer.rememberedValue()

            // The action is rebuilt when any tracked input changed or nothing was remembered yet;
            // otherwise the stored one is reused.
            if (changed2 || it == Composer.Empty) {

                it = ChannelClickAction(
                    selectedChannel = item,
                    selectedIndexState = selectedIndexState,
                    isFavorite = isFavorite,
                    showEpg = showEpg,
                    isPlaying = isPlaying,
                    onChannelClick = onChannelClick,
                    scope = scope,
                    state = state
                )

                composer.updateRememberedValue(it)
            }
            // The cast relies on ChannelClickAction being a no-argument function, the only value
            // this code stores in the slot.
            val it2 = it as () -> Unit

            // The inner group must end before the panel composes, keeping start and end calls
            // paired.
            composer.endReplaceableGroup()


            ChannelPreviewPanel(
                channel = channel,
                epgList = epgList,
                focusManager = focusManager,
                focusRequester = focusRequester,
                onChannelActivate = it2,
                composer = composer,
                changed = 0x6c00 or ((i shr 3) and 14),
            )

            composer.endReplaceableGroup()
        } else {

            composer.startReplaceableGroup(559159678)
            EmptyChannelPlaceholder(
                composer = composer,
                changed = 0,
            )

            composer.endReplaceableGroup()
        }
    }
}
