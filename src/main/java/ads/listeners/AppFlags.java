package ads.listeners;

/**
 * Switches for the start-up config fetch and the interstitial preloading. Both are on.
 */
public class AppFlags {

    public static boolean fetchOnStart = true;
    public static boolean reloadOnConfig = true;
}
