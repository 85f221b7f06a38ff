package transport;

import java.io.Closeable;
import java.io.IOException;

import persistence.EventStoreDatabase;

public abstract class TransportComponent implements Closeable {

  @Override
  public void close() throws IOException {
    // Closes the event store held by the component.
    ((EventStoreDatabase) ((TransportRuntimeComponent) this).eventStoreProvider.get()).close();
  }
}
