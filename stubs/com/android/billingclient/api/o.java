// Stand-in for the Play billing library (not on Maven Central; see README): the product query.
package com.android.billingclient.api;

import java.util.List;

public class o {
    List<b_2> products;

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private final o params = new o();
        public Builder b(List<b_2> products) { params.products = products; return this; }
        public o a() { return params; }
    }

    public static class b_2 {
        String id;

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private final b_2 product = new b_2();
            public Builder b(String id) { product.id = id; return this; }
            /**
             * Type ignored; the Play billing library finds products only under their own type.
             */
            public Builder c(String type) { return this; }
            public b_2 a() { return product; }
        }
    }
}
