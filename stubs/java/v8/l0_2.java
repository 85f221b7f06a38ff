// Stand-in for an obfuscated messaging type whose int app/input/TaskDispatcher reads (no library serves it).
package v8;

public final class l0_2 {
    public static int u;
}
