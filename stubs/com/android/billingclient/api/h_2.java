// Stand-in for the Play billing library (not on Maven Central; see README): the consume parameters.
package com.android.billingclient.api;

public class h_2 {
    String token;

    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private final h_2 params = new h_2();
        public Builder b(String token) { params.token = token; return this; }
        public h_2 a() { return params; }
    }
}
