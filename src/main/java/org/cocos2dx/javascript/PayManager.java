/*
 * Connects the Android side of in-app purchasing to the Cocos JavaScript layer. loadPay builds the
 * client, starts the connection and queues product and purchase queries. Results come back through
 * the overridden callbacks, which cache product details, send prices to JS, consume purchases and
 * report success, cancel or failure. The shared _isConnection flag gates every public operation:
 * while it is false, each operation reschedules itself 500 ms later on the UI thread. setActivity
 * must run before loadPay, because client setup and every retry use _activity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.android.billingclient.api.k;
import com.android.billingclient.api.l;
import com.android.billingclient.api.m;
import com.android.billingclient.api.n;
import com.android.billingclient.api.o;
import com.android.billingclient.api.p;
import com.android.billingclient.api.q;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class PayManager implements n, e_2, k, m, i, l{

    /**
     * Static, so every instance shares the activity most recently passed to setActivity.
     */
    static Activity _activity;
    private c_2 _billingClient = null;
    /**
     * Set true only by onBillingSetupFinished when the result's b() is 0; the queries and
     * launchPay keep rescheduling themselves while it is false.
     */
    private boolean _isConnection = false;
    /**
     * Filled by onProductDetailsResponse and searched by launchPay. Each response is appended
     * without clearing what is already there.
     */
    private List<j> _productDetails = new ArrayList<j>();
    /**
     * Only startConnection increments this and nothing resets it, so the limit of 100 covers
     * disconnects and failed setups over the object's whole life.
     */
    private int connectNum = 0;

    public void setActivity(Activity app) {
        _activity = app;
    }


    /**
     * Sends the consume request with this as the callback, then reports success to JS at once
     * without waiting for onConsumeResponse. If purchase.a() is not valid JSON, productID stays ""
     * and JS still receives a success call with an empty name.
     */
    private void consumePay(Purchase purchase) {
        Log.i("java_pay", "consume pay purchase: " + purchase.toString());
        h_2 consumeParams = h_2.b()
                .b(purchase.b()).a();

        _billingClient.a(consumeParams,this);

        String productID = "";
        try {
            JSONObject jsonObject = new JSONObject(purchase.a());
            productID = jsonObject.optString("productId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onNeiGouSuccess(productID);
    }
    /**
     * Registers this as the purchase listener. It must run before startConnection and the queries,
     * which all dereference _billingClient.
     */
    private void initClient() {
        Log.i("java_pay", "init client");
        _billingClient = c_2.c(_activity)
                .c(this)
                .b()
                .a();
    }
    public static void onNeiGouCancle() {
        Log.i("java_pay", "onNeiGouCancle");
        // Posting through runOnGLThread makes the JS call run on the Cocos GL thread rather than
        // on whichever thread delivered the billing callback.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc[\"SDKManager\"].onNeiGouCancle()");
            }
        });
    }
    public static void onNeiGouFail() {
        Log.i("java_pay", "onNeiGouCancle");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
               Cocos2dxJavascriptJavaBridge.evalString("cc[\"SDKManager\"].onNeiGouFail()");
            }
        });
    }
    public static void onNeiGouFail_huanjing() {
        Log.i("java_pay", "onNeiGouCancle");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
               Cocos2dxJavascriptJavaBridge.evalString("cc[\"SDKManager\"].onNeiGouFail_huanjing()");
            }
        });
    }
    public static void onNeiGouPrivce(String name, String price) {
        Log.i("java_pay", "neigou price, SDKManager: " + "--name: " + name + " --price: " + price);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
               // escape values so they stay inside the JS string literals
               String safeName = name.replace("\\", "\\\\").replace("'", "\\'");
               String safePrice = price.replace("\\", "\\\\").replace("'", "\\'");
               Cocos2dxJavascriptJavaBridge.evalString("cc[\"SDKManager\"].onNeiGouPrice('"+ safeName +"', '" + safePrice + "')");
            }
        });
    }
    public static void onNeiGouSuccess(String productName) {
        Log.i("java_pay", "neigou end, SDKManager: " + productName);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Backslashes are doubled before quotes are escaped. For a'b this gives a\'b;
                // doing quotes first would give a\\'b, which ends the JS literal early.
                String safeName = productName.replace("\\", "\\\\").replace("'", "\\'");
                Cocos2dxJavascriptJavaBridge.evalString("cc[\"SDKManager\"].onNeiGouSuccess('"+ safeName +"')");
            }
        });
    }

    private void queryProduct() {
		// While there is no connection, the method checks again every 500 ms until setup succeeds.
		if(!_isConnection) {
			Log.i("java_pay", "查询商品失败, again");
			Timer timer = new Timer();
			TimerTask task = new TimerTask(){
				@Override
				public void run() {
					_activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								queryProduct();
							}
						});
				}
			};
			// A new one-shot Timer is made for each retry. Its task runs on the timer thread and
			// hops to the UI thread before calling the method again.
			timer.schedule(task,500);
			return;
		}
		
        Log.i("java_pay", "query shangpin start");
        // Builds one entry for each id in ADConfig.payIDs, each with type "inapp".
        List<o.b_2> list = new ArrayList<o.b_2>();
        for (String payId : ADConfig.payIDs) {
            Log.i("java_pay", "query shangpin name: " + payId);
            list.add(o.b_2.a().b(payId).c("inapp").a());
        }

        o params = o.a()
                .b(list)
                .a();
        // The results arrive in onProductDetailsResponse.
        _billingClient.d(params, this);
    }

    private void queryPurchase() {
		if(!_isConnection) {
			Log.i("java_pay", "查询订单失败, again");
			Timer timer = new Timer();
			TimerTask task = new TimerTask(){
				@Override
				public void run() {
					_activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								queryPurchase();
							}
						});
				}
			};
			timer.schedule(task,500);
			return;
		}
		
        Log.i("java_pay", "query dingdan start");

        q params = q.a()
                .b("inapp")
                .a();

        // The results arrive in onQueryPurchasesResponse.
        _billingClient.f(params,this);
    }

    private void startConnection() {
        // give up after 100 connection attempts
        if(++connectNum > 100) {
            return;
        }
        Log.i("java_pay", "start connection");
        // Clearing the flag makes queued operations keep waiting until the setup callback for this
        // new attempt.
        _isConnection = false;
        _billingClient.g(this);
    }
    public void launchPay(String payName) {
		if(!_isConnection) {
			Log.i("java_pay", "启动支付链接失败, again");
			Timer timer = new Timer();
			TimerTask task = new TimerTask(){
				@Override
				public void run() {
					_activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								launchPay(payName);
							}
						});
				}
			};
			timer.schedule(task,500);
			return;
		}
		
        Log.i("java_pay", "launch pay start name: " + payName);
        List<f_2.b_2> productList = new ArrayList<f_2.b_2>();

        // Matches cached details whose b() equals payName. Every match is added, so duplicate
        // cache entries produce several list items.
        for (j productDetails: _productDetails) {
            if(productDetails.b().equals(payName)) {
                Log.i("java_pay", "launch pay product: " + productDetails.toString());
                productList.add(
                        f_2.b_2.a()
                        .b(productDetails)
                        .a()
                );
            }
        }
		// No match happens when the product query has not finished or has failed. JS then receives
		// a cancel call followed by onNeiGouFail_huanjing.
		if(productList.size() <=0) {
			Log.i("java_pay", "支付失败，没有商品");
            onNeiGouCancle();
			onNeiGouFail_huanjing();
			return;
		}
        f_2 billingFlowParams = f_2.a()
                .b(productList)
                .a();

        // A value of 0 only means the flow was launched. The purchase outcome arrives later in
        // onPurchasesUpdated.
        int responseCode = _billingClient.b(_activity, billingFlowParams).b();
        if(responseCode == 0) {
            Log.i("java_pay", "launch pay success");
        } else {
            Log.i("java_pay", "支付失败 code: " + responseCode);
            onNeiGouCancle();

        }

    }

    /**
     * The two queries do not wait for the connection. They see _isConnection false and poll every
     * 500 ms until onBillingSetupFinished sets it.
     */
    public void loadPay() {
        initClient();
        startConnection();
        queryProduct();
        queryPurchase();
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.i("java_pay", "start connection close");
        // Reconnection reuses startConnection, so it counts toward the 100-attempt limit.
        _isConnection = false;
        startConnection();
    }

    @Override
    public void onBillingSetupFinished(g_2 billingResult) {
        if (billingResult.b() == 0) {
            Log.i("java_pay", "start connection success");
            _isConnection = true;
        } else {
            Log.i("java_pay", "开始链接失败 code: " + billingResult.b());
            _isConnection = false;
            // After the limit is reached, startConnection returns at once, the flag stays false,
            // and queued operations keep rescheduling.
            startConnection();
        }
    }

    @Override
    public void onConsumeResponse(g_2 billingResult, String purchaseToken) {
        if(billingResult.b() == 0) {
            Log.i("java_pay", "consume pay success");
        } else {
            Log.i("java_pay", "消费失败");
		   // By this point consumePay has already sent success to JS, so JS receives a cancel call
		   // after that success.
		   onNeiGouCancle();

        }
    }

    @Override
    public void onProductDetailsResponse(g_2 billingResult, List<j> productDetailsList) {
        if (billingResult.b() == 0) {
            Log.i("java_pay", "query shangpin success lenght: " + productDetailsList.size());
            for (j productDetails : productDetailsList) {
                Log.i("java_pay", "query shangpin : " + productDetails.toString());
                // Each product's price from a().a() is sent to JS together with its b() before the
                // product is cached for launchPay.
                String price = productDetails.a().a();
                onNeiGouPrivce(productDetails.b(), price);
                _productDetails.add(productDetails);
            }
        } else {
            Log.i("java_pay", "查询商品失败");
            onNeiGouCancle();
        }
    }

    @Override
    public void onPurchaseHistoryResponse(g_2 billingResult, List<PurchaseHistoryRecord> list) {
        if (billingResult.b() == 0) {
            Log.i("java_pay", "query dingdan history success");
            // Every history record is reported to JS as a success. A record whose JSON does not
            // parse is reported with an empty id.
            for (PurchaseHistoryRecord purchaseHistoryRecord : list) {
                String productID = "";
                try {
                    JSONObject jsonObject = new JSONObject(purchaseHistoryRecord.a());
                    productID = jsonObject.optString("productId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("java_pay", "query dingdan history name: " + productID);
                onNeiGouSuccess(productID);
            }
        } else {
            Log.i("java_pay", "查询历史订单失败");
        }
    }

    @Override
    public void onPurchasesUpdated(g_2 billingResult, List<Purchase> list) {
        // If b() is 0 but list is null, neither of the first two branches matches, so the final
        // branch sends cancel and fail. A b() of 1 gets the same two calls, but a separate log
        // line.
        if (billingResult.b() == 0 && list != null) {
            Log.i("java_pay", "client launch update");
            for (Purchase purchase : list) {
                consumePay(purchase);
            }
        } else if (billingResult.b() == 1) {
            Log.i("java_pay", "client launch cancle");
            onNeiGouCancle();
            onNeiGouFail();
        } else {
            Log.i("java_pay", "client launch error code: " + billingResult.b());
            onNeiGouCancle();
            onNeiGouFail();
        }
    }

    @Override
    public void onQueryPurchasesResponse(g_2 billingResult, List<Purchase> list) {
        // At startup, purchases the query returns are consumed here, and each one also produces a
        // success call to JS.
        if (billingResult.b() == 0) {
            Log.i("java_pay", "query dingdan success lenght: " + list.size());
            for (Purchase purchase : list) {
                consumePay(purchase);
            }
        } else {
            Log.i("java_pay", "查询订单失败");
           
        }
    }

    /**
     * loadPay does not call this method. Its results arrive in onPurchaseHistoryResponse.
     */
    public void queryPurchaseHistory() {
		if(!_isConnection) {
			Log.i("java_pay", "查询历史订单失败, again");
			Timer timer = new Timer();
			TimerTask task = new TimerTask(){
				@Override
				public void run() {
					_activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								queryPurchaseHistory();
							}
						});
				}
			};
			timer.schedule(task,500);
			return;
		}
		
        Log.i("java_pay", "query dingdan history start");

        p params = p.a()
                .b("inapp")
                .a();

        _billingClient.e(params, this);
    }
}
