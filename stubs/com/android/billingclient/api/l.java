// Stand-in for the Play billing library (not on Maven Central; see README): the purchase history listener.
package com.android.billingclient.api;

import java.util.List;

public interface l {
    void onPurchaseHistoryResponse(g_2 result, List<PurchaseHistoryRecord> list);
}
