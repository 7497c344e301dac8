/*
 * Shuts down a VLC media player by stopping and then releasing it. It afterwards passes the
 * channel to onStopped on both the normal path and the exception path.
 */
package app.livetv;

import com.selnetia.core_data.repository.playlist.ChannelItem;

import org.videolan.libvlc.MediaPlayer;

public final class PlayerStopAndRetryAction implements kotlin.jvm.functions.Function0 {

    public final MediaPlayer mediaPlayer;

    public final kotlin.jvm.functions.Function1 onStopped;

    public final ChannelItem channel;

    public PlayerStopAndRetryAction(MediaPlayer mediaPlayer, kotlin.jvm.functions.Function1 onStopped, ChannelItem channel) {
        this.mediaPlayer = mediaPlayer;
        this.onStopped = onStopped;
        this.channel = channel;
    }

    @Override
    public final Object invoke() {
        try {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            // Release comes after stop and frees the native player, so this MediaPlayer instance
            // is not used again after invoke.
            MediaPlayer mediaPlayer2 = this.mediaPlayer;
            if (mediaPlayer2 != null) {
                mediaPlayer2.release();
            }
            this.onStopped.invoke(this.channel);
        } catch (Exception e) {
            this.onStopped.invoke(this.channel);
        }
        return kotlin.Unit.INSTANCE;
    }
}
