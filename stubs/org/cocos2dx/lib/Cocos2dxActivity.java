// Stand-in for the Java side of the Cocos2d-x engine (not served): its frame layout is the content
// view, where the engine's GL view would sit. There is no GL thread here, so the UI thread stands in.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    public void runOnGLThread(Runnable runnable) {
        // On the UI thread this runs at once; Cocos2d-x queues it.
        runOnUiThread(runnable);
    }
}
