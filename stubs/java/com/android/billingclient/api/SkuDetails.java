// Stand-in for Google Play Billing's product details (the billing stand-in answers unpaid).
package com.android.billingclient.api;

import org.json.JSONObject;

public class SkuDetails {
    public final String a;
    public final JSONObject b;

    public SkuDetails(JSONObject json) {
        this.a = json.toString();
        this.b = json;
    }

    public String c() {
        return b.optString("packageName");
    }

    public String getSku() {
        return b.optString("productId");
    }

    public String getType() {
        return b.optString("type");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + a;
    }
}
