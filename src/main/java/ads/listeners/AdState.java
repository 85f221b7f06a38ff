package ads.listeners;

/**
 * Process-wide ad state flags.
 */
public class AdState {

    // Set while an interstitial is on screen; the app-open ad is not shown meanwhile.
    public static boolean isAdShowing;
    public static boolean isFullScreenAdShowing;

    public static boolean billingInitialized;
    public static boolean billingChecked;
}
