/*
 * Tests EventScheduler with a same-thread executor and lambdas that record what they receive.
 * schedule must look up the backend by the event's name, encode the data, persist the encoded
 * value, enqueue attempt 1, and report null to the callback. On failure it must report the
 * exception and store nothing. The tests also check that the factories wire their providers and
 * that JobRunnerFactory's runner reaches the api once the main looper runs. Finally,
 * ScopedProvider must cache a single instance.
 */
package app.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

import app.scoped.ScopedProvider;
import backends.TransportBackend;
import events.Event;
import events.EventData;
import guard.Guard;
import javax.inject.Provider;
import jobs.Api;
import jobs.JobRunner;

@RunWith(RobolectricTestRunner.class)
public class EventSchedulerTest {
    /**
     * Runs work on the calling thread, so schedule has finished every step before the assertions.
     */
    final Executor direct = Runnable::run;
    /**
     * The event's name "http" is the one name the registry lambda below maps to a backend.
     */
    final Event event = () -> "http";
    final EventData data = new EventData() { };
    final EventData encoded = new EventData() { };
    final List<Object> stored = new ArrayList<>();
    final List<Object> sent = new ArrayList<>();
    /**
     * Starts non-null, so assertNull proves the callback ran with null rather than never running.
     */
    final Exception[] outcome = {new Exception("not reported")};
    /**
     * Runs the given work at once and returns its result, adding nothing around it.
     */
    final Guard guard = new Guard() {
        @Override
        public <T> T runGuarded(Supplier<T> work) {
            return work.get();
        }
    };
    /**
     * Records only the attempt number, so sent shows how many enqueues happened and with which
     * attempt.
     */
    final JobRunner runner = (e, attempt) -> sent.add(attempt);

    EventScheduler scheduler(TransportBackend backend) {
        // The registry returns null for any name but "http", which schedule must treat as an
        // unknown backend.
        return new EventScheduler(direct, name -> name.equals("http") ? backend : null, runner,
                (e, d) -> stored.add(d), guard);
    }

    @Test
    public void schedulePersistsTheEncodedDataThenEnqueues() {
        // The backend encodes only this exact data instance into encoded. Finding encoded in
        // stored proves the encoded value, not the input, is what gets persisted.
        scheduler(d -> d == data ? encoded : null).schedule(event, data, e -> outcome[0] = e);

        assertNull(outcome[0]);
        assertEquals(List.of(encoded), stored);
        assertEquals(List.of(1), sent);
    }

    @Test
    public void unregisteredBackendIsReportedAndNothingStored() {
        // "smtp" gets null from the registry, so an IllegalArgumentException is expected, with
        // neither the store nor the runner touched.
        scheduler(d -> d).schedule(() -> "smtp", data, e -> outcome[0] = e);

        assertTrue(outcome[0] instanceof IllegalArgumentException);
        assertTrue(stored.isEmpty());
        assertTrue(sent.isEmpty());
    }

    @Test
    public void encodingFailureIsReported() {
        IllegalStateException failure = new IllegalStateException("cannot encode");
        // assertSame shows the very exception thrown while encoding reaches the callback without
        // being wrapped.
        scheduler(d -> { throw failure; }).schedule(event, data, e -> outcome[0] = e);

        assertSame(failure, outcome[0]);
        assertTrue(stored.isEmpty());
    }

    @Test
    public void factoriesBuildFromTheirProviders() {
        JobRunner[] built = new JobRunner[1];
        // The casts give the nested lambdas their functional types. The backend d -> d returns the
        // data unchanged.
        EventScheduler fromFactory = EventSchedulerFactory.create(() -> direct,
                () -> (backends.BackendRegistry) name -> (TransportBackend) d -> d,
                () -> runner, () -> (store.EventStore) (e, d) -> stored.add(d), () -> guard).get();
        fromFactory.schedule(event, data, e -> outcome[0] = e);
        assertNull(outcome[0]);
        assertEquals(List.of(1), sent);

        Context context = RuntimeEnvironment.getApplication();
        Api api = (e, attempt) -> sent.add("api " + attempt);
        sources.ApiSource source = () -> api;
        assertSame(api, ApiProvider.create(() -> source).get());
        built[0] = JobRunnerFactory.create(() -> context, () -> null, () -> api, () -> source).get();
        built[0].enqueue(event, 3);
        // idle drains the main looper, so any work the runner posted there has run before the
        // check.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // "api 3" shows that the attempt given to enqueue reaches send unchanged.
        assertEquals("api 3", sent.get(sent.size() - 1));
    }

    @Test
    public void scopedProviderHandsOutOneInstance() {
        int[] calls = {0};
        // The supplier counts its calls, and each call would build a new array.
        Provider<Object> scoped = ScopedProvider.scope(() -> new Object[]{calls[0]++});

        // Two gets return the same object, and the count of 1 shows the supplier ran only once.
        assertSame(scoped.get(), scoped.get());
        assertEquals(1, calls[0]);
        // Scoping a provider that is already scoped returns it as it is, not a second wrapper.
        assertSame(scoped, ScopedProvider.scope(scoped));
    }
}
