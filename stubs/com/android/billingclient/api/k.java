// Stand-in for the Play billing library (not on Maven Central; see README): the product query listener.
package com.android.billingclient.api;

import java.util.List;

public interface k {
    void onProductDetailsResponse(g_2 result, List<j> productDetailsList);
}
