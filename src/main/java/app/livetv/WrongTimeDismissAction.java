/*
 * Two dismiss actions sit behind one Function0, picked by kind. Kind 0 sets a boolean state to
 * false, and any other kind calls WrongTimeActivity.dismiss on the target activity.
 */
package app.livetv;

import com.selnetia.smartifyiptvplayer.presentation.wrongtime.WrongTimeActivity;

public final class WrongTimeDismissAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    /**
     * This must be a MutableState for kind 0 and a WrongTimeActivity otherwise, or the cast in
     * invoke fails.
     */
    public final Object target;
    public final int kind;

    public WrongTimeDismissAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final kotlin.Unit invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((androidx.compose.runtime.MutableState) target).setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            default:
                WrongTimeActivity.dismiss((WrongTimeActivity) target);
                return kotlin.Unit.INSTANCE;
        }
    }
}
