/*
 * Adapts SchedulerModule.provideJobRunner to Dagger's Factory. get resolves the context, event
 * store, api and api source from their providers and passes them to provideJobRunner, which checks
 * the module's result for null. Each get resolves all four providers and calls the module again,
 * so every call yields a new JobRunner with a Handler of its own.
 */
package app.scheduling;

import android.content.Context;

import jobs.Api;
import jobs.JobRunner;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sources.ApiSource;

import store.EventStore;

/**
 * Produces a JobRunner from four providers and resolves all of them again on every get().
 */
public final class JobRunnerFactory implements Factory {
    private final Provider contextProvider;
    private final Provider storeProvider;
    private final Provider apiProvider;
    private final Provider sourceProvider;

    public JobRunnerFactory(
            Provider context, Provider store, Provider api, Provider source) {
        this.contextProvider = context;
        this.storeProvider = store;
        this.apiProvider = api;
        this.sourceProvider = source;
    }

    public static JobRunnerFactory create(
            Provider context, Provider store, Provider api, Provider source) {
        return new JobRunnerFactory(context, store, api, source);
    }

    public static JobRunner provideJobRunner(
            Context context, EventStore eventStore, Api api, ApiSource source) {
        // Throws NullPointerException with this message when the module yields null, so get never
        // returns null.
        return Preconditions.checkNotNull(
                SchedulerModule.provideJobRunner(context, eventStore, api, source),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public JobRunner get() {
        // Provider values are cast in parameter order (context, store, api, source). A provider in
        // the wrong slot throws ClassCastException here, not at construction.
        return provideJobRunner(
                (Context) this.contextProvider.get(),
                (EventStore) this.storeProvider.get(),
                (Api) this.apiProvider.get(),
                (ApiSource) this.sourceProvider.get());
    }
}
