// Stand-in for Google Play Billing's BillingClient type (the billing stand-in answers unpaid; see b_2).
package com.android.billingclient.api;

public abstract class a_2 {
}
