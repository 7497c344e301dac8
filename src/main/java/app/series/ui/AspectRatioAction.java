/*
 * Cycles the player's video scaling through Fit, Fill and Zoom on each call, and applies the new
 * mode to the libVLC player when one exists. The next mode is written to the shared
 * currentAspectRatio state first and then read back to set up the player. The ratio string comes
 * from the view's pixel size divided by its greatest common divisor. PlayerScreen.applyCropRatio
 * handles cropping.
 */
package app.series.ui;

import android.view.View;

import app.livetv2.VideoScaleMode;

import org.videolan.libvlc.MediaPlayer;

public final class AspectRatioAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    /**
     * Counts calls and is raised on every call, even when there is no player.
     */
    public final androidx.compose.runtime.MutableIntState $aspectRatioCount$delegate;
    public final androidx.compose.runtime.MutableState $currentAspectRatio$delegate;
    public final androidx.compose.runtime.MutableState $playerInstance$delegate;
    public final View $vlcView;

    public AspectRatioAction(androidx.compose.runtime.MutableIntState aspectRatioCount, androidx.compose.runtime.MutableState currentAspectRatio, androidx.compose.runtime.MutableState playerInstance, View vlcView) {
        this.$aspectRatioCount$delegate = aspectRatioCount;
        this.$currentAspectRatio$delegate = currentAspectRatio;
        this.$playerInstance$delegate = playerInstance;
        this.$vlcView = vlcView;
    }

    @Override
    public final kotlin.Unit invoke() {
        int n = this.$aspectRatioCount$delegate.getIntValue();
        this.$aspectRatioCount$delegate.setIntValue(n + 1);
        // indexOf gives 0, 1 or 2 for the known modes and -1 for anything else, null included. Fit
        // goes to Fill and Fill goes to Zoom; Zoom or an unknown value goes back to Fit.
        int ordinal = java.util.Arrays.asList(VideoScaleMode.Fit, VideoScaleMode.Fill, VideoScaleMode.Zoom).indexOf(this.$currentAspectRatio$delegate.getValue());
        VideoScaleMode nextShape;
        if (ordinal != 0) {
            if (ordinal != 1) {
                nextShape = VideoScaleMode.Fit;
            } else {
                nextShape = VideoScaleMode.Zoom;
            }
        } else {
            nextShape = VideoScaleMode.Fill;
        }
        this.$currentAspectRatio$delegate.setValue(nextShape);
        MediaPlayer mediaPlayer = (MediaPlayer) this.$playerInstance$delegate.getValue();
        // With no player, only the stored mode changes.
        if (mediaPlayer != null) {
            VideoScaleMode currentRatio = (VideoScaleMode) this.$currentAspectRatio$delegate.getValue();
            int vlcWidth = this.$vlcView.getWidth();
            int vlcHeight = this.$vlcView.getHeight();
            // first and second are the working pair for Euclid's method. vlcWidth and vlcHeight
            // stay unchanged for the final division.
            int first = vlcWidth;
            int second = vlcHeight;
            try {
                // Reduce the view size by its greatest common divisor to get the ratio string
                for (;;) {
                    int absFirst = Math.abs(first);
                    int absSecond = Math.abs(second);
                    // Example: 1920x1080 steps through (1080,840), (840,240), (240,120) and
                    // (120,0). The divisor is 120, so the string is "16:9".
                    if (absSecond == 0) {
                        int divisor = absFirst;
                        // A view of zero size ends with a divisor of 0. Clamping it to 1 avoids
                        // division by zero and gives "0:0".
                        if (divisor < 1) {
                            divisor = 1;
                        }
                        String ratioString = "" + vlcWidth / divisor + ':' + vlcHeight / divisor;
                        int mode = java.util.Arrays.asList(VideoScaleMode.Fit, VideoScaleMode.Fill, VideoScaleMode.Zoom).indexOf(currentRatio);
                        if (mode != 0) {
                            if (mode != 1) {
                                if (mode != 2) {
                                    // Reached only for an index outside 0..2. The catch below
                                    // prints the exception.
                                    throw new kotlin.NoWhenBranchMatchedException();
                                }
                                // Zoom clears any forced aspect ratio and relies on the crop
                                // instead. Errors from setAspectRatio are ignored.
                                try {
                                    mediaPlayer.setAspectRatio(null);
                                } catch (Throwable th) {
                                }
                                // If the crop helper returns true, the scale goes back to 0; if
                                // not, a fixed 1.25 scale is used.
                                if (PlayerScreen.applyCropRatio(mediaPlayer, ratioString)) {
                                    mediaPlayer.setScale(0.0F);
                                } else {
                                    mediaPlayer.setScale(1.25F);
                                }
                                break;
                            }
                            // Fill drops any crop and forces the view's own ratio onto the video.
                            PlayerScreen.applyCropRatio(mediaPlayer, null);
                            try {
                                mediaPlayer.setAspectRatio(ratioString);
                            } catch (Throwable th) {
                            }
                            mediaPlayer.setScale(0.0F);
                            break;
                        }
                        // Fit clears both the crop and the forced ratio and resets the scale to 0.
                        PlayerScreen.applyCropRatio(mediaPlayer, null);
                        try {
                            mediaPlayer.setAspectRatio(null);
                        } catch (Throwable th) {
                        }
                        mediaPlayer.setScale(0.0F);
                        break;
                    }
                    first = absSecond;
                    second = absFirst % absSecond;
                }
            } catch (Exception e) {
                // By this point the mode state is already updated, so a failure here only skips
                // the player settings.
                e.printStackTrace();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
