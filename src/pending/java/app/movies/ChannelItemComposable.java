/*
 * Wraps one call to PlayerScreen.PlayerControls as a Function2 taking a Composer. The channel,
 * flags, sizes, speeds and callbacks are captured as final fields at construction, so each
 * invocation repeats the call with exactly those values, and different values need a new instance.
 * The second invoke argument is not read. The changed value passed on is a fixed constant run
 * through RecomposeScopeImplKt.updateChangedFlags, not one stored per instance.
 */
package app.movies;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.selnetia.core_data.repository.playlist.ChannelItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChannelItemComposable implements Function2 {
    public final ChannelItem $channel;
    public final boolean $isPlaying;
    public final boolean $isMuted;
    public final boolean $isFavorite;
    public final long $safeWidth;
    public final long $playbackSpeed;
    public final boolean $isShorts;
    public final int $screenWidth;
    public final int $screenHeight;
    public final Function1 $onPlayPause;
    public final float $playbackSpeedValue;
    public final Function1 $onSpeedChange;
    public final Function0 $onSleepTimer;
    public final Function0 $onToggleFavorite;
    public final Function1 $onReportProblem;
    public final Function0 $onShowList;
    public final Function0 $onShowChannels;
    public final Function0 $onBack;
    public final Function0 $onRecord;
    public final Function0 $onStop;
    public final Function0 $onRewind;
    public final Function0 $onTrackInfo;
    public final boolean $isFirstChannel;
    public final Function1 $onValueChange;

    /**
     * Arguments are stored in the order PlayerControls takes them, so adding a parameter means
     * changing the fields, this constructor and the call in invoke together.
     */
    public ChannelItemComposable(ChannelItem channelItem, boolean z, boolean z2, boolean z3, long l, long l2, boolean z4, int n,
            int n2,
            Function1 function1,
            float f, Function1 function12,
            Function0 function0,
            Function0 function02,
            Function1 function13,
            Function0 function03,
            Function0 function04,
            Function0 function05,
            Function0 function06,
            Function0 function07,
            Function0 function08,
            Function0 function09,
            boolean bl3,
            Function1 function14,
            int n3) {
        this.$channel = channelItem;
        this.$isPlaying = z;
        this.$isMuted = z2;
        this.$isFavorite = z3;
        this.$safeWidth = l;
        this.$playbackSpeed = l2;
        this.$isShorts = z4;
        this.$screenWidth = n;
        this.$screenHeight = n2;
        this.$onPlayPause = function1;
        // Float speed value, kept apart from the long $playbackSpeed; both reach PlayerControls in
        // separate slots.
        this.$playbackSpeedValue = f;
        this.$onSpeedChange = function12;
        this.$onSleepTimer = function0;
        this.$onToggleFavorite = function02;
        this.$onReportProblem = function13;
        this.$onShowList = function03;
        this.$onShowChannels = function04;
        this.$onBack = function05;
        this.$onRecord = function06;
        this.$onStop = function07;
        this.$onRewind = function08;
        this.$onTrackInfo = function09;
        this.$isFirstChannel = bl3;
        this.$onValueChange = function14;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        // The order must match PlayerControls exactly. Neighbours share types (several booleans,
        // two longs, two ints, runs of Function0), so a swap still compiles but passes the wrong
        // value.
        PlayerScreen.PlayerControls(this.$channel, this.$isPlaying, this.$isMuted, this.$isFavorite, this.$safeWidth, this.$playbackSpeed, this.$isShorts, this.$screenWidth, this.$screenHeight, this.$onPlayPause, this.$playbackSpeedValue, this.$onSpeedChange, this.$onSleepTimer, this.$onToggleFavorite, this.$onReportProblem, this.$onShowList, this.$onShowChannels, this.$onBack, this.$onRecord, this.$onStop, this.$onRewind, this.$onTrackInfo, this.$isFirstChannel, this.$onValueChange,
                composer, RecomposeScopeImplKt.updateChangedFlags(100663297));
        return Unit.INSTANCE;
    }

}
