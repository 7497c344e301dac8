/*
 * Dismiss handler that closes one layer per call. An open dialog goes first, then a pending
 * channel. Only when neither is present is the supplied onDismissAll callback run.
 */
package app.livetv2;

import com.selnetia.core_data.repository.playlist.ChannelItem;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ChannelDismissAction implements Function0 {
    public final Function0 onDismissAll;
    public final androidx.compose.runtime.MutableState showDialog;
    public final androidx.compose.runtime.MutableState selectedId;
    public final androidx.compose.runtime.MutableState scrollState;
    public final androidx.compose.runtime.MutableState pendingChannel;

    public ChannelDismissAction(Function0 onDismissAll, androidx.compose.runtime.MutableState showDialog, androidx.compose.runtime.MutableState selectedId, androidx.compose.runtime.MutableState scrollState, androidx.compose.runtime.MutableState pendingChannel) {
        this.onDismissAll = onDismissAll;
        this.showDialog = showDialog;
        this.selectedId = selectedId;
        this.scrollState = scrollState;
        this.pendingChannel = pendingChannel;
    }

    @Override
    public final Object invoke() {
        // showDialog must hold a non-null Boolean. Closing the dialog also clears selectedId and
        // scrollState, so a reopened dialog starts with no selection.
        if (((Boolean) showDialog.getValue()).booleanValue()) {
            showDialog.setValue(Boolean.FALSE);
            selectedId.setValue(null);
            scrollState.setValue(null);
        } else if (((ChannelItem) pendingChannel.getValue()) != null) {
            pendingChannel.setValue(null);
        } else {
            onDismissAll.invoke();
        }
        return Unit.INSTANCE;
    }
}
