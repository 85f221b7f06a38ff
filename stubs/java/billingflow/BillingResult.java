// Stand-in for Google Play Billing's BillingResult (the billing stand-in answers unpaid).
package billingflow;

public class BillingResult {
    public int a;
    public String b = "";
}
