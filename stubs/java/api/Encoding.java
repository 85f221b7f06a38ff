// Stand-in for an obfuscated datatransport encoding name used by transport/TransportImpl (no library serves it).
package api;

public final class Encoding {
    private final String name;

    public Encoding(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Encoding && ((Encoding) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
