// Stand-in for Google Play Billing's client: answers unpaid (the user cancels) unless a test set the purchase (billingconnector.BillingManager.setPurchased).
package com.android.billingclient.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import billingconnector.BillingManager;
import billingflow.BillingResult;
import purchase.Purchase;

public class b_2 extends a_2 {
    public final Context e;
    public final BillingManager purchasesListener;
    public final Handler c = new Handler(Looper.getMainLooper());
    public final String b = "4.0.0";
    public boolean h = true, k = true, m = true, p = true, q = true, r = true, s = true;
    public boolean ready;

    public b_2(Context context, BillingManager purchasesListener) {
        this.e = context;
        this.purchasesListener = purchasesListener;
    }

    public boolean a() {
        return ready;
    }

    public void e(BillingResult result) {
        purchasesListener.onPurchasesUpdated(result, null);
    }

    public <T> Future<T> g(Callable<T> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask<T> future = new FutureTask<>(task);
        future.run();
        return future;
    }

    /** The store's answer to a buy request: the purchase result goes to the listener, the buy intent back to the caller. */
    public Bundle getBuyIntent(SkuDetails sku) {
        BillingResult result = new BillingResult();
        if (BillingManager.isPurchased(sku.getSku())) {
            purchasesListener.onPurchasesUpdated(result, Collections.singletonList(new Purchase(sku.getSku(), UUID.randomUUID().toString())));
        } else {
            result.a = 1;
            result.b = "User canceled the purchase";
            e(result);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        return bundle;
    }
}
