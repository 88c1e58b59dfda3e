// Stand-in for the Play billing library (not on Maven Central; see README): the owned purchases listener.
package com.android.billingclient.api;

import java.util.List;

public interface m {
    void onQueryPurchasesResponse(g_2 result, List<Purchase> list);
}
