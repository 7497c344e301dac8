/*
 * Sets a Boolean flag to false, then calls d(null) on the job stored in jobHolder when there is
 * one.
 */
package app.playlist.ui;

public final class ResetJobAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final androidx.compose.runtime.MutableState flagState;
    public final androidx.compose.runtime.MutableState jobHolder;

    public ResetJobAction(androidx.compose.runtime.MutableState flagState, androidx.compose.runtime.MutableState jobHolder) {
        this.flagState = flagState;
        this.jobHolder = jobHolder;
    }

    @Override
    public final kotlin.Unit invoke() {
        Boolean value = Boolean.FALSE;
        // The flag is cleared before the job is read, so it is reset even when jobHolder holds
        // null.
        flagState.setValue(value);
        oe.o1_2 job = (oe.o1_2) jobHolder.getValue();
        if (job != null) {
            job.d(null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
