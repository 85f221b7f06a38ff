// Stand-in for an obfuscated datatransport work scheduler type held by transport/TransportImpl (no library serves it).
package work;

public class WorkScheduler {}
