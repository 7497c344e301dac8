package app.playlist.tv;

/**
 * The flag is lowered before the job is read. A missing job only skips the d call.
 */
public final class ClearJobAction implements ee.a_2 {
    public final d1.e2_2 flagState;
    public final d1.e2_2 jobState;

    public ClearJobAction(d1.e2_2 flagState, d1.e2_2 jobState) {
        this.flagState = flagState;
        this.jobState = jobState;
    }

    @Override
    public final Object invoke() {
        Boolean flag = Boolean.FALSE;
        this.flagState.setValue(flag);
        // Throws ClassCastException if the state holds anything other than oe.o1_2 or null.
        oe.o1_2 job = (oe.o1_2) this.jobState.getValue();
        if (job != null) {
            job.d(null);
        }
        return rd.s_2.a;
    }
}
