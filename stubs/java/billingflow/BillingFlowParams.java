// Stand-in for Google Play Billing's BillingFlowParams (the billing stand-in answers unpaid).
package billingflow;

import java.util.ArrayList;

import com.android.billingclient.api.SkuDetails;

public class BillingFlowParams {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public int e;
    public ArrayList<SkuDetails> f;
    public boolean g;
}
