/*
 * Kind 0 reads the return_to_management extra from the ServerPlaylistImportActivity's launch
 * intent and returns it; any other kind flips a Boolean Compose state.
 */
package app.playlist.sync;

import androidx.compose.runtime.MutableState;

public final class ReturnToManagementAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;

    public ReturnToManagementAction(Object target, int kind) {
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
                    // A missing extra defaults to false, so the caller only gets true when the
                    // launching intent set it explicitly.
                    return activity.getIntent().getBooleanExtra("return_to_management", false);
                }
            default:
                {
                    androidx.compose.runtime.MutableState state = (androidx.compose.runtime.MutableState) target;
                    // Toggles the value, so true becomes false and false becomes true; a null
                    // value throws on unboxing.
                    state.setValue(!(Boolean) state.getValue());
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
