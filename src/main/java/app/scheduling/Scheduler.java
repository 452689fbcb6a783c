/*
 * Contract for scheduling an event with its data, with the outcome reported through the callback.
 */
package app.scheduling;

import callbacks.Callback;

import events.Event;
import events.EventData;

public interface Scheduler {
    void schedule(Event event, EventData data, Callback callback);
}
