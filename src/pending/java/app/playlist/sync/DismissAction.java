/*
 * Three dismiss actions chosen by kind: kind 0 calls routeNext on a ServerPlaylistImportActivity,
 * kind 1 calls onCancel on the target, and any other kind finishes a SignupActivity.
 */
package app.playlist.sync;

import com.selnetia.smartifyiptvplayer.presentation.playlist.ServerPlaylistImportActivity;
import com.selnetia.smartifyiptvplayer.presentation.signup.SignupActivity;

import k0.x2_2;

public final class DismissAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    /**
     * Must match the runtime type of target, because each branch casts without checking first.
     */
    public final int kind;
    public final Object target;

    public DismissAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (kind) {
            case 0:
                ServerPlaylistImportActivity.routeNext((ServerPlaylistImportActivity) target);
                return kotlin.Unit.INSTANCE;
            case 1:
                ((x2_2) target).onCancel();
                return kotlin.Unit.INSTANCE;
            default:
                ((SignupActivity) target).finish();
                return kotlin.Unit.INSTANCE;
        }
    }
}
