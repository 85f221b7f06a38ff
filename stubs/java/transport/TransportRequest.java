// Stand-in for an obfuscated datatransport transport handle made by transport/TransportImpl (no library serves it).
package transport;

import api.Encoding;
import api.TransportFactory;

import java.util.Set;

public final class TransportRequest implements TransportFactory {
    public final Set<Encoding> encodings;
    public final EventContext context;
    public final TransportImpl transport;

    public TransportRequest(Set<Encoding> encodings, EventContext context, TransportImpl transport) {
        this.encodings = encodings;
        this.context = context;
        this.transport = transport;
    }
}
