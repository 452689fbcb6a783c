/*
 * Supplies the JobRunner as a lambda that queues each job on the main thread.
 */
package app.scheduling;

import android.content.Context;
import android.os.Handler;

import jobs.Api;
import jobs.JobRunner;

import sources.ApiSource;

import store.EventStore;

public abstract class SchedulerModule {
    /**
     * @return a runner that sends each job through the api on the context's main looper
     */
    static JobRunner provideJobRunner(Context context, EventStore eventStore, Api api, ApiSource source) {
        Handler handler = new Handler(context.getMainLooper());
        // api.send runs later on the main looper's thread rather than inside the caller's call.
        return (event, attempt) -> handler.post(() -> api.send(event, attempt));
    }
}
