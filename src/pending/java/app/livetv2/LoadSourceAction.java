package app.livetv2;

public final class LoadSourceAction implements ee.p_2 {
    public final String name;
    public final String path;
    public final ee.a_2 onSuccess;
    public final ee.a_2 onFailure;
    public LoadSourceAction(String name, String path, ee.a_2 onSuccess, ee.a_2 onFailure, int changed) {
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
        return rd.s_2.a;
    }
}
