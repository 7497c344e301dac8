/*
 * Bundles every argument of PlayerOverlay.PlayerContent and repeats that call each time it is
 * invoked with two arguments. The bundle holds a layout value, visibility and enabled flags, a
 * channel and guide entry, seven no-argument callbacks, volume and brightness values with their
 * change callbacks, and a label. The first invoke argument is cast to d1.q_2 and passed near the
 * end, and the second is ignored. All fields are final and set once, so every replay uses the
 * values captured at construction, and a new volume or brightness needs a new instance.
 */
package app.livetv;

import com.selnetia.core_data.repository.playlist.ChannelItem;
import com.selnetia.core_data.xtream.models.EpgShort;

public final class PlayerContentAction implements kotlin.jvm.functions.Function2 {

    public final r1.j modifier;
    public final boolean controlsVisible;
    public final ChannelItem channel;
    public final EpgShort epg;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 firstAction;
    public final kotlin.jvm.functions.Function0 secondAction;
    public final kotlin.jvm.functions.Function0 thirdAction;
    public final kotlin.jvm.functions.Function0 fourthAction;
    public final kotlin.jvm.functions.Function0 fifthAction;
    public final kotlin.jvm.functions.Function0 sixthAction;
    public final kotlin.jvm.functions.Function0 seventhAction;
    /**
     * volume and maxVolume are forwarded exactly as given, and nothing here checks that volume
     * lies between 0 and maxVolume.
     */
    public final int volume;
    public final int maxVolume;
    public final kotlin.jvm.functions.Function1 onVolumeChange;
    public final float brightness;
    public final kotlin.jvm.functions.Function1 onBrightnessChange;
    public final String label;

    public PlayerContentAction(r1.j modifier, boolean controlsVisible, ChannelItem channel, EpgShort epg, boolean enabled, kotlin.jvm.functions.Function0 firstAction, kotlin.jvm.functions.Function0 secondAction, kotlin.jvm.functions.Function0 thirdAction, kotlin.jvm.functions.Function0 fourthAction, kotlin.jvm.functions.Function0 fifthAction, kotlin.jvm.functions.Function0 sixthAction, kotlin.jvm.functions.Function0 seventhAction, int volume, int maxVolume, kotlin.jvm.functions.Function1 onVolumeChange, float brightness, kotlin.jvm.functions.Function1 onBrightnessChange, String label, int flags) {
        this.modifier = modifier;
        this.controlsVisible = controlsVisible;
        this.channel = channel;
        this.epg = epg;
        this.enabled = enabled;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.sixthAction = sixthAction;
        this.seventhAction = seventhAction;
        this.volume = volume;
        this.maxVolume = maxVolume;
        this.onVolumeChange = onVolumeChange;
        this.brightness = brightness;
        this.onBrightnessChange = onBrightnessChange;
        this.label = label;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The seven callbacks are matched by position only, so reordering them here would wire
        // each slot to a different action without any compile error. The last argument is built by
        // d1.l3_2.h from a fixed constant.
        PlayerOverlay.PlayerContent(this.modifier, this.controlsVisible, this.channel, this.epg, this.enabled, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, this.seventhAction, this.volume, this.maxVolume, this.onVolumeChange, this.brightness, this.onBrightnessChange, this.label, (d1.q_2) obj, d1.l3_2.h(807075847));
        return kotlin.Unit.INSTANCE;
    }
}
