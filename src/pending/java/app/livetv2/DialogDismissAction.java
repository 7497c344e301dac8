/*
 * Closes the dialog whose visibility lives in dialogVisible by writing false through
 * LiveTvPlayerTvScreenKt.setFavoriteOpen. Calling it again leaves the dialog closed and still
 * returns Unit.
 */
package app.livetv2;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DialogDismissAction implements a_2 {
    public final androidx.compose.runtime.MutableState dialogVisible;

    public DialogDismissAction(androidx.compose.runtime.MutableState dialogVisible) {
        this.dialogVisible = dialogVisible;
    }

    @Override
    public final Object invoke() {
        LiveTvPlayerTvScreenKt.setFavoriteOpen(dialogVisible, false);
        return Unit.INSTANCE;
    }
}
