// Stand-in for an obfuscated datatransport event context used by transport/TransportImpl (no library serves it).
package transport;

public abstract class EventContext {

    public static Builder builder() {
        return new EventContextImpl.Builder();
    }

    public abstract static class Builder {
        String name;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }
    }
}
