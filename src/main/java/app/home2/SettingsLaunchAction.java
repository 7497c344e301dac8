/*
 * Settings callback keyed by kind, with two Object slots cast per branch. Kind 0 opens
 * SettingsActivity for the view model's selected playlist, or shows a short toast when none is
 * selected. Kind 1 calls two no-argument functions in order. Any other kind sets a Compose boolean
 * state to false and then asks the settings activity to reset its settings.
 */
package app.home2;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.selnetia.core_data.repository.playlist.PlaylistItem;
import com.selnetia.smartifyiptvplayer.R;
import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity;
import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsActivity;
import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsNavigationCallbacks;

import androidx.compose.runtime.MutableState;

public final class SettingsLaunchAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public SettingsLaunchAction(int i, Object target, Object extra) {
        this.kind = i;
        this.target = target;
        this.extra = extra;
    }
    @Override
    public final kotlin.Unit invoke() {
        int kind = this.kind;
        Object extra = this.extra;
        Object target = this.target;
        switch (kind) {
            case 0:
                HomeViewModel homeViewModel = (HomeViewModel) target;
                Context context = (HomeActivity) extra;
                // While a refresh runs, neither the launch nor the toast happens, so the tap is
                // ignored without feedback.
                if (!homeViewModel.isRefreshing()) {
                    PlaylistItem playlistItem = homeViewModel.getSelectedItem();

                    if (playlistItem != null) {
                        int id = playlistItem.getId();
                        int defaultPlaylistId = SettingsActivity.DEFAULT_VALUE;
                        final Intent intent = new Intent(context, SettingsActivity.class);
                        // The playlist is passed by its integer id under extra_playlist_id, the
                        // same key OpenSettingsAction uses. For example, an item with id 12 yields
                        // an int extra of 12.
                        intent.putExtra("extra_playlist_id", id);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, context.getString(R.string.no_active_playlist_msg), Toast.LENGTH_SHORT).show();
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.functions.Function0 first = (kotlin.jvm.functions.Function0) target;
                kotlin.jvm.functions.Function0 second = (kotlin.jvm.functions.Function0) extra;
                // The second function runs only after the first returns normally.
                first.invoke();
                second.invoke();
                return kotlin.Unit.INSTANCE;
            default:
                SettingsNavigationCallbacks settingsNavigationCallbacks = (SettingsNavigationCallbacks) target;
                ((androidx.compose.runtime.MutableState) extra).setValue(Boolean.FALSE);
                // The flag is set to false before resetSettings runs, so it stays false even if
                // the reset throws. The activity is read twice and is passed as the argument to
                // its own resetSettings.
                settingsNavigationCallbacks.getActivity().resetSettings(settingsNavigationCallbacks.getActivity());
                return kotlin.Unit.INSTANCE;
        }
    }

    private final Object target;
    private final Object extra;

    private final int kind;
}
