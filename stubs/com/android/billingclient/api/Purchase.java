// Stand-in for the Play billing library (not on Maven Central; see README): a purchase owned; b() is its token.
package com.android.billingclient.api;

public class Purchase extends PurchaseHistoryRecord {
    private final String token;

    public Purchase(String json, String token) {
        super(json);
        // Here the token is its own argument; the Play billing library reads it from the purchase
        // JSON.
        this.token = token;
    }

    public String b() {
        return token;
    }
}
