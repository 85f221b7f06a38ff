// Stand-in for an obfuscated datatransport destination type used by transport/TransportImpl (no library serves it).
package transport;

public interface Destination {}
