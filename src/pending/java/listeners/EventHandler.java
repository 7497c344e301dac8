/*
 * Callback interface that receives an Event together with its EventData.
 */
package listeners;

import events.Event;
import events.EventData;

public interface EventHandler {
    public abstract void handle(Event event, EventData param);
}
