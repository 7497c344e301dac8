/*
 * Kind 0 reports whether the ServerPlaylistImportActivity was started with the
 * return_to_caller_on_skip extra set; any other kind calls a() on the target.
 */
package app.playlist.sync;

import k0.x2_2;

public final class ReturnToCallerAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;

    public ReturnToCallerAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    android.app.Activity activity = (com.selnetia.smartifyiptvplayer.presentation.playlist.ServerPlaylistImportActivity) target;
                    int unsetValue = com.selnetia.smartifyiptvplayer.presentation.playlist.ServerPlaylistImportActivity.UNSET_VALUE;
                    // Returns a boxed Boolean rather than Unit; a missing extra reads as false, so
                    // true only comes from an intent that set it.
                    return activity.getIntent().getBooleanExtra("return_to_caller_on_skip", false);
                }
            default:
                ((x2_2) target).a();
                return kotlin.Unit.INSTANCE;
        }
    }
}
