// Stand-in for the Play billing library (not on Maven Central; see README): a result; b() is its
// response code (0 ok, 1 cancelled by the user, others errors).
package com.android.billingclient.api;

public class g_2 {
    private final int code;

    public g_2(int code) {
        this.code = code;
    }

    public int b() {
        return code;
    }
}
