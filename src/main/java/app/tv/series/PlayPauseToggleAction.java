/*
 * Toggles playback on a libVLC MediaPlayer held in Compose state, or hands the press to a fallback
 * callback when the flag says so, and then runs a follow-up callback on both branches.
 */
package app.tv.series;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import org.videolan.libvlc.MediaPlayer;
import kotlin.Unit;

public final /* synthetic */ class PlayPauseToggleAction implements Function0 {
    public final /* synthetic */ Function0 fallbackAction;
    public final /* synthetic */ Function0 afterAction;
    public final /* synthetic */ MutableState useFallback;
    public final /* synthetic */ MutableState player;

    public PlayPauseToggleAction(Function0 fallbackAction, Function0 afterAction, MutableState useFallback,
            MutableState player) {
        this.fallbackAction = fallbackAction;
        this.afterAction = afterAction;
        this.useFallback = useFallback;
        this.player = player;
    }

    @Override // functions.Function0
    public final Object invoke() {
        if (((Boolean) this.useFallback.getValue()).booleanValue()) {
            this.fallbackAction.invoke();
        } else {
            MediaPlayer mediaPlayer = (MediaPlayer) this.player.getValue();
            // With no player yet the toggle does nothing, but the follow-up callback below still
            // runs.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.play();
                }
            }
        }
        // Placed after the branch so it runs for the fallback, the toggle and the null-player case
        // alike.
        this.afterAction.invoke();
        return Unit.INSTANCE;
    }
}
