/*
 * Keeps one process-wide TransportComponent, created lazily by initialize. getInstance reads
 * TransportImpl instances from it, so initialize must run first. Each instance holds two clocks,
 * an event store and a work scheduler. createTransport pairs a destination's payload with a set of
 * encodings in a TransportRequest bound to this instance.
 */
package transport;

import android.content.Context;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import api.Encoding;
import api.TransportFactory;
import backend.EncodedEvent;
import store.EventStore;
import time.Clock;
import work.WorkInitializer;
import work.WorkScheduler;

public class TransportImpl implements Transport {
    public final WorkScheduler workScheduler;
    public final Clock uptimeClock;
    public final Clock wallClock;
    public final EventStore eventStore;
    /**
     * Volatile so the unlocked first check in initialize sees a fully built component set by
     * another thread.
     */
    public static volatile TransportComponent instance = null;

    public TransportImpl(
            Clock wallClock,
            Clock uptimeClock,
            EventStore eventStore,
            WorkScheduler workScheduler,
            WorkInitializer workInitializer) {
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;

        // Hands the initializer's startup work to its executor.
        workInitializer.executor.execute(new androidx.activity.d_2(workInitializer));
    }

    /** Throws if {@link #initialize(Context)} has not been called yet. */
    public static TransportImpl getInstance() {
        TransportComponent transportComponent = instance;
        if (transportComponent == null) {
            throw new IllegalStateException("Not initialized!");
        }

        return ((TransportRuntimeComponent) transportComponent).transportImplProvider.get();
    }

    public static void initialize(Context applicationContext) {
        if (instance == null) {
            synchronized (TransportImpl.class) {
                // Checked again under the lock so two racing callers create only one component.
                if (instance == null) {
                    // A null context throws here while instance is still null, so a later call can
                    // retry.
                    Objects.requireNonNull(applicationContext);
                    instance = new TransportRuntimeComponent(applicationContext, null);
                }
            }
        }
    }

    public TransportFactory createTransport(Destination destination) {
        Set<Encoding> encodings;
        if (destination instanceof Destination) {
            encodings = Collections.unmodifiableSet(EncodedEvent.supportedEncodings);
        } else {
            encodings = Collections.singleton(new Encoding("proto"));
        }

        // Events go to the "cct" backend, carrying the destination's payload.
        EventContext.Builder builder = EventContext.builder();
        builder.setName("cct");
        // The destination must also be an EncodedEvent, or this cast throws ClassCastException.
        byte[] payload = ((EncodedEvent) destination).getPayload();
        EventContextImpl.Builder contextBuilder = (EventContextImpl.Builder) builder;
        contextBuilder.payload = payload;
        EventContext context = contextBuilder.build();
        return new TransportRequest(encodings, context, this);
    }
}
