/*
 * Callback that sets a boolean Compose state to false and then, if a second state holds an oe.o1_2
 * object, calls d(null) on it.
 */
package app.playlist.tv;

public final class ClearJobAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final androidx.compose.runtime.MutableState flagState;
    public final androidx.compose.runtime.MutableState jobState;

    public ClearJobAction(androidx.compose.runtime.MutableState flagState, androidx.compose.runtime.MutableState jobState) {
        this.flagState = flagState;
        this.jobState = jobState;
    }

    @Override
    public final kotlin.Unit invoke() {
        Boolean flag = Boolean.FALSE;
        this.flagState.setValue(flag);
        // When the second state is empty, the flag is still cleared and nothing else happens.
        oe.o1_2 job = (oe.o1_2) this.jobState.getValue();
        if (job != null) {
            job.d(null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
