/*
 * Encodes event data for one transport and returns it as EventData again.
 */
package backends;

import events.EventData;

public interface TransportBackend {
    EventData encode(EventData data);
}
