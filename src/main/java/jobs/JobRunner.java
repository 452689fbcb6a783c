/*
 * Declares one call that queues an event for a numbered attempt.
 */
package jobs;

import events.Event;

public interface JobRunner {
    void enqueue(Event event, int attempt);
}
