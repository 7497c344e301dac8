/*
 * Bundles playback settings, positions, sizes and callbacks into final fields so that invoke can
 * forward them to PlayerScreen.PlayerControls. Nothing is computed from the fields, and each one
 * passes through unchanged. The instance holds no mutable state, so repeated invokes make
 * identical calls apart from the first argument.
 */
package app.series.ui;

import app.livetv.ListItemShape;

/**
 * Renders PlayerControls from 23 captured values in constructor order. No flags value is kept, so
 * the call uses a fixed constant.
 */
public final class PlayerScreenBlock implements kotlin.jvm.functions.Function2 {
    public final String $url;
    public final boolean $autoPlay;
    public final boolean $muted;
    public final boolean $fullscreen;
    /**
     * positionMs and durationMs are adjacent longs, so reversing them compiles without complaint.
     */
    public final long $positionMs;
    public final long $durationMs;
    /**
     * width and height are adjacent ints, so a swap between them also compiles.
     */
    public final int $width;
    public final int $height;
    /**
     * onSeek, onVolume, onStop and onError are all Function1, so any swap among those four
     * compiles too, just as with the Function0 group.
     */
    public final kotlin.jvm.functions.Function1 $onSeek;
    public final float $volume;
    public final kotlin.jvm.functions.Function1 $onVolume;
    public final kotlin.jvm.functions.Function0 $onPlay;
    public final kotlin.jvm.functions.Function0 $onPause;
    public final kotlin.jvm.functions.Function1 $onStop;
    public final kotlin.jvm.functions.Function0 $onBack;
    public final kotlin.jvm.functions.Function0 $onNext;
    public final kotlin.jvm.functions.Function0 $onPrevious;
    public final kotlin.jvm.functions.Function0 $onLock;
    public final kotlin.jvm.functions.Function0 $onUnlock;
    /**
     * streamInfo is the only ListItemShape, so the compiler does check its position.
     */
    public final ListItemShape $streamInfo;
    public final kotlin.jvm.functions.Function0 $onRetry;
    public final boolean $controlsVisible;
    public final kotlin.jvm.functions.Function1 $onError;
    /**
     * Parameter order must match both the field assignments and the argument list in invoke, so
     * adding a parameter means updating all three. flags is read nowhere, so any value passed for
     * it has no effect.
     */
    public PlayerScreenBlock(String url, boolean autoPlay, boolean muted, boolean fullscreen, long positionMs, long durationMs, int width, int height, kotlin.jvm.functions.Function1 onSeek, float volume, kotlin.jvm.functions.Function1 onVolume, kotlin.jvm.functions.Function0 onPlay, kotlin.jvm.functions.Function0 onPause, kotlin.jvm.functions.Function1 onStop, kotlin.jvm.functions.Function0 onBack, kotlin.jvm.functions.Function0 onNext, kotlin.jvm.functions.Function0 onPrevious, kotlin.jvm.functions.Function0 onLock, kotlin.jvm.functions.Function0 onUnlock, ListItemShape streamInfo, kotlin.jvm.functions.Function0 onRetry, boolean controlsVisible, kotlin.jvm.functions.Function1 onError, int flags) {
        this.$url = url;
        this.$autoPlay = autoPlay;
        this.$muted = muted;
        this.$fullscreen = fullscreen;
        this.$positionMs = positionMs;
        this.$durationMs = durationMs;
        this.$width = width;
        this.$height = height;
        this.$onSeek = onSeek;
        this.$volume = volume;
        this.$onVolume = onVolume;
        this.$onPlay = onPlay;
        this.$onPause = onPause;
        this.$onStop = onStop;
        this.$onBack = onBack;
        this.$onNext = onNext;
        this.$onPrevious = onPrevious;
        this.$onLock = onLock;
        this.$onUnlock = onUnlock;
        this.$streamInfo = streamInfo;
        this.$onRetry = onRetry;
        this.$controlsVisible = controlsVisible;
        this.$onError = onError;
    }
    /**
     * The second argument is only cast to Number and discarded. A non-Number throws
     * ClassCastException, and null throws NullPointerException on unboxing.
     */
    @Override
    public Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // 12582913 is 0xC00001: bits 22 and 23 plus the lowest bit, the same bit the other blocks
        // force with "| 1".
        int i = d1.l3_2.h(12582913);
        // Arguments are positional, and onPlay, onPause, onNext, onPrevious, onLock and onUnlock
        // all share one type. Any swap among them compiles silently.
        app.series.ui.PlayerScreen.PlayerControls(
                $url,
                $autoPlay,
                $muted,
                $fullscreen,
                $positionMs,
                $durationMs,
                $width,
                $height,
                $onSeek,
                $volume,
                $onVolume,
                $onPlay,
                $onPause,
                $onStop,
                $onBack,
                $onNext,
                $onPrevious,
                $onLock,
                $onUnlock,
                $streamInfo,
                $onRetry,
                $controlsVisible,
                $onError,
                (d1.q_2) obj,
                i
        );
        // Whatever PlayerControls produces is ignored, and Unit is returned regardless.
        return kotlin.Unit.INSTANCE;
    }
}
