// Stand-in for the Play billing library (not on Maven Central; see README): a product; b() its id, a().a() its price.
package com.android.billingclient.api;

public class j {
    private final String id;
    private final String price;

    j(String id, String price) {
        this.id = id;
        this.price = price;
    }

    public String b() {
        return id;
    }

    public Offer a() {
        return new Offer();
    }

    public class Offer {
        public String a() {
            return price;
        }
    }
}
