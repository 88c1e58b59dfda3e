// Stand-in for the Play billing library (not on Maven Central; see README): the purchase flow's parameters.
package com.android.billingclient.api;

import java.util.List;

public class f_2 {
    List<b_2> products;

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private final f_2 params = new f_2();
        public Builder b(List<b_2> products) { params.products = products; return this; }
        public f_2 a() { return params; }
    }

    public static class b_2 {
        j product;

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private final b_2 params = new b_2();
            public Builder b(j product) { params.product = product; return this; }
            public b_2 a() { return params; }
        }
    }
}
