/*
 * Base class for the SDK tests. For each test it starts a VastAdServer, publishes the server's
 * VAST URL through a system property, and builds a Robolectric activity whose content is an empty
 * FrameLayout. loadedManager and shownManager chain the load, wait and show steps. waitFor and
 * idleFor pump the main looper so that callbacks posted by background HTTP work get delivered.
 * events is the shared log that the listeners fill and the tests compare against.
 */
package jp.co.sysalia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.VastAdServer;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdListener;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * Starts the ad-server stand-in for each test, points the SDK at it and gives the test an
 * activity with an empty frame to show ads in.
 */
public abstract class AdServerTestSupport {

    protected VastAdServer server;
    protected Activity activity;
    protected FrameLayout container;
    /**
     * Synchronized so that listener adds and the polling reads in waitFor cannot race if a
     * callback arrives off the test thread.
     */
    protected final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startServer() throws Exception {
        server = new VastAdServer();
        // stopServer clears this property again, so a URL set here, or one a test swaps in, never
        // carries over into the next test.
        System.setProperty("sysalia.vast.url", server.vastUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void stopServer() {
        System.clearProperty("sysalia.vast.url");
        server.stop();
    }

    /** Idles the main looper until the condition holds; background HTTP work runs meanwhile. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The budget is ten seconds of wall-clock time. The condition is checked after each idle,
        // so one that already holds returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // fail throws AssertionError, and that is what ends the loop on timeout.
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // The short sleep lets the server and download threads make progress before the next
            // idle.
            Thread.sleep(10);
        }
    }

    /** Idles the main looper for a while, so that timer ticks of a playing video arrive. */
    protected static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Unlike waitFor, this always runs for the full span and never fails.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The first view of the given type below root, depth first. */
    protected static <T extends View> T find(View root, Class<T> type) {
        // The root itself counts, so a search that starts at a view of the wanted type returns
        // that view.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Records each callback as a word in events. */
    protected MSVideoAdListener recorder() {
        return new MSVideoAdListener() {
            public void onReadyToPlayAd(MSVideoAdManager m) { events.add("ready"); }
            public void onFailedToReceiveAd(MSVideoAdManager m) { events.add("failedToReceive"); }
            public void onPlayStart(MSVideoAdManager m) { events.add("start"); }
            public void onPlayEnd(MSVideoAdManager m) { events.add("end"); }
            public void onAdClick(MSVideoAdManager m) { events.add("click"); }
            public void onFailedToPlay(MSVideoAdManager m) { events.add("failedToPlay"); }
        };
    }

    /** A manager for placement "top" that reports to events, loaded until ready. */
    protected MSVideoAdManager loadedManager() throws InterruptedException {
        MSVideoAdManager manager = new MSVideoAdManager(activity, "m1", "token", "top", "user1");
        manager.addListener(recorder());
        manager.loadRequest();
        // Returns as soon as ready is logged. If failedToReceive arrives instead, the test fails
        // on timeout after ten seconds.
        waitFor("ready", () -> events.contains("ready"));
        return manager;
    }

    /** A loaded manager for the given ad, showing it in the container. */
    protected MSVideoAdManager shownManager(String adId) throws InterruptedException {
        // The ad must be registered before loading, because the request is made inside
        // loadedManager.
        server.addAd(adId);
        MSVideoAdManager manager = loadedManager();
        manager.showAdForView(container);
        // Polls rather than checking once, in case the video view is added after showAdForView
        // returns.
        waitFor("ad view", () -> find(container, MSVideoView.class) != null);
        return manager;
    }
}
