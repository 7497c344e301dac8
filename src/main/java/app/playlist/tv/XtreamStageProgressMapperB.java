/*
 * For each Xtream sync report, asks PlaylistUpdateScreensKt.getStageMessage for a message built
 * with the stored Context and sends it, with the unchanged progress, to a two-argument callback.
 * Only the message builder separates it from the label mappers.
 */
package app.playlist.tv;

import android.content.Context;
import com.selnetia.core_data.xtream.repository.XtreamSyncStage;

public final class XtreamStageProgressMapperB implements kotlin.jvm.functions.Function3<Float, com.selnetia.core_data.xtream.repository.XtreamSyncStage, Integer, kotlin.Unit> {
    public final Context context;
    public final kotlin.jvm.functions.Function2 callback;

    public XtreamStageProgressMapperB(Context context, kotlin.jvm.functions.Function2 callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final kotlin.Unit invoke(Float progressObject, com.selnetia.core_data.xtream.repository.XtreamSyncStage stageObject, Integer countObject) {
        Float progress = progressObject;
        XtreamSyncStage stage = stageObject;
        // A null count throws NullPointerException here; a null progress is forwarded untouched.
        int count = countObject;
        String message = PlaylistUpdateScreensKt.getStageMessage(this.context, stage, count);
        // The callback is called with (message, progress), in the order SetNameAndRatioState
        // expects.
        this.callback.invoke(message, progress);
        return kotlin.Unit.INSTANCE;
    }
}
