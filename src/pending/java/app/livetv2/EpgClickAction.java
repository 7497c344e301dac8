/*
 * Calls EpgPanelKt.showProgramDetails with the captured EpgShort and click callback, taking the
 * first argument as a d1.q_2 and ignoring the second; the last int comes from d1.l3_2.h(49).
 */
package app.livetv2;

import com.selnetia.core_data.xtream.models.EpgShort;

public final class EpgClickAction implements kotlin.jvm.functions.Function2 {
    public final EpgShort epg;
    public final kotlin.jvm.functions.Function0 onClick;
    public EpgClickAction(EpgShort epg, kotlin.jvm.functions.Function0 onClick, int changed) {
        this.epg = epg;
        this.onClick = onClick;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        d1.q_2 $composer = (d1.q_2)obj;
        int $force = d1.l3_2.h(49);
        EpgPanelKt.showProgramDetails(this.epg, this.onClick, $composer, $force);
        return kotlin.Unit.INSTANCE;
    }
}
