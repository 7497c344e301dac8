/*
 * Builds a message for each Xtream sync report with PlaylistImportScreen.getSyncStageText and the
 * stored Context, then hands that message and the original progress to a two-argument callback.
 */
package app.playlist.tv;

import android.content.Context;
import com.selnetia.core_data.xtream.repository.XtreamSyncStage;

public final class XtreamStageLabelMapperB implements kotlin.jvm.functions.Function3<Float, XtreamSyncStage, Integer, kotlin.Unit> {
    public final Context context;
    public final kotlin.jvm.functions.Function2 callback;

    public XtreamStageLabelMapperB(Context context, kotlin.jvm.functions.Function2 callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final kotlin.Unit invoke(Float progressObject, XtreamSyncStage stageObject, Integer countObject) {
        Float progress = progressObject;
        XtreamSyncStage stage = stageObject;
        // A null count throws NullPointerException on unboxing; the progress stays boxed, so a
        // null progress reaches the callback.
        int count = countObject;
        String message = PlaylistImportScreen.getSyncStageText(this.context, stage, count);
        // The order is (message, progress), matching a callback such as SetNameAndRatioState.
        this.callback.invoke(message, progress);
        return kotlin.Unit.INSTANCE;
    }
}
