/*
 * Stores every argument of a LoginTextField call, twelve values plus three int flag words, and
 * replays them into LoginTvScreenKt.LoginTextField each time it is invoked with a composer. Unlike
 * the other handlers here, the flag words come from the constructor rather than being fixed.
 */
package accounts;

import d1.l3_2;

import k0.e2_2;

public final class PlaylistActionHandler implements kotlin.jvm.functions.Function2 {
    public final String value;
    public final kotlin.jvm.functions.Function1 onValueChange;
    public final String label;
    public final e2.d_2 state;
    public final boolean enabled;
    public final boolean readOnly;
    public final kotlin.jvm.functions.Function0 onClick;
    public final e2_2 focusState;
    public final boolean isPassword;
    public final int keyboardType;
    public final boolean visible;
    public final w1.e0_2 playerController;
    /**
     * changedFlags reaches l3_2.h with its lowest bit set by | 1; for example 0b0110 becomes
     * 0b0111, and a value whose lowest bit is already set is unchanged.
     */
    public final int changedFlags;
    /**
     * changedFlags1 goes to l3_2.h unchanged, and defaultFlags is passed as the raw int.
     */
    public final int changedFlags1;
    public final int defaultFlags;

    /**
     * The twelve values come in LoginTextField's order; value and label are both Strings and
     * enabled, readOnly, isPassword and visible are all booleans, so a reordering still compiles.
     */
    public PlaylistActionHandler(
            String value, kotlin.jvm.functions.Function1 onValueChange, String label,
            e2.d_2 state, boolean enabled, boolean readOnly,
            kotlin.jvm.functions.Function0 onClick, e2_2 focusState, boolean isPassword,
            int keyboardType, boolean visible, w1.e0_2 playerController,
            int changedFlags, int changedFlags1, int defaultFlags) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.label = label;
        this.state = state;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.onClick = onClick;
        this.focusState = focusState;
        this.isPassword = isPassword;
        this.keyboardType = keyboardType;
        this.visible = visible;
        this.playerController = playerController;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Replays LoginTextField with the captured arguments. The composer comes from param1 and
     * param2 is read but does not affect the call.
     */
    @Override
    public final Object invoke(Object param1, Object param2) {
        d1.q_2 composer = (d1.q_2) param1;
        ((Integer) param2).intValue();

        LoginTvScreenKt.LoginTextField(
                value, onValueChange, label, state, enabled, readOnly, onClick,
                focusState, isPassword, keyboardType, visible, playerController,
                composer,
                l3_2.h(changedFlags | 1),
                l3_2.h(changedFlags1),
                defaultFlags
        );
        return kotlin.Unit.INSTANCE;
    }
}
