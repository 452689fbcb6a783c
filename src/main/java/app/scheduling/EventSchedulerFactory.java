/*
 * Dagger factory holding five providers. On each get() it pulls an executor, a backend registry, a
 * job runner, an event store and a guard from them, then builds a new EventScheduler from those
 * values.
 */
package app.scheduling;

import backends.BackendRegistry;

import guard.Guard;

import java.util.concurrent.Executor;

import jobs.JobRunner;

import javax.inject.Provider;

import dagger.internal.Factory;

import store.EventStore;

public final class EventSchedulerFactory implements Factory {
    /**
     * The providers are untyped, so get() casts each result; a provider that yields the wrong type
     * fails with ClassCastException when get() runs, not when the factory is constructed.
     */
    private final Provider executorProvider;
    private final Provider backendsProvider;
    private final Provider jobRunnerProvider;
    private final Provider eventStoreProvider;
    private final Provider guardProvider;

    public EventSchedulerFactory(
            Provider executor,
            Provider backends,
            Provider jobRunner,
            Provider eventStore,
            Provider guard) {
        this.executorProvider = executor;
        this.backendsProvider = backends;
        this.jobRunnerProvider = jobRunner;
        this.eventStoreProvider = eventStore;
        this.guardProvider = guard;
    }

    public static EventSchedulerFactory create(
            Provider executor,
            Provider backends,
            Provider jobRunner,
            Provider eventStore,
            Provider guard) {
        return new EventSchedulerFactory(executor, backends, jobRunner, eventStore, guard);
    }

    /**
     * Builds a scheduler from dependencies that are already resolved, with no providers involved;
     * get() delegates here after resolving its own.
     */
    public static EventScheduler createScheduler(
            Executor executor,
            BackendRegistry backends,
            JobRunner jobRunner,
            EventStore eventStore,
            Guard guard) {
        return new EventScheduler(executor, backends, jobRunner, eventStore, guard);
    }

    @Override
    public EventScheduler get() {
        // Providers are queried in constructor-argument order, once each per get() call.
        return createScheduler(
                (Executor) this.executorProvider.get(),
                (BackendRegistry) this.backendsProvider.get(),
                (JobRunner) this.jobRunnerProvider.get(),
                (EventStore) this.eventStoreProvider.get(),
                (Guard) this.guardProvider.get());
    }
}
