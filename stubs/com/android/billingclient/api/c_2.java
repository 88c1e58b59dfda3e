// Stand-in for the Play billing library (not on Maven Central; see README): the client, with the Play store
// behind it. The store lists the products of store.properties and answers unpaid; only a test sets paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONObject;

public class c_2 {
    public static boolean paid = false;
    public static final List<Purchase> owned = new ArrayList<Purchase>();
    public static final List<PurchaseHistoryRecord> history = new ArrayList<PurchaseHistoryRecord>();
    static final Properties listing = new Properties();
    static {
        try {
            listing.load(c_2.class.getResourceAsStream("/store.properties"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
    private n purchasesListener;

    public static Builder c(Activity activity) {
        return new Builder();
    }

    public static class Builder {
        private final c_2 client = new c_2();
        public Builder c(n listener) { client.purchasesListener = listener; return this; }
        public Builder b() { return this; }
        public c_2 a() { return client; }
    }

    /**
     * This method and d, f, e and a below answer inside the call, and g always answers with code
     * 0; the Play billing library answers each later, asynchronously, and its setup can fail.
     */
    public void g(e_2 listener) {
        listener.onBillingSetupFinished(new g_2(0));
    }

    public void d(o params, k listener) {
        List<j> products = new ArrayList<j>();
        for (o.b_2 product : params.products) {
            String price = listing.getProperty(product.id);
            if (price != null) {
                products.add(new j(product.id, price));
            }
        }
        listener.onProductDetailsResponse(new g_2(0), products);
    }

    public void f(q params, m listener) {
        listener.onQueryPurchasesResponse(new g_2(0), new ArrayList<Purchase>(owned));
    }

    public void e(p params, l listener) {
        listener.onPurchaseHistoryResponse(new g_2(0), new ArrayList<PurchaseHistoryRecord>(history));
    }

    public void a(h_2 params, i listener) {
        boolean consumed = owned.removeIf(purchase -> purchase.b().equals(params.token));
        listener.onConsumeResponse(new g_2(consumed ? 0 : 8), params.token);
    }

    // the purchase screen opens; its result reaches the listener later, on the main thread
    public g_2 b(Activity activity, f_2 params) {
        String productId = params.products.get(0).product.b();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!paid) {
                purchasesListener.onPurchasesUpdated(new g_2(1), null);
                return;
            }
            Purchase purchase = new Purchase(new JSONObject(Map.of("productId", productId)).toString(), UUID.randomUUID().toString());
            owned.add(purchase);
            history.add(purchase);
            purchasesListener.onPurchasesUpdated(new g_2(0), List.of(purchase));
        });
        return new g_2(0);
    }
}
