/*
 * Turns the key-value pairs a config fetch left in one private preferences file into typed
 * answers: on/off flags for each AdMob and Facebook slot, ad unit ids, a run counter and the text
 * of a promoted-app dialog. Each getter reads one key and supplies its own default, so callers get
 * a value even before the first fetch. The class only reads; editor is exposed for code that
 * writes.
 */
package ads.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import com.freepresets.lrpresetsforphotos.R;

/**
 * Reads the ad and app-service settings that the config fetches store in "MyAdsPrefrence". An id
 * that was never fetched falls back to its string resource through AdIdDefaults.
 */
public class AdConfigManager {

    /**
     * Kept so AdIdDefaults can resolve the string-resource fallbacks through it.
     */
    public Context context;
    // One preferences object under the two names its callers use.
    public SharedPreferences preferences;
    public SharedPreferences prefs;
    /**
     * Created once per instance; nothing in this class commits through it.
     */
    public SharedPreferences.Editor editor;

    /**
     * Every instance opens the same file name, so all of them see the same stored values.
     */
    public AdConfigManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("MyAdsPrefrence", Context.MODE_PRIVATE);
        prefs = preferences;
        editor = preferences.edit();
    }

    /**
     * Because the field is public and can be set to null, each getter checks it first. An absent
     * key reads as false, so a slot stays off until the config enables it.
     */
    private boolean flag(String key) {
        return preferences != null ? preferences.getBoolean(key, false) : false;
    }

    /**
     * A stored string wins over the resource. With preferences null, the result is the empty
     * string rather than the resource default.
     */
    private String id(int defaultResId, String key) {
        return preferences != null ? AdIdDefaults.get(context, defaultResId, preferences, key) : "";
    }

    /**
     * Every ads_count-th call shows an interstitial. It is a divisor, so the default before the
     * first fetch is the count of the examples, 3, never 0.
     */
    public int getAdsCount() {
        // Null preferences also yields 3. A stored value is returned unchanged.
        return preferences != null ? preferences.getInt("ads_count", 3) : 3;
    }

    public boolean isLoadingEnabled() {
        return flag("show_loading");
    }

    public boolean isAdmobBanner1Enabled() {
        return flag("show_gbanner1");
    }

    /**
     * Before any fetch, g_banner1 is absent, so the admob_banner_id1 resource string is returned.
     * Once the fetch stores g_banner1, that value is returned instead.
     */
    public String getAdmobBanner1Id() {
        return id(R.string.admob_banner_id1, "g_banner1");
    }

    public boolean isAdmobBanner2Enabled() {
        return flag("show_gbanner2");
    }

    public String getAdmobBanner2Id() {
        return id(R.string.admob_banner_id2, "g_banner2");
    }

    public boolean isAdmobBanner3Enabled() {
        return flag("show_gbanner3");
    }

    public String getAdmobBanner3Id() {
        return id(R.string.admob_banner_id3, "g_banner3");
    }

    public boolean isAdmobInter1Enabled() {
        return flag("show_ginter1");
    }

    public boolean isAdmobInter2Enabled() {
        return flag("show_ginter2");
    }

    public boolean isAdmobInter3Enabled() {
        return flag("show_ginter3");
    }

    public String getAdmobInter1Id() {
        return id(R.string.admob_inter_id1, "g_inter1");
    }

    public boolean isAdmobNative1Enabled() {
        return flag("show_gnative1");
    }

    public String getAdmobNative1Id() {
        return id(R.string.admob_native_id1, "g_native1");
    }

    public boolean isAdmobNative2Enabled() {
        return flag("show_gnative2");
    }

    public String getAdmobNative2Id() {
        return id(R.string.admob_native_id2, "g_native2");
    }

    public boolean isAdmobNative3Enabled() {
        return flag("show_gnative3");
    }

    public String getAdmobNative3Id() {
        return id(R.string.admob_native_id3, "g_native3");
    }

    public boolean isAppOpenEnabled() {
        return flag("show_gappopen1");
    }

    public String getAppOpenId() {
        return id(R.string.admob_appopen_id1, "g_appopen1");
    }

    public boolean isFbBanner1Enabled() {
        return flag("show_fbbanner1");
    }

    public String getFbBanner1Id() {
        return id(R.string.fb_banner_id1, "fb_banner1");
    }

    public boolean isFbBanner2Enabled() {
        return flag("show_fbbanner2");
    }

    public String getFbBanner2Id() {
        return id(R.string.fb_banner_id2, "fb_banner2");
    }

    public boolean isFbBanner3Enabled() {
        return flag("show_fbbanner3");
    }

    public String getFbBanner3Id() {
        return id(R.string.fb_banner_id3, "fb_banner3");
    }

    public boolean isFbInter1Enabled() {
        return flag("show_fbinter1");
    }

    public boolean isFbInter2Enabled() {
        return flag("show_fbinter2");
    }

    public boolean isFbInter3Enabled() {
        return flag("show_fbinter3");
    }

    public String getFbInter1Id() {
        return id(R.string.fb_inter_id1, "fb_inter1");
    }

    public boolean isFbNative1Enabled() {
        return flag("show_fbnative1");
    }

    public String getFbNative1Id() {
        return id(R.string.fb_native_id1, "fb_native1");
    }

    public boolean isFbNative2Enabled() {
        return flag("show_fbnative2");
    }

    public String getFbNative2Id() {
        return id(R.string.fb_native_id2, "fb_native2");
    }

    public boolean isFbNative3Enabled() {
        return flag("show_fbnative3");
    }

    public String getFbNative3Id() {
        return id(R.string.fb_native_id3, "fb_native3");
    }

    /**
     * The native-banner flags read show_fbnbN, while their ids read fb_nativebannerN. A key stored
     * under any other spelling reads as absent.
     */
    public boolean isFbNativeBanner1Enabled() {
        return flag("show_fbnb1");
    }

    public boolean isFbNativeBanner2Enabled() {
        return flag("show_fbnb2");
    }

    public boolean isFbNativeBanner3Enabled() {
        return flag("show_fbnb3");
    }

    public String getFbNativeBanner2Id() {
        return id(R.string.fb_nativebanner_id2, "fb_nativebanner2");
    }

    public String getFbNativeBanner3Id() {
        return id(R.string.fb_nativebanner_id3, "fb_nativebanner3");
    }

    /**
     * T99T99 is returned only when the key is missing and preferences is present.
     */
    public String getStoredCdFlag() {
        return preferences != null ? preferences.getString("CD_flag", "T99T99") : "";
    }

    /**
     * A fresh install reads 0 until app_run_count_lib is written.
     */
    public int getRunCount() {
        return preferences != null ? preferences.getInt("app_run_count_lib", 0) : 0;
    }

    /**
     * The splash's ad kind: 1 on the first run, when the preload was skipped and the ad is loaded
     * on demand.
     */
    public int getAdType() {
        // The run count passes through unchanged, so a third run reads as ad type 3.
        return getRunCount();
    }

    /** 1 on the first run, which postpones the first app-open load. */
    public Integer getAppOpenLoadMode() {
        // Boxed from an int, so the result is never null; a run count of 0 gives 0.
        return getRunCount();
    }

    /** Stored under app_ad_dialog; 0 turns the service dialog off. */
    public int getServiceDialogCounts() {
        // A missing key reads 0, so the dialog stays off until the config stores a nonzero count.
        return preferences != null ? preferences.getInt("app_ad_dialog", 0) : 0;
    }

    public String getServiceTitle() {
        return preferences != null ? preferences.getString("ad_dialog_title", "") : "";
    }

    public String getServiceButtonText() {
        return preferences != null ? preferences.getString("ad_button_text", "") : "";
    }

    /**
     * A missing key reads as true, while a null preferences gives false.
     */
    public boolean isServiceCancelable() {
        return preferences != null ? preferences.getBoolean("ad_show_cancel", true) : false;
    }

    public String getServiceMessage() {
        return preferences != null ? preferences.getString("ad_message", "") : "";
    }

    public String getServiceBannerUrl() {
        return preferences != null ? preferences.getString("ad_banner_url", "") : "";
    }

    public String getServiceIconUrl() {
        return preferences != null ? preferences.getString("ad_icon_url", "") : "";
    }

    public String getServiceAppName() {
        return preferences != null ? preferences.getString("ad_app_name", "") : "";
    }

    public String getServiceShortDesc() {
        return preferences != null ? preferences.getString("ad_app_short_desc", "") : "";
    }

    public String getServiceLink() {
        return preferences != null ? preferences.getString("ad_app_url", "http://") : "";
    }
}
