/*
 * Turns a channel pick into a coroutine. Each invoke builds a ChannelSelectJob from the picked
 * ChannelItem plus the shared context, two states and callback, then launches it in the stored
 * scope. invoke returns at once, and the job's work runs later under that scope.
 */
package app.livetv;

import android.content.Context;

import com.selnetia.core_data.repository.playlist.ChannelItem;

public final class ChannelLaunchAction implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {

    public final kotlinx.coroutines.CoroutineScope scope;
    public final Context context;
    public final androidx.compose.runtime.MutableState firstState;
    public final androidx.compose.runtime.MutableState secondState;
    public final kotlin.jvm.functions.Function1 onChannel;

    public ChannelLaunchAction(kotlinx.coroutines.CoroutineScope scope, Context context, androidx.compose.runtime.MutableState firstState, androidx.compose.runtime.MutableState secondState, kotlin.jvm.functions.Function1 onChannel) {
        this.scope = scope;
        this.context = context;
        this.firstState = firstState;
        this.secondState = secondState;
        this.onChannel = onChannel;
    }

    @Override
    public final kotlin.Unit invoke(Object obj) {
        // A fresh job object is made per call, so rapid picks each launch their own coroutine. The
        // argument must be a ChannelItem, or the cast throws before anything is launched.
        ChannelSelectJob channelSelectJob = new ChannelSelectJob(this.context, (ChannelItem) obj, this.firstState, this.secondState, this.onChannel);
        // Default start schedules the coroutine immediately. It belongs to scope, so cancelling
        // the scope also cancels any selection still in progress.
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> channelSelectJob.run(continuation));
        return kotlin.Unit.INSTANCE;
    }
}
