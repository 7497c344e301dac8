/*
 * A two-argument callback that keeps a text and a float progress. It passes them, the caller's
 * composer and fixed flags to PlaylistUpdateScreensKt.showDownloadProgress.
 */
package app.playlist.tv;

/**
 * Forwards the captured text and progress to showDownloadProgress. The incoming integer is
 * discarded.
 */
public final class StringRatioHandler implements kotlin.jvm.functions.Function2 {
    public final String text;
    public final float progress;

    /**
     * The mask is accepted but never kept, so it changes nothing.
     */
    public StringRatioHandler(String text, float progress, int mask) {
        this.text = text;
        this.progress = progress;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        d1.q_2 composer = (d1.q_2) composerObject;
        ((Integer) changedObject).intValue();
        // The flags are the same on every call, whatever the caller passes as the second argument.
        int changed = d1.l3_2.h(1);
        PlaylistUpdateScreensKt.showDownloadProgress(this.text, this.progress, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
