// Stand-in for the Play billing library (not on Maven Central; see README): a purchase made; a() is its JSON.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
    private final String json;

    public PurchaseHistoryRecord(String json) {
        // Stored unparsed; the Play billing library parses the JSON on construction and throws on
        // invalid JSON.
        this.json = json;
    }

    public String a() {
        return json;
    }
}
