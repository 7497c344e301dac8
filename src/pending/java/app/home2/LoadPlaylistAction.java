package app.home2;

import com.selnetia.core_data.repository.playlist.PlaylistItem;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.BuildersKt;

import androidx.lifecycle.ViewModelKt;

import r0.l_2;

import v.p3_2;
import v.x2_2;
import v.z2_2;

import r2.i_2;

/**
 * kind 0 loads account info, 1 returns A0's result, 2 updates controller fields, and any other
 * value sets a flag false.
 */
public final class LoadPlaylistAction implements kotlin.jvm.functions.Function0 {

    public LoadPlaylistAction(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                HomeViewModel viewModel = (HomeViewModel) this.target;
                // Launched only when idle and a playlist is selected; otherwise nothing starts.
                if (!viewModel.isRefreshing()) {
                    PlaylistItem selectedItem = viewModel.getSelectedItem();
                    if (selectedItem != null) {
                        BuildersKt.launch$default(ViewModelKt.getViewModelScope(viewModel), null, null, new FetchAccountInfoCoroutine(selectedItem, viewModel, null), 3, null);
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                return ((l_2) this.target).A0();
            case 2:
                p3_2 controller2 = (p3_2) this.target;
                x2_2 list2 = (x2_2) i_2.a(controller2, z2_2.a);
                // L and M are written together, so a null list also leaves M null.
                controller2.L = list2;
                controller2.M = list2 != null ? list2.a() : null;
                return kotlin.Unit.INSTANCE;
            default:
                ((androidx.compose.runtime.MutableState) this.target).setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
        }
    }

    private final Object target;

    private final int kind;
}
