/*
 * Checks, under Robolectric and against the billing stubs, the scripts PayManager hands the game's
 * JavaScript, read back from the cocos_js log. The stub store's paid flag and its owned and
 * history lists are static, so every test shares them.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.g_2;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    private static final String JS = "cc[\"SDKManager\"].";

    @Before
    public void resetStore() {
        // Otherwise a purchase from one test would still be owned, in history or paid in the next.
        c_2.paid = false;
        c_2.owned.clear();
        c_2.history.clear();
    }

    private static PayManager start() {
        // setup() runs onCreate, which creates the PayManager, so the static field is set when
        // this returns.
        Robolectric.buildActivity(AppActivity.class).setup();
        return AppActivity.payManager;
    }

    private static List<String> logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static void buy(PayManager payManager, String id) {
        ShadowLog.clear();
        payManager.launchPay(id);
        // c_2.b posts its result to the main looper; without idling it, the listener would not
        // have run yet.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startConnectsAndSendsEachListedPrice() {
        start();
        assertTrue(logged("java_pay").contains("start connection success"));
        assertEquals(List.of(JS + "onNeiGouPrice('gold_100', '$0.99')", JS + "onNeiGouPrice('gold_500', '$4.99')",
                JS + "onNeiGouPrice('no_ads', '$2.99')"), logged("cocos_js"));
    }

    @Test
    public void startConsumesAnOwnedPurchase() {
        // start is expected to consume this purchase, emptying owned through c_2.a, and to report
        // it as a success.
        c_2.owned.add(new Purchase("{\"productId\":\"no_ads\"}", "token"));
        start();
        assertTrue(c_2.owned.isEmpty());
        assertTrue(logged("cocos_js").contains(JS + "onNeiGouSuccess('no_ads')"));
    }

    @Test
    public void buyAnswersUnpaidUnlistedAndPaid() {
        PayManager payManager = start();
        buy(payManager, "gold_100");
        // Not paid: c_2.b answers code 1, expected as a cancel followed by onNeiGouFail.
        assertEquals(List.of(JS + "onNeiGouCancle()", JS + "onNeiGouFail()"), logged("cocos_js"));
        // gold_1000 is not in ADConfig.payIDs; after the cancel, onNeiGouFail_huanjing is expected
        // instead.
        buy(payManager, "gold_1000");
        assertEquals(List.of(JS + "onNeiGouCancle()", JS + "onNeiGouFail_huanjing()"), logged("cocos_js"));
        c_2.paid = true;
        // Paid: c_2.b adds an owned purchase with a random token, and an empty owned list shows it
        // was consumed.
        buy(payManager, "gold_500");
        assertEquals(List.of(JS + "onNeiGouSuccess('gold_500')"), logged("cocos_js"));
        assertTrue(c_2.owned.isEmpty());
    }

    @Test
    public void historySendsEachPurchaseMade() {
        PayManager payManager = start();
        c_2.paid = true;
        buy(payManager, "no_ads");
        ShadowLog.clear();
        // The purchase made above sits in c_2.history, which c_2.e returns.
        payManager.queryPurchaseHistory();
        assertEquals(List.of(JS + "onNeiGouSuccess('no_ads')"), logged("cocos_js"));
    }

    @Test
    public void reconnectsAtMostAHundredTimesAndRetriesCallsMadeMeanwhile() throws InterruptedException {
        PayManager payManager = start();
        // A setup result other than 0 must log no new success line.
        payManager.onBillingSetupFinished(new g_2(6));
        assertEquals("start connection success", logged("java_pay").get(logged("java_pay").size() - 1));
        for (int n = 0; n < 100; n++) {
            payManager.onBillingServiceDisconnected();
        }
        // The java_pay log still holds start's lines, and exactly 100 "start connection" lines
        // must be there in all.
        assertEquals(100, logged("java_pay").stream().filter("start connection"::equals).count());
        buy(payManager, "gold_100");
        assertTrue(logged("cocos_js").isEmpty());
        payManager.onBillingSetupFinished(new g_2(0));
        // Polls up to 50 times, 100 ms apart (about 5 s), idling the main looper each round,
        // because the retried purchase is not expected to finish inside onBillingSetupFinished.
        for (int wait = 0; wait < 50 && logged("cocos_js").isEmpty(); wait++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of(JS + "onNeiGouCancle()", JS + "onNeiGouFail()"), logged("cocos_js"));
    }

    @Test
    public void consumeFailureCancels() {
        PayManager payManager = start();
        ShadowLog.clear();
        // Token "unknown" is not in owned, so c_2.a answers code 8 and a cancel is expected.
        payManager.onPurchasesUpdated(new g_2(0), List.of(new Purchase("{\"productId\":\"no_ads\"}", "unknown")));
        assertTrue(logged("cocos_js").contains(JS + "onNeiGouCancle()"));
    }

    @Test
    public void quotesAndBackslashesReachTheJavaScriptEscaped() {
        PayManager.onNeiGouPrivce("it's", "\\1");
        PayManager.onNeiGouSuccess("it's\\");
        // A quote must arrive as \' and a backslash as \\, so it's becomes it\'s and \1 becomes
        // \\1.
        assertEquals(List.of(JS + "onNeiGouPrice('it\\'s', '\\\\1')", JS + "onNeiGouSuccess('it\\'s\\\\')"), logged("cocos_js"));
    }
}
