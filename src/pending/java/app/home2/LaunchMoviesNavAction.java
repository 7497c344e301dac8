/*
 * A no-argument action whose kind, fixed at construction, picks between starting the movies screen
 * from a home activity and passing a w_2 owner's pending value to s_2.a. The target is cast to the
 * type that kind expects only when invoked, so a mismatched pair fails then with
 * ClassCastException rather than at construction.
 */
package app.home2;

import android.content.Context;
import android.content.Intent;

import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity;
import com.selnetia.smartifyiptvplayer.presentation.movies.MoviesActivity;

import app.compose.ui.w_2;

import r2.s_2;

public final class LaunchMoviesNavAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public LaunchMoviesNavAction(Object target, int i) {
        this.kind = i;
        this.target = target;
    }
    @Override
    public final kotlin.Unit invoke() {
        // kind 0 starts MoviesActivity with no extras; any other value passes the owner's pending
        // j_2 to s_2.a.
        switch (this.kind) {
            case 0:
                // The activity serves as the Context both for building the Intent and for starting
                // it.
                Context context = (HomeActivity) this.target;
                int i = MoviesActivity.DEFAULT_INT;
                final Intent intent = new Intent(context, MoviesActivity.class);
                context.startActivity(intent);
                return kotlin.Unit.INSTANCE;
            default:
                 w_2 owner = (w_2) this.target;
                 // Read once into a local so the null check and the call see the same value.
                 w_2.b_2 pending = owner.j_2;
                 // With no pending j_2 the call does nothing.
                 if (pending != null) {
                     s_2.a(pending);
                 }
                return kotlin.Unit.INSTANCE;
        }
    }

    private final Object target;

    private final int kind;
}
