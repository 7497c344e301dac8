/*
 * Handles remote keys on the live TV screen. Back closes the topmost open panel, and when none is
 * open it hands off to switchChannel. Up/Down and the channel keys step through channelList with
 * wraparound, and Select/Enter opens the channel list. The result depends on the shared
 * MutableState flags that this handler both reads and writes. It returns true to consume an event
 * and false to let it propagate.
 */
package app.livetv2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.CoroutineScope

class LiveTvKeyHandler(
    val onBack: () -> Unit,
    val onChannelSelected: (ChannelItem) -> Unit,
    val overlayVisible: MutableState<Boolean>,
    val groupIndex: MutableState<Int?>,
    val focusedChannel: MutableState<ChannelItem?>,
    val showCategoryMenu: MutableState<Boolean>,
    val showEpgMenu: MutableState<Boolean>,
    val showSortMenu: MutableState<Boolean>,
    val showInfoPanel: MutableState<Boolean>,
    val showChannelList: MutableState<Boolean>,
    val scope: CoroutineScope,
    val showPlayer: MutableState<Boolean>,
    val onPlayChannel: (ChannelItem, String?) -> Unit,
    val groupName: String?,
    val currentChannel: MutableState<ChannelItem?>,
    val playerState: MutableState<ChannelCategory?>,
    val channelList: MutableState<List<ChannelItem>>
) : (KeyEvent) -> Boolean {
    override fun invoke(msg: KeyEvent): kotlin.Boolean {
        // Every Back event is consumed, key-up included, but only key-down acts on it.
        if (msg.nativeKeyEvent.keyCode == 4) { // Back
            if (msg.type == KeyEventType.KeyDown) {
                // Each press closes only the first open layer in this chain. For example, with the
                // EPG and sort menus both open, one press closes EPG and a second press closes
                // sort.
                if (overlayVisible.value) {
                    overlayVisible.value = false
                    groupIndex.value = null
                    focusedChannel.value = null
                } else if (showCategoryMenu.value) {
                    showCategoryMenu.value = false
                } else if (showEpgMenu.value) {
                    showEpgMenu.value = false
                } else if (showSortMenu.value) {
                    showSortMenu.value = false
                } else if (showInfoPanel.value) {
                    showInfoPanel.value = false
                } else if (showChannelList.value) {
                    showChannelList.value = false
                } else {
                    // This is reached only when no panel or overlay flag is set.
                    switchChannel(
                        scope,
                        showPlayer,
                        showChannelList,
                        showEpgMenu,
                        showCategoryMenu,
                        showSortMenu,
                        showInfoPanel,
                        overlayVisible,
                        onPlayChannel,
                        groupName,
                        currentChannel,
                        playerState
                    )
                }
            }
            return true
        }
        // Handle Channel Zapping (Up/Down)
        if (msg.type == KeyEventType.KeyDown) {
            // Any key-down while the channel list is shown calls onBack before the key code is
            // checked. isOverlayOpen is read after that call, so it reflects whatever onBack
            // changed.
            if (showChannelList.value) {
                onBack()
            }
            // Check if any overlay is open
            val isOverlayOpen = showChannelList.value || showEpgMenu.value ||
                                showSortMenu.value || showInfoPanel.value ||
                                showCategoryMenu.value || overlayVisible.value

            when (msg.nativeKeyEvent.keyCode) {
                19, 166 -> { // Key Up / Channel Up
                    if (!isOverlayOpen && channelList.value.isNotEmpty()) {
                        val list = channelList.value
                        // A channel matches the current one by a positive dbId or by a non-null
                        // streamUrl. When nothing matches, no channel is selected, but the key is
                        // still consumed.
                        val currentIndex = list.indexOfFirst {
                            (it.dbId > 0 && it.dbId == currentChannel.value?.dbId) ||
                                (it.streamUrl != null && it.streamUrl == currentChannel.value?.streamUrl)
                        }
                        if (currentIndex != -1) {
                            // Adding list.size before the modulo keeps the index non-negative: at
                            // index 0 of 5, (0-1+5)%5 = 4, which is the last channel.
                            val prevIndex = (currentIndex - 1 + list.size) % list.size
                            onChannelSelected(list[prevIndex])
                            // After a zap, the list flag is set and onBack is called, the same
                            // pair that Down and Select use.
                            showChannelList.value = true
                            onBack()
                        }
                        // The key is consumed only when no overlay is open and the list is
                        // non-empty; otherwise the branch falls through to return false.
                        return true
                    }
                }
                20, 167 -> { // Key Down / Channel Down
                    if (!isOverlayOpen && channelList.value.isNotEmpty()) {
                        val list = channelList.value
                        val currentIndex = list.indexOfFirst {
                            (it.dbId > 0 && it.dbId == currentChannel.value?.dbId) ||
                                (it.streamUrl != null && it.streamUrl == currentChannel.value?.streamUrl)
                        }
                        if (currentIndex != -1) {
                            // This wraps forward: index 4 of 5 gives (4+1)%5 = 0.
                            val nextIndex = (currentIndex + 1) % list.size
                            onChannelSelected(list[nextIndex])
                            showChannelList.value = true
                            onBack()
                        }
                        return true
                    }
                }
                23, 66 -> { // Select / Enter
                    if (!isOverlayOpen) {
                        // When an overlay is open, Select is not consumed and propagates.
                        showChannelList.value = true
                        onBack()
                        return true
                    }
                }
            }
        }
        // Key-ups other than Back, and any key not handled above, return false.
        return false
    }
}
