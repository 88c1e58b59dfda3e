/*
 * Runs the pay flow against an unpaid stub store: nothing sets c_2.paid, so every launch is
 * answered as cancelled and the history query finds nothing.
 */
package org.cocos2dx.javascript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The start example, not a test (README's start command runs it): AppActivity under Robolectric, then the
// game's JavaScript part: launchPay for each id of -Dids (comma-separated), then queryPurchaseHistory().
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // With no -Dids, "".split(",") gives one empty id, so launchPay still runs once, with "".
        for (String id : System.getProperty("ids", "").split(",")) {
            AppActivity.payManager.launchPay(id);
            // Delivers the cancel that c_2.b posted before the next id is launched.
            ShadowLooper.idleMainLooper();
        }
        AppActivity.payManager.queryPurchaseHistory();
    }
}
