// Stand-in for an obfuscated datatransport event context implementation used by transport/TransportImpl (no library serves it).
package transport;

public final class EventContextImpl extends EventContext {
    public final String name;
    public final byte[] payload;

    EventContextImpl(String name, byte[] payload) {
        this.name = name;
        this.payload = payload;
    }

    public static final class Builder extends EventContext.Builder {
        public byte[] payload;

        public EventContext build() {
            return new EventContextImpl(name, payload);
        }
    }
}
