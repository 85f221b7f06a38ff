// Stand-in for the billing wrapper's error types (the billing stand-in answers unpaid). Callers switch on the ordinals: the order matters.
package types;

public enum UiEventType {
    CLIENT_NOT_READY, CLIENT_DISCONNECTED, SKU_NOT_EXIST, CONSUME_ERROR, ACKNOWLEDGE_ERROR, ACKNOWLEDGE_WARNING,
    FETCH_PURCHASED_PRODUCTS_ERROR, BILLING_ERROR, USER_CANCELED, SERVICE_UNAVAILABLE, BILLING_UNAVAILABLE,
    ITEM_UNAVAILABLE, DEVELOPER_ERROR, ERROR, ITEM_ALREADY_OWNED, ITEM_NOT_OWNED
}
