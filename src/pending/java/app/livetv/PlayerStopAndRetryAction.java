package app.livetv;

import com.selnetia.core_data.repository.playlist.ChannelItem;

import org.videolan.libvlc.MediaPlayer;

/**
 * Stops and releases the player, then hands the channel to onStopped.
 */
public final class PlayerStopAndRetryAction implements ee.a_2 {

    public final MediaPlayer mediaPlayer;

    public final ee.l_2 onStopped;

    public final ChannelItem channel;

    public PlayerStopAndRetryAction(MediaPlayer mediaPlayer, ee.l_2 onStopped, ChannelItem channel) {
        this.mediaPlayer = mediaPlayer;
        this.onStopped = onStopped;
        this.channel = channel;
    }

    @Override
    public final Object invoke() {
        // Whether stop and release succeed or throw, onStopped still runs. A throwing stop skips
        // release.
        try {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                // The player is stopped before it is released. A released player must not be
                // touched again.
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
        return rd.s_2.a;
    }
}
