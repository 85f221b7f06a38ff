// Stand-in for an obfuscated datatransport clock type held by transport/TransportImpl (no library serves it).
package time;

public class Clock {}
