/*
 * Drives each app job end to end under Robolectric, with a real HTTP log server started per test.
 * Every test begins by pointing MyApplication.mLogServerUrl at that server, and each posted body
 * is queued in records. The main looper is paused, so ad callbacks run only when a test calls idle
 * or idleFor; nothing happens between those calls. Script entry points are invoked by reflection,
 * and results are read back from the bridge's and GameReportHelper's log tags and from the record
 * queue. restore() puts back the static placements a test may blank.
 */
package com.priviro.android.huahua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.priviro.android.huahua.activity.BannerActivity;
import com.priviro.android.huahua.activity.InterstitialVideoActivity;
import com.priviro.android.huahua.activity.RewardVideoActivity;
import com.priviro.android.huahua.activity.SplashActivity;
import com.priviro.android.huahua.activity.ToSdkInterface;
import com.sun.net.httpserver.HttpServer;
import com.umeng.analytics.MobclickAgent;

import logserver.LogServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Each job from the program's own start: SplashActivity or AppActivity, and the script's entry
 * points called as the Cocos2d-x bridge calls them. Posted records reach a log server on a free
 * loopback port; the script's calls and the purchase event are read from the log.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * Static finals are set once, at class load, so they hold the defaults even after a test has
     * blanked a placement.
     */
    private static final String SPLASH = MyApplication.mPlacementId_splash;
    private static final String INTERSTITIAL = MyApplication.mPlacementId_interstitial_new;
    private static final String REWARD = MyApplication.mPlacementId_rewardvideo_new;

    /**
     * Filled on the server's handler thread and drained on the test thread; the blocking queue
     * makes that handoff safe and lets records(n) wait.
     */
    private final BlockingQueue<String> records = new LinkedBlockingQueue<>();
    private HttpServer server;

    @Before
    public void startLogServer() throws Exception {
        // Port 0 asks for any free port, read back on the next line so the app posts to this
        // server.
        server = LogServer.start(0, records::add);
        MyApplication.mLogServerUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/log";
    }

    @After
    public void restore() {
        // The placements are static and would otherwise carry into later tests; the log URL needs
        // no reset because every test sets it afresh.
        server.stop(0);
        MyApplication.mPlacementId_splash = SPLASH;
        MyApplication.mPlacementId_interstitial_new = INTERSTITIAL;
        MyApplication.mPlacementId_rewardvideo_new = REWARD;
    }

    @Test
    public void launchShowsSplashThenOpensGameOnce() throws Exception {
        // setup() runs create, start and resume. The idle then runs the splash ad's posted load
        // and show, which should send exactly one record.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        assertEquals(Set.of("type=6&placementId=" + SPLASH + "&version=1.0"), records(1));
        // No game yet: the dismissal is still 3 seconds of queued delay away.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        // Advances the looper clock 3 s. This runs the ticks the ATSplashAd in stubs queued at 0,
        // 1000 and 2000 ms (3000, 2000, 1000 left), then the dismissal at 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertStartedGame(splash.get());
        // A second dismissal must not open the game twice.
        splash.get().onAdDismiss(null);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        // An empty placement makes that splash call onNoAdError, and the game must still open.
        MyApplication.mPlacementId_splash = "";
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        assertStartedGame(splash.get());
    }

    @Test
    public void gameStartSetsUpNewPlacementsThenOldOnes() throws Exception {
        // Both starts share this test's app data. The first clears isNewPlayer, so the second
        // takes the old placements.
        AppActivity game = startGame();
        assertEquals(game, ToSdkInterface.activity);
        assertPlacements("new");
        startGame();
        assertPlacements("old");
    }

    @Test
    public void bannerLoadsShowsAndHides() throws Exception {
        AppActivity game = startGame();
        View container = game.findViewById(R.id.express_container);
        // Expects the banner load to post one record but keep the container hidden until loadAd is
        // called.
        BannerActivity.beforeLoadAd();
        idle();
        assertEquals(Set.of("type=1&placementId=" + MyApplication.mPlacementId_banner_new), records(1));
        assertEquals(View.GONE, container.getVisibility());
        BannerActivity.loadAd();
        assertEquals(View.VISIBLE, container.getVisibility());
        BannerActivity.closeBanner();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void interstitialPlaysWhenReadyAndReloads() throws Exception {
        startGame();
        script(InterstitialVideoActivity.class, "showInterstitialVideoAd");
        // The first show has not played yet, so nothing is ready: the ad is dropped and reloaded.
        script(InterstitialVideoActivity.class, "showInterstitialVideoAd");
        // Runs the reload. No script call is expected from either show.
        idle();
        assertEquals(List.of(), scriptCalls());

        for (int show = 0; show < 2; show++) {
            // Clearing the log makes scriptCalls see only this show's calls.
            ShadowLog.clear();
            script(InterstitialVideoActivity.class, "showInterstitialVideoAd");
            idle();
            // The interstitial in stubs plays show, video start, video end and close in one posted
            // task, and each show must give these two calls in this order.
            assertEquals(List.of("interstitialAd('success')", "callOCFail()"), scriptCalls());
            // Compared as a set: each record goes out on its own thread, so arrival order varies.
            assertEquals(Set.of("type=9&placementId=" + INTERSTITIAL, "type=8&placementId=" + INTERSTITIAL), records(2));
        }
    }

    @Test
    public void rewardedVideoRewardsOncePerRequest() throws Exception {
        startGame();
        script(RewardVideoActivity.class, "showRewardVideoAd", "shop");
        // Sent before any idle, so the first show clears the ready flag and the second finds
        // nothing to play: one reward, one purchase.
        script(RewardVideoActivity.class, "showRewardVideoAd", "shop");
        idle();
        assertEquals(List.of("testMethod('','success')"), scriptCalls());
        List<ShadowLog.LogItem> purchases = ShadowLog.getLogsForTag("GameReportHelper");
        assertEquals(1, purchases.size());
        String purchase = purchases.get(0).msg;
        // The trailing spaces pin whole values, since the purchase log separates fields with
        // spaces; without them contentId=shop would also match contentId=shopping.
        assertTrue(purchase, purchase.contains("contentId=shop ") && purchase.contains("paymentChannel=" + REWARD + " "));
        assertEquals(Set.of("type=4&placementId=" + REWARD, "type=1&placementId=" + REWARD), records(2));
    }

    @Test
    public void adsWithNoFillTellScriptTheyFailed() throws Exception {
        // Empty placements make both full-screen ads fail to load during startGame. Each must tell
        // the script once, and only one record is expected.
        MyApplication.mPlacementId_interstitial_new = "";
        MyApplication.mPlacementId_rewardvideo_new = "";
        startGame();
        assertEquals(List.of("callOCFail()", "testMethod('','fail')"), scriptCalls());
        assertEquals(Set.of("type=10"), records(1));
    }

    @Test
    public void adEventLogPostsBothFormsAndSurvivesAFailedPost() throws Exception {
        // The space in "a b" checks URL encoding; the second post checks the form with a version
        // and no placement.
        NebulaPlay.getInstance().UserVideoLogPost(9, new ATAdInfo("a b"));
        NebulaPlay.getInstance().UserVideoLogPost2(6, null, "2.0");
        assertEquals(Set.of("type=9&placementId=a+b", "type=6&version=2.0"), records(2));

        // With the server stopped the next post cannot connect. The loop polls up to 50 × 100 ms =
        // 5 s for the error line logged from the post's thread.
        server.stop(0);
        NebulaPlay.getInstance().UserVideoLogPost(1, null);
        for (int wait = 0; wait < 50 && ShadowLog.getLogsForTag("NebulaPlay").isEmpty(); wait++) {
            Thread.sleep(100);
        }
        assertEquals("log post failed", ShadowLog.getLogsForTag("NebulaPlay").get(0).msg);
    }

    @Test
    @Config(shadows = RecordingMobclickAgent.class, instrumentedPackages = "com.umeng.analytics")
    public void analyticsEventsReachUmeng() {
        AppActivity game = startGame();
        game.UMonEvent("infoget");
        game.UMonEventWithParam("shop", "receivesuccess");
        assertEquals(List.of("infoget", "shop=receivesuccess"), RecordingMobclickAgent.events);
    }

    /** Records the events that reach UMeng. */
    @Implements(MobclickAgent.class)
    public static class RecordingMobclickAgent {
        /**
         * Static because the shadowed methods are static; only analyticsEventsReachUmeng reads it.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected static void onEvent(Context context, String eventId) {
            events.add(eventId);
        }

        @Implementation
        protected static void onEvent(Context context, String eventId, String label) {
            events.add(eventId + "=" + label);
        }
    }

    /**
     * After setup, the idle runs the ad loads queued during onCreate, so their callbacks have
     * fired when this returns.
     */
    private static AppActivity startGame() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return game;
    }

    /**
     * Runs every task already due on the paused main looper without moving its clock; delayed
     * tasks stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertStartedGame(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * For age "new" this compares, for example, BannerActivity's private static placementId with
     * MyApplication.mPlacementId_banner_new.
     */
    private static void assertPlacements(String age) throws Exception {
        Class<?>[] parts = {BannerActivity.class, InterstitialVideoActivity.class, RewardVideoActivity.class};
        String[] names = {"banner", "interstitial", "rewardvideo"};
        for (int i = 0; i < parts.length; i++) {
            Field placement = parts[i].getDeclaredField("placementId");
            placement.setAccessible(true);
            assertEquals(MyApplication.class.getField("mPlacementId_" + names[i] + "_" + age).get(null), placement.get(null));
        }
    }

    /** Calls a static entry point as the Cocos2d-x bridge does, whatever its access. */
    private static void script(Class<?> target, String name, String... args) throws Exception {
        // Every entry point takes only Strings, so the signature is args.length String parameters.
        // For example, showRewardVideoAd with "shop" looks up showRewardVideoAd(String).
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method method = target.getDeclaredMethod(name, types);
        method.setAccessible(true);
        // The receiver is null because the methods are static. The cast spreads args as the
        // argument list instead of passing one array argument.
        method.invoke(null, (Object[]) args);
    }

    private static List<String> scriptCalls() {
        // The bridge in stubs logs each evaluated script under this tag, in call order.
        return ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The next n records, in any order: each is posted from its own thread. */
    private Set<String> records(int n) throws InterruptedException {
        Set<String> got = new HashSet<>();
        for (int i = 0; i < n; i++) {
            // Waits up to 5 s per record, so a missing one fails with its position instead of
            // hanging. Two identical records count once in the set.
            String record = records.poll(5, TimeUnit.SECONDS);
            assertNotNull("record " + (i + 1) + " of " + n, record);
            got.add(record);
        }
        return got;
    }
}
