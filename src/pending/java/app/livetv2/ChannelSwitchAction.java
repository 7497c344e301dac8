/*
 * Commits the channel held in selectedState. It finds the channel's position in
 * channelList.channels by database id and hands that position to trackController.i. It then sets
 * lastChannelState to true and passes the channel to onChannelSelected. The pending selection is
 * cleared afterwards whether or not a channel was waiting.
 */
package app.livetv2;

import com.selnetia.core_data.repository.playlist.ChannelItem;
import d1.c2_2;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.Iterator;

public final class ChannelSwitchAction implements a_2 {
    public final androidx.compose.runtime.MutableState selectedState;
    public final TvLiveTvUiState channelList;
    public final l_2 onChannelSelected;
    public final c2_2 trackController;
    public final androidx.compose.runtime.MutableState lastChannelState;

    public ChannelSwitchAction(androidx.compose.runtime.MutableState selectedState, TvLiveTvUiState channelList, l_2 onChannelSelected, c2_2 trackController, androidx.compose.runtime.MutableState lastChannelState) {
        this.selectedState = selectedState;
        this.channelList = channelList;
        this.onChannelSelected = onChannelSelected;
        this.trackController = trackController;
        this.lastChannelState = lastChannelState;
    }

    @Override
    public final Object invoke() {
        ChannelItem channel = (ChannelItem) selectedState.getValue();
        if (channel != null) {
            // Linear search comparing getDbId values rather than object identity, so the first
            // entry with a matching id wins. For ids 7, 12 and 30 with a selected id of 12, index
            // ends at 1.
            Iterator iter = channelList.channels.iterator();
            int index = 0;
            while (true) {
                if (!iter.hasNext()) {
                    // A channel absent from the list gives -1. That skips trackController but
                    // still marks lastChannelState and selects the channel.
                    index = -1;
                    break;
                } else if (((ChannelItem) iter.next()).getDbId() == channel.getDbId()) {
                    break;
                } else {
                    index++;
                }
            }
            if (index != -1) {
                // Clamp so the index is never past the last entry
                int lastIndex = Math.max(0, channelList.channels.size() - 1);
                // With 10 channels the limit is 9; with one
                // channel the limit is 0.
                if (index > lastIndex) {
                    index = lastIndex;
                }
                trackController.i(index);
            }
            lastChannelState.setValue(Boolean.TRUE);
            onChannelSelected.invoke(channel);
        }
        // Runs even when nothing was selected, so every call leaves selectedState null.
        selectedState.setValue(null);
        return Unit.INSTANCE;
    }
}
