// Stand-in for Google Play Billing's purchase screen host (the billing stand-in answers unpaid): the client stand-in b_2 has already answered the buy request, so nothing is left for it to show.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
