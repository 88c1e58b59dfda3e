// Stand-in for the Play billing library (not on Maven Central; see README): the purchase result listener.
package com.android.billingclient.api;

import java.util.List;

public interface n {
    void onPurchasesUpdated(g_2 result, List<Purchase> list);
}
