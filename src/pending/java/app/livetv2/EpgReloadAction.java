/*
 * Calls LiveTvPreviewPanel.EmptyChannelPlaceholder, passing the int from d1.l3_2.h(1) before the
 * d1.q_2 cast from the first argument.
 */
package app.livetv2;

public final class EpgReloadAction implements kotlin.jvm.functions.Function2 {
    public EpgReloadAction() {
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        d1.q_2 $composer = (d1.q_2)obj;
        int $force = d1.l3_2.h(1);
        LiveTvPreviewPanel.EmptyChannelPlaceholder($force, $composer);
        return kotlin.Unit.INSTANCE;
    }
}
