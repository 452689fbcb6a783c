/*
 * Declares one call that sends an event along with its attempt number.
 */
package jobs;

import events.Event;

public interface Api {
    void send(Event event, int attempt);
}
