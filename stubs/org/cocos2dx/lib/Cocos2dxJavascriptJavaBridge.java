// Stand-in for the Cocos2d-x engine, the host (see README): writes each script that the game's JavaScript
// would evaluate to the Android log, tag "cocos_js".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("cocos_js", script);
    }
}
