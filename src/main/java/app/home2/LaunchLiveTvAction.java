/*
 * Navigation callback chosen by kind. Kind 0 treats the target as the HomeActivity and starts
 * LiveTvActivity with an explicit intent that carries no extras. Any other kind treats the target
 * as a no-argument function and invokes it.
 */
package app.home2;

import android.content.Context;
import android.content.Intent;

import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity;
import com.selnetia.smartifyiptvplayer.presentation.livetv.LiveTvActivity;

public final class LaunchLiveTvAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public LaunchLiveTvAction(Object target, int i) {
        this.kind = i;
        this.target = target;
    }
    @Override
    public final kotlin.Unit invoke() {
        switch (this.kind) {
            // OpenLiveTvAction builds this class with kind 0 and hands it to validateAndNavigate
            // instead of starting the activity directly.
            case 0:
                Context context = (HomeActivity) this.target;
                int i = LiveTvActivity.DEFAULT_VALUE;
                final Intent intent = new Intent(context, LiveTvActivity.class);
                context.startActivity(intent);
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.jvm.functions.Function0 function02 = (kotlin.jvm.functions.Function0) this.target;
                function02.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }

    private final Object target;

    private final int kind;
}
