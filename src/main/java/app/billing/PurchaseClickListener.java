/*
 * Starts a Play Billing purchase of the preset_product SKU when its view is clicked, by running
 * the buy-intent steps against the activity's billing client. Control runs from the premium check,
 * through picking the fetched ProductInfo, validating the SKU list and filling BillingFlowParams,
 * to capability checks on the b_2 client, then to a Bundle of options that a buy-intent callable
 * receives via g. The Future is waited on, and response code 0 launches ProxyBillingActivity with
 * the returned BUY_INTENT. Capability, response and timeout failures pass a BillingResponse or
 * BillingResult to e() and end the click.
 */
package app.billing;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.vallavo.lightroom.activity.PremiumActivity;

import logging.Logger;

import billingflow.BillingFlowParams;
import billingflow.BillingResponse;
import billingflow.BillingResult;
import billingflow.BuyIntentCallable;
import billingflow.BuyIntentWithParamsCallable;

import billingmodel.ProductInfo;

import billingconnector.BillingManager;
import billingconnector.SkuMatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseClickListener implements View.OnClickListener {

    /**
     * Supplies premiumManager, billingConnector and the launching intent read during a click, and
     * serves as the Context for the toast and the started activity.
     */
    public final PremiumActivity activity;

    public PurchaseClickListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The purchase flow runs only when isPremiumEnabled() returns true; otherwise the click
        // just shows a toast.
        if (activity.premiumManager.isPremiumEnabled()) {
            // If isProductReady reports preset_product as not ready, the click ends here with no
            // toast or log.
            BillingManager billingManager = activity.billingConnector;

            // We check whether 'preset_product' is ready:
            if (billingManager.isProductReady("preset_product")) {
                // Take the first fetched product whose id is "preset_product"
                Optional<ProductInfo> productOptional = billingManager.fetchedProducts
                        .stream()
                        .filter(new SkuMatcher("preset_product", 0))
                        .findFirst();

                // An empty Optional means nothing fetched matched the SkuMatcher, which leads only
                // to the optional log in the else branch.
                if (productOptional.isPresent()) {
                    // The matched ProductInfo's skuDetails becomes the one SKU this click tries to
                    // buy.
                    SkuDetails desiredDetails = productOptional.get().skuDetails;

                    com.android.billingclient.api.a_2 localBillingClient = billingManager.billingClient;

                    // The checks below accept a list of any size; a null skuDetails reaches the
                    // loop and throws IllegalArgumentException out of onClick.
                    ArrayList<SkuDetails> skusWrapper = new ArrayList<>();

                    skusWrapper.add(desiredDetails);

                    if (skusWrapper.isEmpty()) {
                        throw new IllegalArgumentException("SkuDetails must be provided.");
                    }
                    for (SkuDetails sku : skusWrapper) {
                        if (sku == null) {
                            throw new IllegalArgumentException("SKU cannot be null.");
                        }
                    }

                    // Type and c() comparisons only run for two or more SKUs, so the single SKU
                    // added here skips them. A play_pass_subs type on either side exempts a pair,
                    // so types inapp and subs throw, while play_pass_subs and subs pass.
                    if (skusWrapper.size() > 1) {
                        SkuDetails firstSku = skusWrapper.get(0);
                        String firstSkuType = firstSku.getType();
                        int count = skusWrapper.size();

                        for (int i = 0; i < count; ++i) {
                            SkuDetails current = skusWrapper.get(i);
                            if (!firstSkuType.equals("play_pass_subs") && !current.getType().equals("play_pass_subs") && !firstSkuType.equals(current.getType())) {
                                throw new IllegalArgumentException("SKUs should have the same type.");
                            }
                        }

                        String firstSkuPackageName = firstSku.c();

                        for (int i = 0; i < count; ++i) {
                            SkuDetails current = skusWrapper.get(i);
                            if (!firstSkuType.equals("play_pass_subs") && !current.getType().equals("play_pass_subs") && !firstSkuPackageName.equals(current.c())) {
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                        }
                    }

                    BillingFlowParams billingFlowParams = new BillingFlowParams();

                    // a is set from whether the first SKU's c() is non-empty; f holds the SKU list
                    // and the remaining fields are cleared.
                    billingFlowParams.a = !skusWrapper.get(0).c().isEmpty();
                    billingFlowParams.b = null;
                    billingFlowParams.d = null;
                    billingFlowParams.c = null;
                    billingFlowParams.e = 0;
                    billingFlowParams.f = skusWrapper;
                    billingFlowParams.g = false;

                    com.android.billingclient.api.b_2 billingClientImpl = (com.android.billingclient.api.b_2) localBillingClient;
                    // When a() returns false, SERVICE_DISCONNECTED goes to e() and nothing else
                    // runs for this click.
                    if (!billingClientImpl.a()) {
                        billingClientImpl.e(BillingResponse.SERVICE_DISCONNECTED);
                    } else {
                        // The type and details of index 0 drive the capability checks, the log
                        // line and both callables.
                        ArrayList<SkuDetails> skuList = new ArrayList<>();

                        skuList.addAll(billingFlowParams.f);

                        SkuDetails firstDetails = skuList.get(0);
                        String skuType = firstDetails.getType();

                        // Checks run in order and the first failing one reports its
                        // BillingResponse to e(): a subs type needs h, any extra parameter needs
                        // k, and more than one SKU needs r.
                        if (skuType.equals("subs") && !billingClientImpl.h) {
                            Logger.logWarning("BillingClient", "Current client doesn't support subscriptions.");
                            billingClientImpl.e(BillingResponse.SUBSCRIPTIONS_NOT_SUPPORTED);
                        } else if (!(!billingFlowParams.g && billingFlowParams.b == null && billingFlowParams.d == null && billingFlowParams.e == 0 && !billingFlowParams.a) && !billingClientImpl.k) {
                            Logger.logWarning("BillingClient", "Current client doesn't support extra params for buy intent.");
                            billingClientImpl.e(BillingResponse.EXTRA_PARAMS_NOT_SUPPORTED);
                        } else if (skuList.size() > 1 && !billingClientImpl.r) {
                            Logger.logWarning("BillingClient", "Current client doesn't support multi-item purchases.");
                            billingClientImpl.e(BillingResponse.MULTI_ITEM_NOT_SUPPORTED);
                        } else {
                            // The SKUs' string forms are joined with commas, so one SKU gives just
                            // its text and two give A, B.
                            String str_list = "";
                            for (int i = 0; i < skuList.size(); i++) {
                                str_list = String.valueOf(str_list).concat(String.valueOf(skuList.get(i)));
                                if (i < skuList.size() - 1) {
                                    str_list = String.valueOf(str_list).concat(", ");
                                }
                            }
                            // The StringBuilder size is only a capacity estimate; the appended
                            // text decides the final length.
                            Logger.logInfo("BillingClient",
                                    new StringBuilder(String.valueOf(str_list).length() + 41 + skuType.length()).append("Constructing buy intent for ").append(str_list).append(", item type: ").append(skuType).toString());

                            Future future;
                            // With k set, the full options Bundle and BuyIntentWithParamsCallable
                            // are used; otherwise BuyIntentCallable receives only the first SKU
                            // and its type.
                            if (billingClientImpl.k) {
                                Bundle bundle = new Bundle();
                                // Keys below are written only when their value is set, so the
                                // Bundle carries no empty strings or zero proration mode.
                                bundle.putString("playBillingLibraryVersion", billingClientImpl.b);

                                int prorationMode = billingFlowParams.e;
                                if (prorationMode != 0) {
                                    bundle.putInt("prorationMode", prorationMode);
                                }
                                if (!TextUtils.isEmpty(billingFlowParams.b)) {
                                    bundle.putString("accountId", billingFlowParams.b);
                                }
                                if (!TextUtils.isEmpty(billingFlowParams.d)) {
                                    bundle.putString("obfuscatedProfileId", billingFlowParams.d);
                                }
                                if (billingFlowParams.g) {
                                    bundle.putBoolean("vr", true);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                }
                                if (!TextUtils.isEmpty(billingFlowParams.c)) {
                                    bundle.putString("oldSkuPurchaseToken", billingFlowParams.c);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("oldSkuPurchaseId", null);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("paymentsPurchaseParams", null);
                                }
                                // enablePendingPurchases is sent only when both m and s are true.
                                if (billingClientImpl.m && billingClientImpl.s) {
                                    bundle.putBoolean("enablePendingPurchases", true);
                                }

                                // The offer and doc-id lists get one entry per SKU in skuList
                                // order, empty or not, so their indices match; skuDetailsTokens
                                // gets only non-empty tokens and can be shorter.
                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                ArrayList<String> offerIds = new ArrayList<>();
                                ArrayList<Integer> offerTypes = new ArrayList<>();
                                ArrayList<String> serializedDocIds = new ArrayList<>();

                                boolean hasOfferIdToken = false;
                                boolean hasOfferId = false;
                                boolean hasOfferType = false;
                                boolean hasSerializedDocId = false;
                                for (int i = 0; i < skuList.size(); i++) {
                                    SkuDetails skuDetails = skuList.get(i);
                                    // optString returns an empty string for a missing key, and
                                    // optInt returns 0, so absent fields never throw here.
                                    if (!skuDetails.b.optString("skuDetailsToken").isEmpty()) {
                                        skuDetailsTokens.add(skuDetails.b.optString("skuDetailsToken"));
                                    }
                                    String offerIdToken;
                                    try {
                                        // The token is parsed from a again as JSON; text that
                                        // fails to parse counts as no token.
                                        offerIdToken = new JSONObject(skuDetails.a).optString("offer_id_token");
                                    } catch (JSONException unused) {
                                        offerIdToken = "";
                                    }
                                    String offerId = skuDetails.b.optString("offer_id");
                                    int offerType = skuDetails.b.optInt("offer_type");
                                    String serializedDocId = skuDetails.b.optString("serializedDocid");
                                    offerIdTokens.add(offerIdToken);
                                    // The flags OR together across SKUs: tokens of "" and "x" set
                                    // hasOfferIdToken, and the whole list, empty entry included,
                                    // is sent.
                                    hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                    offerIds.add(offerId);
                                    hasOfferId |= !TextUtils.isEmpty(offerId);
                                    offerTypes.add(Integer.valueOf(offerType));
                                    hasOfferType |= offerType != 0;
                                    hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                                    serializedDocIds.add(serializedDocId);
                                }
                                if (!skuDetailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }

                                // Any non-empty offer id token needs p; without it
                                // OFFER_ID_TOKEN_NOT_SUPPORTED goes to e() and the click returns
                                // before any callable is created.
                                if (hasOfferIdToken) {
                                    if (!billingClientImpl.p) {
                                        billingClientImpl.e(BillingResponse.OFFER_ID_TOKEN_NOT_SUPPORTED);
                                        return;
                                    }
                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                }
                                if (hasOfferId) {
                                    bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                }
                                if (hasOfferType) {
                                    bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                }
                                if (hasSerializedDocId) {
                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                }
                                // Whether the first SKU has a non-empty c() is recorded here
                                // because it also picks the API version below.
                                boolean hasSkuPackageName = false;
                                if (!TextUtils.isEmpty(firstDetails.c())) {
                                    bundle.putString("skuPackageName", firstDetails.c());
                                    hasSkuPackageName = true;
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("accountName", null);
                                }
                                // The first SKU travels as firstDetails, so only SKUs from index 1
                                // on are listed as additional, with types kept in the same order.
                                if (skuList.size() > 1) {
                                    ArrayList<String> additionalSkus = new ArrayList<>(skuList.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skuList.size() - 1);
                                    for (int i = 1; i < skuList.size(); i++) {
                                        additionalSkus.add(skuList.get(i).getSku());
                                        additionalSkuTypes.add(skuList.get(i).getType());
                                    }
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                                // The proxy package comes from the PremiumActivity's own launching
                                // intent; if it is not installed, its version is sent as the
                                // literal text package not found.
                                if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                    String callerPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                    bundle.putString("proxyPackage", callerPackage);
                                    try {
                                        bundle.putString("proxyPackageVersion", billingClientImpl.e.getPackageManager().getPackageInfo(callerPackage, 0).versionName);
                                    } catch (PackageManager.NameNotFoundException unused) {
                                        bundle.putString("proxyPackageVersion", "package not found");
                                    }
                                }
                                // Version 15 needs both q and a package name; otherwise m gives 9,
                                // then g gives 7, else 6. With q true but no package name, m false
                                // and g false, the result is 6.
                                int apiVersion = (!billingClientImpl.q || !hasSkuPackageName) ? billingClientImpl.m ? 9 : billingFlowParams.g ? 7 : 6 : 15;
                                // The callable goes to g with 5000 ms, and the same 5000 ms is the
                                // limit when waiting on the Future below.
                                future = billingClientImpl.g(new BuyIntentWithParamsCallable(billingClientImpl, apiVersion, firstDetails, skuType, billingFlowParams, bundle), 5000L, null, billingClientImpl.c);
                            } else {
                                future = billingClientImpl.g(new BuyIntentCallable(billingClientImpl, firstDetails, skuType), 5000L, null, billingClientImpl.c);
                            }
                            try {
                                // get blocks the click for up to 5000 ms while the buy intent is
                                // produced.
                                Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                // Code and debug message are read from the returned Bundle; any
                                // code other than 0 is wrapped with its message in a
                                // BillingResult, passed to e(), and nothing is launched.
                                int responseCode = Logger.getResponseCode(buyIntentBundle, "BillingClient");
                                String debugMessage = Logger.getDebugMessage(buyIntentBundle, "BillingClient");
                                if (responseCode != 0) {
                                    Logger.logWarning("BillingClient", new StringBuilder(52).append("Unable to buy item, Error response code: ").append(responseCode).toString());
                                    BillingResult billingResult = new BillingResult();
                                    billingResult.a = responseCode;
                                    billingResult.b = debugMessage;
                                    billingClientImpl.e(billingResult);
                                    return;
                                }
                                // ProxyBillingActivity receives the PendingIntent stored under
                                // BUY_INTENT.
                                Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                activity.startActivity(intent);
                            } catch (TimeoutException | CancellationException e) {
                                Logger.logWarning("BillingClient", new StringBuilder(String.valueOf(str_list).length() + 68).append("Time out while launching billing flow: ; for sku: ").append(str_list).append("; try to reconnect").toString());
                                billingClientImpl.e(BillingResponse.SERVICE_TIMEOUT);
                                return;
                            } catch (Exception e) {
                                Logger.logWarning("BillingClient", new StringBuilder(String.valueOf(str_list).length() + 69).append("Exception while launching billing flow: ; for sku: ").append(str_list).append("; try to reconnect").toString());
                                billingClientImpl.e(BillingResponse.SERVICE_DISCONNECTED);
                                return;
                            }
                            BillingResult result = BillingResponse.OK;
                        }
                    }
                } else {
                    // A missing matching product is only logged, and only when loggingEnabled is
                    // set.
                    if (billingManager.loggingEnabled) {
                        Log.d("BillingConnector",
                                "Billing client can not launch billing flow because SKU details are missing");
                    }
                }
            }
        } else {
            // Reached only when isPremiumEnabled() is false.
            Toast.makeText(activity, "Somthing Wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
