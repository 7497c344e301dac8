/*
 * Captures every argument PlayerControls takes except the composer and flags, then replays them
 * unchanged each time invoke is called with a composer. This way the same channel, times, label,
 * mode, handles and actions reach MoviePlayerKt.PlayerControls on every call.
 */
package app.tv.movies;

import app.livetv2.PlaybackMode;
import com.selnetia.core_data.repository.playlist.ChannelItem;
import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import w1.e0_2;

/**
 * Calls PlayerControls again with the captured arguments and the composer it is given.
 */
public final class ChannelPlaybackContent implements p_2 {
    /**
     * All fields are final and set once in the constructor, so every invoke passes identical
     * values; changing any of them needs a new instance.
     */
    public final ChannelItem channel;
    public final boolean flag;
    /**
     * positionMs and durationMs are forwarded as given, with no check here that the position lies
     * within the duration.
     */
    public final long positionMs;
    public final long durationMs;
    public final e0_2 firstHandle;
    public final e0_2 secondHandle;
    public final String label;
    public final PlaybackMode mode;
    /**
     * The a_2 actions are named only by their constructor position, not by what PlayerControls
     * does with each, so match them by position.
     */
    public final a_2 firstAction;
    public final a_2 secondAction;
    public final l_2 onValue;
    public final a_2 thirdAction;
    public final a_2 fourthAction;
    public final a_2 fifthAction;
    public final a_2 sixthAction;
    public final a_2 seventhAction;

    public ChannelPlaybackContent(ChannelItem channel, boolean flag, long positionMs, long durationMs, e0_2 firstHandle, e0_2 secondHandle, String label, PlaybackMode mode, a_2 firstAction, a_2 secondAction, l_2 onValue, a_2 thirdAction, a_2 fourthAction, a_2 fifthAction, a_2 sixthAction, a_2 seventhAction, int changed) {
        this.channel = channel;
        this.flag = flag;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.firstHandle = firstHandle;
        this.secondHandle = secondHandle;
        this.label = label;
        this.mode = mode;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.onValue = onValue;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.sixthAction = sixthAction;
        this.seventhAction = seventhAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast throws ClassCastException if the first argument is not a q_2.
        q_2 composer = (q_2) obj;
        ((Number) obj2).intValue();
        // Flags come from l3_2.h applied to the constant 221185, the same on every call.
        int flags = l3_2.h(221185);
        // Argument order must match PlayerControls exactly: seven a_2 actions, two e0_2 handles
        // and two longs share types, so a swap still compiles.
        MoviePlayerKt.PlayerControls(this.channel, this.flag, this.positionMs, this.durationMs, this.firstHandle, this.secondHandle, this.label, this.mode, this.firstAction, this.secondAction, this.onValue, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, this.seventhAction, composer, flags);
        // Returns Unit.INSTANCE whatever PlayerControls did.
        return Unit.INSTANCE;
    }
}
