// Stand-in for an obfuscated datatransport event store type held by transport/TransportImpl (no library serves it).
package store;

public class EventStore {}
