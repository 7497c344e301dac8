/*
 * Mode 0 forwards a track id and clears a Boolean state, mode 1 constructs a t.d2_2 from the two
 * captured objects, and any other mode hands a stored float to a callback and resets it.
 */
package app.series.ui;

import org.videolan.libvlc.MediaPlayer;

public final class TrackSelectionCallback implements kotlin.jvm.functions.Function1 {
    public final int $mode;
    public final Object $authMode;
    public final Object $clearError;
    public TrackSelectionCallback(int mode, Object authMode, Object clearError) {
        this.$mode = mode;
        this.$authMode = authMode;
        this.$clearError = clearError;
    }
    @Override
    public Object invoke(Object obj) {
        // The two captured objects are interpreted according to $mode.
        switch ($mode) {
            // Any argument that is not a TrackDescription, null included, sends -1 to i() in place
            // of a track id.
            case 0:
                ((d1.c2_2) $authMode).i(obj instanceof MediaPlayer.TrackDescription ? ((MediaPlayer.TrackDescription) obj).id : -1);
                ((androidx.compose.runtime.MutableState) $clearError).setValue(false);
                return kotlin.Unit.INSTANCE;
            case 1:
                // Only this mode returns a new object instead of kotlin.Unit.INSTANCE.
                return new t.d2_2((t.s1_2) $authMode, (t.s1_2.a_2) $clearError);
            default:
                x.o3_2 floatHolder = (x.o3_2) $authMode;
                kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) $clearError;
                ((Number) obj).longValue();
                // e is read and reset to 0 before the callback runs, so a stored 2.5 is delivered
                // once and a second invoke delivers 0.0.
                float f = floatHolder.e;
                floatHolder.e = 0.0f;
                callback.invoke(Float.valueOf(f));
                return kotlin.Unit.INSTANCE;
        }
    }
}
