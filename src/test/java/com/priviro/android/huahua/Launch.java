/*
 * Walks the splash-to-game path once under Robolectric, with every android.util.Log line printed
 * to standard output. Advancing the looper 3 s lets the splash ad finish, and the intent it
 * started is then reused to start AppActivity twice. Both starts share this run's app data, so the
 * first takes the new placements and the second the old ones, and each asks for a banner.
 */
package com.priviro.android.huahua;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.priviro.android.huahua.activity.BannerActivity;
import com.priviro.android.huahua.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app under Robolectric, the phone's stand-in, with the log printed: the launcher's
 * splash ad plays, AppActivity opens, and the game script asks for a banner. AppActivity then
 * starts again on the same app data, as for a returning player. Not part of the test suite:
 * README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws InterruptedException {
        // Sends android.util.Log output to the console so each step shows as it happens.
        ShadowLog.stream = System.out;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent game = shadowOf(splash).getNextStartedActivity();
        for (int start = 1; start <= 2; start++) {
            System.out.println("start " + start + " of " + game.getComponent().getClassName());
            // setup() runs create, start and resume. The idle below then delivers the banner's
            // posted load callbacks.
            Robolectric.buildActivity(AppActivity.class, game).setup();
            BannerActivity.beforeLoadAd();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The log posts go out on their own threads.
        Thread.sleep(1000);
    }
}
