/*
 * Renders one EPG program row by handing the captured program entry, title, list state and click
 * callback to EpgProgramItem, together with the composer this action is invoked with.
 */
package app.livetv2;

import com.selnetia.core_data.xtream.models.EpgShort;

public final class EpgSubtitleAction implements kotlin.jvm.functions.Function2 {
    public final EpgShort epg;
    public final String title;
    public final r1.j listState;
    public final kotlin.jvm.functions.Function0 onClick;
    /**
     * The trailing changed argument is accepted but not stored, so it has no effect on what invoke
     * passes on.
     */
    public EpgSubtitleAction(EpgShort epg, String title, r1.j listState, kotlin.jvm.functions.Function0 onClick, int changed) {
        this.epg = epg;
        this.title = title;
        this.listState = listState;
        this.onClick = onClick;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        d1.q_2 $composer = (d1.q_2)obj;
        int $force = d1.l3_2.h(1);
        // Counterpart of EpgTitleAction: the same fields go to EpgProgramItem rather than
        // EpgProgramItemCompact.
        LiveTvPreviewPanel.EpgProgramItem(this.epg, this.title, this.listState, this.onClick, $composer, $force);
        return kotlin.Unit.INSTANCE;
    }
}
