// Stand-in for an obfuscated datatransport factory type returned by transport/TransportImpl (no library serves it).
package api;

public interface TransportFactory {}
