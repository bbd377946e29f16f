// Stand-in for the Cocos2d-x engine's script bridge (not served): logs the script it is handed, so a
// run shows what the game script receives.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
