/*
 * Renders TvFavoriteRemoveDialog from a captured name, path and two callbacks each time it is
 * invoked with a composer. This class never calls onSuccess or onFailure itself; it only passes
 * them on.
 */
package app.livetv2;

public final class LoadSourceAction implements kotlin.jvm.functions.Function2 {
    public final String name;
    public final String path;
    public final kotlin.jvm.functions.Function0 onSuccess;
    public final kotlin.jvm.functions.Function0 onFailure;
    /**
     * The trailing changed argument is discarded.
     */
    public LoadSourceAction(String name, String path, kotlin.jvm.functions.Function0 onSuccess, kotlin.jvm.functions.Function0 onFailure, int changed) {
        this.name = name;
        this.path = path;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        d1.q_2 $composer = (d1.q_2)obj;
        int $force = d1.l3_2.h(385);
        LiveTvContentKt.TvFavoriteRemoveDialog(this.name, this.path, this.onSuccess, this.onFailure, $composer, $force);
        return kotlin.Unit.INSTANCE;
    }
}
