// Stand-in for the Play billing library (not on Maven Central; see README): the purchase history query.
package com.android.billingclient.api;

public class p {
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Type ignored: c_2.e returns all history; Play billing answers only for the type asked.
         */
        public Builder b(String type) { return this; }
        public p a() { return new p(); }
    }
}
