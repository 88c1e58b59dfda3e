// Stand-in for the Play billing library (not on Maven Central; see README): the connection listener.
package com.android.billingclient.api;

public interface e_2 {
    void onBillingSetupFinished(g_2 result);

    void onBillingServiceDisconnected();
}
