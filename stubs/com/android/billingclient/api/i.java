// Stand-in for the Play billing library (not on Maven Central; see README): the consume listener.
package com.android.billingclient.api;

public interface i {
    void onConsumeResponse(g_2 result, String purchaseToken);
}
