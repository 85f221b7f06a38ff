/*
 * Reads and writes settings in the private SharedPreferences file named Preset: a base URL, the
 * premium flag and a premium_enabled switch.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PresetPreferences {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public PresetPreferences(Context context) {
        this.prefs = context.getSharedPreferences("Preset", Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    public String getBaseUrl() {
        String baseurl = "";
        if (this.prefs != null) {
            return this.prefs.getString("baseUrl", "http://");
        }
        return baseurl;
    }

    public void setPremium(Boolean premium) {
        if (this.prefs != null) {
            // Each call takes a fresh editor. apply updates the in-memory values at once and
            // writes to disk in the background.
            this.editor = this.prefs.edit();
            if (!premium.equals("")) {
                this.editor.putBoolean("isPremium", premium);
            }
            this.editor.apply();
        }
    }
    public Boolean isPremium() {
        Boolean premium = false;
        if (this.prefs != null) {
            return Boolean.valueOf(this.prefs.getBoolean("isPremium", false));
        }
        return premium;
    }

    public Boolean isPremiumEnabled() {
        // Unlike isPremium, an absent key here counts as true.
        return this.prefs.getBoolean("premium_enabled", true);
    }
}
