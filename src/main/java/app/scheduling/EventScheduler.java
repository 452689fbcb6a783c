/*
 * Schedules an event asynchronously. On the executor it looks up the event's transport backend by
 * name and encodes the payload with it. Inside the guard it then persists the event and enqueues a
 * job. Each outcome goes to the callback: null on success, otherwise an exception.
 */
package app.scheduling;

import backends.BackendRegistry;
import backends.TransportBackend;

import callbacks.Callback;

import events.Event;
import events.EventData;
import events.SchedulerLogSource;

import guard.Guard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import jobs.JobRunner;

import store.EventStore;

public class EventScheduler implements Scheduler {
    private static final Logger logger = Logger.getLogger(SchedulerLogSource.class.getName());
    private final Executor executor;
    private final BackendRegistry backends;
    private final JobRunner jobRunner;
    private final EventStore eventStore;
    private final Guard guard;

    public EventScheduler(Executor executor, BackendRegistry backends, JobRunner jobRunner, EventStore eventStore, Guard guard) {
        this.executor = executor;
        this.backends = backends;
        this.jobRunner = jobRunner;
        this.eventStore = eventStore;
        this.guard = guard;
    }

    @Override
    public void schedule(Event event, EventData data, Callback callback) {
        // The caller returns at once; the lookup, the storage and the callback all run on whatever
        // thread the executor supplies.
        executor.execute(() -> {
            try {
                TransportBackend backend = backends.get(event.getBackendName());
                // An unknown backend name is not thrown; it is passed to the callback as an
                // IllegalArgumentException, and nothing is stored or enqueued.
                if (backend == null) {
                    String error = String.format(
                            "Transport backend '%s' is not registered", event.getBackendName());
                    logger.warning(error);
                    callback.onResult(new IllegalArgumentException(error));
                    return;
                }
                EventData encodedData = backend.encode(data);
                // The store call and the enqueue share one guarded block, so the job is queued
                // only after persist returns without throwing.
                guard.runGuarded(
                        () -> {
                            eventStore.persist(event, encodedData);
                            jobRunner.enqueue(event, 1);
                            return null;
                        });
                callback.onResult(null);

            } catch (Exception e) {
                logger.warning("Error scheduling event " + e.getMessage());
                callback.onResult(e);
            }
        });
    }
}
