// Stand-in for an obfuscated datatransport interface that transport/TransportImpl implements (no library serves it).
package transport;

public interface Transport {}
