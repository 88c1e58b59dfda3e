/*
 * Creates a PayManager in onCreate, gives it this activity, calls loadPay and keeps the instance
 * in a static field.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

public class AppActivity extends Activity {
    // the game's JavaScript calls launchPay(id) and queryPurchaseHistory() on it
    static PayManager payManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every onCreate replaces the static instance.
        payManager = new PayManager();
        payManager.setActivity(this);
        payManager.loadPay();
    }
}
