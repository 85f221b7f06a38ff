// Stand-in for an obfuscated Firebase analytics recorder used by app/async/AppBackgroundListener (no library serves it).
package t7;

import java.util.HashSet;
import java.util.Set;

/** Keeps the keys of the states the app is in: c marks one as entered, h as left. */
public class k_2 implements e_2 {
    private final Set<String> active = new HashSet<>();

    public void c(String key) {
        active.add(key);
    }

    public void h(String key) {
        active.remove(key);
    }
}
