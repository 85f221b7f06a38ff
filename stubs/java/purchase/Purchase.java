// Stand-in for the billing wrapper's purchase record (the billing stand-in answers unpaid).
package purchase;

public class Purchase {
    public final String sku;
    public final String token;

    public Purchase(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }
}
