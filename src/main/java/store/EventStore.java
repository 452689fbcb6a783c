/*
 * Declares one call that stores an event together with its data.
 */
package store;

import events.Event;
import events.EventData;

public interface EventStore {
    void persist(Event event, EventData data);
}
