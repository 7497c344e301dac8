/*
 * Stops and then releases a VLC media player, and afterwards reports the channel to a callback.
 * The callback runs whether or not the shutdown threw.
 */
package app.livetv;

import com.selnetia.core_data.repository.playlist.ChannelItem;

import org.videolan.libvlc.MediaPlayer;

public final class PlayerStopAndNotifyAction implements kotlin.jvm.functions.Function0 {

    public final MediaPlayer mediaPlayer;

    public final kotlin.jvm.functions.Function1 onStopped;

    public final ChannelItem channel;

    public PlayerStopAndNotifyAction(MediaPlayer mediaPlayer, kotlin.jvm.functions.Function1 onStopped, ChannelItem channel) {
        this.mediaPlayer = mediaPlayer;
        this.onStopped = onStopped;
        this.channel = channel;
    }

    @Override
    public final Object invoke() {
        try {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                // A null player skips both stop and release, but onStopped still runs.
                mediaPlayer.stop();
            }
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
