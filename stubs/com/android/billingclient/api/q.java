// Stand-in for the Play billing library (not on Maven Central; see README): the owned purchases query.
package com.android.billingclient.api;

public class q {
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Type ignored: c_2.f returns all owned; Play billing answers only for the type asked.
         */
        public Builder b(String type) { return this; }
        public q a() { return new q(); }
    }
}
