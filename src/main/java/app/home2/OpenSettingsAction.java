/*
 * Two-mode callback keyed by kind, with two Object slots cast per branch. Kind 0 reads target as
 * the view model and extra as the HomeActivity, then opens SettingsActivity for the selected
 * playlist. Any other kind reads both slots as no-argument functions and calls target first, then
 * extra.
 */
package app.home2;

import android.content.Context;
import android.content.Intent;

import com.selnetia.core_data.repository.playlist.PlaylistItem;
import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity;
import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsActivity;

public final class OpenSettingsAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public OpenSettingsAction(int i, Object target, Object extra) {
        this.kind = i;
        this.target = target;
        this.extra = extra;
    }
    @Override
    public final kotlin.Unit invoke() {
        int i = this.kind;
        Object extra = this.extra;
        Object target = this.target;
        switch (i) {
            case 0:
                HomeViewModel homeViewModel = (HomeViewModel) target;
                Context context = (HomeActivity) extra;
                // Nothing happens while a refresh runs or when no playlist is selected. Unlike
                // SettingsLaunchAction, no toast reports the missing playlist.
                if (!homeViewModel.isRefreshing()) {
                    PlaylistItem playlistItem = homeViewModel.getSelectedItem();
                    if (playlistItem != null) {
                        int id = playlistItem.getId();
                        int defaultPlaylistId = SettingsActivity.DEFAULT_VALUE;
                        final Intent intent = new Intent(context, SettingsActivity.class);
                        // The settings screen receives the playlist by its integer id under the
                        // key extra_playlist_id. For example, a selected item with id 7 yields an
                        // int extra of 7.
                        intent.putExtra("extra_playlist_id", id);
                        context.startActivity(intent);
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.jvm.functions.Function0 first = (kotlin.jvm.functions.Function0) target;
                kotlin.jvm.functions.Function0 second = (kotlin.jvm.functions.Function0) extra;
                // The order is fixed: if the first function throws, the second never runs.
                first.invoke();
                second.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }

    private final Object target;
    private final Object extra;

    private final int kind;
}
