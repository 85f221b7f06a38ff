// Stand-in for an obfuscated datatransport runtime component built by transport/TransportImpl.initialize (no library serves it).
package transport;

import android.content.Context;

import java.util.function.Supplier;

import persistence.EventStoreDatabase;
import store.EventStore;
import time.Clock;
import work.WorkInitializer;
import work.WorkScheduler;

/** Builds the event store and the one TransportImpl, and hands them out. */
public final class TransportRuntimeComponent extends TransportComponent {
    public final Supplier<EventStoreDatabase> eventStoreProvider;
    public final Supplier<TransportImpl> transportImplProvider;

    /** The second argument is always null. */
    public TransportRuntimeComponent(Context context, Void unused) {
        EventStoreDatabase database = new EventStoreDatabase(context);
        TransportImpl transport = new TransportImpl(
                new Clock(), new Clock(), new EventStore(), new WorkScheduler(), new WorkInitializer());
        eventStoreProvider = () -> database;
        transportImplProvider = () -> transport;
    }
}
