package app.playlist.ui;

public final class ResetJobAction implements ee.a_2 {
    public final d1.e2_2 flagState;
    public final d1.e2_2 jobHolder;

    public ResetJobAction(d1.e2_2 flagState, d1.e2_2 jobHolder) {
        this.flagState = flagState;
        this.jobHolder = jobHolder;
    }

    /**
     * The flag is cleared even when no job is held.
     */
    @Override
    public final Object invoke() {
        Boolean value = Boolean.FALSE;
        flagState.setValue(value);
        oe.o1_2 job = (oe.o1_2) jobHolder.getValue();
        // With no stored job, only the flag changes.
        if (job != null) {
            job.d(null);
        }
        return rd.s_2.a;
    }
}
