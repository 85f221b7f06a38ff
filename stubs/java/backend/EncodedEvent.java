// Stand-in for an obfuscated datatransport encoded event used by transport/TransportImpl (no library serves it).
package backend;

import api.Encoding;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import transport.Destination;

/** A destination whose events go out already encoded; each kind supplies its own payload. */
public abstract class EncodedEvent implements Destination {
    public static final Set<Encoding> supportedEncodings =
            new HashSet<>(Arrays.asList(new Encoding("proto"), new Encoding("json")));

    public abstract byte[] getPayload();
}
