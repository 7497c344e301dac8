/*
 * Supplies OkHttp with one fixed EventListener, returning the instance given at construction for
 * each call, so that listener must handle concurrent calls.
 */
package app.events;

import okhttp3.Call;
import okhttp3.EventListener;

public final class ListenerFactory implements EventListener.Factory {

    public final EventListener eventListener;

    public ListenerFactory(EventListener eventListener) {
        // Stored as passed, with no null check.
        this.eventListener = eventListener;
    }

    // Every call shares the same listener instance.
    @Override
    public EventListener create(Call call) {
        return eventListener;
    }

}
