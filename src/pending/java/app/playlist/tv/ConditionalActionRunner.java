package app.playlist.tv;

/**
 * Three outcomes. Enabled with confirmation raises the flag. Not enabled runs the action. Enabled
 * without confirmation does neither.
 */
public final class ConditionalActionRunner implements ee.a_2 {
    public final boolean enabled;
    public final boolean needsConfirmation;
    public final ee.a_2 action;
    public final d1.e2_2 flagState;

    public ConditionalActionRunner(boolean enabled, boolean needsConfirmation, ee.a_2 action, d1.e2_2 flagState) {
        this.enabled = enabled;
        this.needsConfirmation = needsConfirmation;
        this.action = action;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        // The field is read once into a local so both branches test the same value.
        boolean enabled = this.enabled;
        if (enabled && this.needsConfirmation) {
            PlaylistManagementTvScreenKt.setFlag(this.flagState, true);
        } else if (!enabled) {
            this.action.invoke();
        }
        return rd.s_2.a;
    }
}
