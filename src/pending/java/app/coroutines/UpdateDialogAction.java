/*
 * A composable content lambda that draws the update dialog from the stored update details, a force
 * flag, and three callbacks for later, update and close.
 */
package app.coroutines;

import com.selnetia.core_data.api.internal.login.AppUpdateDetails;

import compose.CollectionFactory;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class UpdateDialogAction implements Function2 {
    public final AppUpdateDetails details;
    public final boolean force;
    public final Function0 onLater;
    public final Function0 onUpdate;
    public final Function0 onClose;

    public UpdateDialogAction(AppUpdateDetails appUpdateDetails, boolean z, Function0 function0, Function0 function02, Function0 function03, int i) {
        this.details = appUpdateDetails;
        this.force = z;
        this.onLater = function0;
        this.onUpdate = function02;
        this.onClose = function03;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int coroutine = CollectionFactory.key(1);
        // The Composer comes from the first argument and the second is ignored. How the force flag
        // changes the dialog is decided inside UpdateDialog, not here.
        UpdateDialogKt.UpdateDialog(this.details, this.force, this.onLater, this.onUpdate, this.onClose, (Composer) obj, coroutine);
        return Unit.INSTANCE;
    }
}
