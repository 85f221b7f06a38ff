// Stand-in for Google Play Billing's fixed billing results (the billing stand-in answers unpaid).
package billingflow;

public final class BillingResponse {
    public static final BillingResult OK = result(0, "");
    public static final BillingResult SERVICE_DISCONNECTED = result(-1, "Service connection is disconnected.");
    public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED = result(-2, "Subscriptions are not supported.");
    public static final BillingResult EXTRA_PARAMS_NOT_SUPPORTED = result(-2, "Extra params are not supported.");
    public static final BillingResult MULTI_ITEM_NOT_SUPPORTED = result(-2, "Multi-item purchases are not supported.");
    public static final BillingResult OFFER_ID_TOKEN_NOT_SUPPORTED = result(-2, "Offer id tokens are not supported.");
    public static final BillingResult SERVICE_TIMEOUT = result(-3, "Timeout communicating with service.");

    private static BillingResult result(int code, String message) {
        BillingResult result = new BillingResult();
        result.a = code;
        result.b = message;
        return result;
    }
}
