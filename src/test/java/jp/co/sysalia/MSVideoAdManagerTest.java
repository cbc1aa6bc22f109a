/*
 * End-to-end Robolectric tests of MSVideoAdManager against the local ad server. Loading signs the
 * /ads request and caches the media file, and failures reach the listener as failedToReceive.
 * Showing plays the cached file in an MSVideoAdView, where playback, tracking pings, the mute
 * button, click-through, layout and cache pruning are all checked. Playback is driven through the
 * ShadowVideoView listeners, and server.requests with a path prefix shows which tracking URLs were
 * hit.
 */
package jp.co.sysalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import jp.co.sysalia.android.CacheService;
import jp.co.sysalia.android.Hash;
import jp.co.sysalia.mscore.android.SharedPreferenceHelper;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdCompleteInstallButton;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdPlayingInstallButton;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdInfo;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdView;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoVastCall;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MSVideoAdManagerTest extends AdServerTestSupport {

    @Test
    public void loadRequestSignsTheRequestAndCachesTheVideo() throws Exception {
        server.addAd("101");
        // Stored before loading so that the request can carry advertising_id.
        SharedPreferenceHelper.putUserParam(activity, "advertising_id", "adid-1");

        MSVideoAdManager manager = loadedManager();

        Uri request = Uri.parse(server.url(server.requests("/ads").get(0)));
        assertEquals("m1", request.getQueryParameter("m_id"));
        assertEquals("user1", request.getQueryParameter("media_user_id"));
        assertEquals("top", request.getQueryParameter("placement"));
        assertEquals("adid-1", request.getQueryParameter("advertising_id"));
        String timestamp = request.getQueryParameter("timestamp");
        // The verifier is recomputed from the timestamp the request actually sent:
        // Hash.hmacSha512String over user1, a colon and that timestamp, together with the SDK
        // token.
        assertEquals(Hash.hmacSha512String("user1:" + timestamp, "token"), request.getQueryParameter("verifier"));
        // The cache path is derived from the media URL and keeps its .mp4 extension.
        String cachePath = CacheService.getFilePathDiskCache(server.url("/media/101.mp4"));
        assertTrue(cachePath.endsWith(".mp4"));
        assertTrue(new File(cachePath).isFile());
        assertTrue(manager.isReady());
        assertEquals("101", manager.getCid());
    }

    @Test
    public void aDocumentWithoutAdOrMediaFileHitsTheErrorUrlAndFails() throws Exception {
        MSVideoAdManager manager = new MSVideoAdManager(activity, "m1", "token", "top", "user1");
        manager.addListener(recorder());
        manager.loadRequest();
        // With no ad registered, the manager must both report failure and ping the error URL, here
        // /error/none.
        waitFor("no ad", () -> events.contains("failedToReceive") && !server.requests("/error/none").isEmpty());

        // An ad without a media path yields a document with no media file, and the failure is
        // reported at that ad's own error URL.
        server.addAd("102").mediaPath = null;
        manager.loadRequest();
        // The same manager is reused, so a second load after a failure must report again.
        waitFor("no media file", () -> events.size() == 2 && !server.requests("/error/102").isEmpty());
        assertEquals(Arrays.asList("failedToReceive", "failedToReceive"), events);
        assertFalse(manager.isReady());
    }

    @Test
    public void aFailedDownloadFails() throws Exception {
        // The document names a media path that the server does not serve, so the download fails.
        server.addAd("103").mediaPath = "/media/missing.mp4";
        MSVideoAdManager manager = new MSVideoAdManager(activity, "m1", "token", "top", "user1");
        manager.addListener(recorder());
        manager.loadRequest();
        waitFor("failure", () -> events.contains("failedToReceive"));
        assertFalse(manager.isReady());
        // A failed load keeps no cid.
        assertNull(manager.getCid());

        // a VAST request that the server refuses fails too
        System.setProperty("sysalia.vast.url", server.url("/media/none"));
        // The property is read again on this loadRequest, so changing it between loads redirects
        // the next request.
        manager.loadRequest();
        waitFor("refused request", () -> events.size() == 2);
        assertEquals(Arrays.asList("failedToReceive", "failedToReceive"), events);
    }

    @Test
    public void aClearedVastCallKeepsNothingOfItsLastAd() throws Exception {
        server.addAd("101");
        MSVideoVastCall call = new MSVideoVastCall();
        call.setMediaUserId("user1");
        call.setSdkToken("token");
        MSVideoVastCall.MSVastListener listener = new MSVideoVastCall.MSVastListener() {
            public void onSuccessVastCalled(MSVideoAdInfo info) { events.add(info.getCid()); }
            public void onFailedVastCalled() { events.add("none"); }
        };
        // The listener logs the cid on success and none on failure.
        call.callVastApi(listener);
        waitFor("first ad", () -> events.size() == 1);
        // clear must drop the stored ad, so the second result depends only on the exclusion list;
        // excluding 101, the only ad, yields none.
        call.clear();
        call.setExcludeCidArray(Arrays.asList(101));
        call.callVastApi(listener);
        waitFor("no ad", () -> events.size() == 2);
        assertEquals(Arrays.asList("101", "none"), events);
    }

    @Test
    public void showAdForViewPlaysTracksAndReportsTheCachedVideo() throws Exception {
        MSVideoAdManager manager = shownManager("101");
        MSVideoAdView adView = manager.getVideoAdView();
        MSVideoView video = find(adView, MSVideoView.class);
        ShadowVideoView device = shadowOf(video);
        // The video plays from the cache path computed for the media URL, not from the network.
        assertEquals(CacheService.getFilePathDiskCache(server.url("/media/101.mp4")), device.getVideoPath());
        // The ad view becomes the container's first child.
        assertEquals(adView, container.getChildAt(0));

        MediaPlayer player = new MediaPlayer();
        device.getOnPreparedListener().onPrepared(player);
        // The progress timer reads this 6000 ms position on its next tick.
        video.seekTo(6000);
        // By then there are four pings: impression, start, first quartile and progress.
        waitFor("start", () -> events.contains("start") && server.requests("/track/101/").size() == 4);
        idleFor(1200);
        // tracking is sent in parallel, so only the set is fixed; a second tick sends nothing again.
        // At 6 s of 20 s the first quartile (5 s) is due, the midpoint (10 s) is not.
        assertFalse(server.requests("/track/101/").contains("/track/101/midpoint"));
        assertEquals(new HashSet<String>(Arrays.asList("/track/101/impression", "/track/101/start", "/track/101/firstQuartile", "/track/101/progress")),
                new HashSet<String>(server.requests("/track/101/")));
        assertEquals(4, server.requests("/track/101/").size());
        // The time label starts with the elapsed time as mm:ss, which is 00:06 for 6000 ms.
        assertTrue(find(adView, TextView.class).getText().toString().startsWith("00:06/"));

        device.getOnCompletionListener().onCompletion(player);
        // Completion adds three more pings, complete plus the midpoint and third quartile that the
        // seek skipped over, for seven in total.
        waitFor("end", () -> events.contains("end") && server.requests("/track/101/").size() == 7);
        // After completion the install button switches to its end-of-play text.
        assertEquals("Play the game", find(find(adView, MSVideoAdCompleteInstallButton.class), TextView.class).getText().toString());
        ImageView thumbnail = find(adView, ImageView.class);
        waitFor("thumbnail", () -> thumbnail.getDrawable() != null);
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        // The thumbnail is fetched from the server exactly once.
        assertEquals(1, server.requests("/thumb/101.png").size());
        assertTrue(server.requests("/track/101/").containsAll(Arrays.asList("/track/101/complete", "/track/101/midpoint", "/track/101/thirdQuartile")));
        assertEquals(Arrays.asList("ready", "start", "end"), events);
        // getPlayingVideo is empty once playback ends.
        assertEquals("", manager.getPlayingVideo());

        // the prefetched ad plays from its beginning in the same ad view
        waitFor("prefetched ad", manager::isReady);
        manager.showAdForView(container);
        // Compares by identity, since the same ad view gets a new MSVideoView for the next ad.
        waitFor("next video", () -> find(container, MSVideoView.class) != video);
        MSVideoView next = find(container, MSVideoView.class);
        shadowOf(next).getOnPreparedListener().onPrepared(player);
        // Position 0 shows that the next ad does not inherit the earlier 6000 ms seek.
        assertEquals(0, next.getCurrentPosition());
    }

    @Test
    public void theVolumeButtonMutesAndUnmutes() throws Exception {
        MSVideoAdManager manager = shownManager("101");
        MediaPlayer player = new MediaPlayer();
        // Preparing this player is what lets the test read the volume applied to it.
        shadowOf(find(container, MSVideoView.class)).getOnPreparedListener().onPrepared(player);
        ShadowMediaPlayer device = shadowOf(player);
        // The volume toggle is the ad view's last child.
        TextView volume = (TextView) manager.getVideoAdView().getChildAt(manager.getVideoAdView().getChildCount() - 1);
        assertEquals("MUTE", volume.getText().toString());
        // Playback starts muted, at volume 0.
        assertEquals(0f, device.getLeftVolume(), 0f);

        volume.performClick();
        assertEquals("SOUND", volume.getText().toString());
        // Unmuting sets the volume to 0.5, not full volume, and the next tap brings it back to 0.
        assertEquals(0.5f, device.getLeftVolume(), 0f);
        volume.performClick();
        assertEquals("MUTE", volume.getText().toString());
        assertEquals(0f, device.getLeftVolume(), 0f);
    }

    @Test
    public void aClickNotifiesTracksAndOpensClickThrough() throws Exception {
        shownManager("101");
        waitFor("install button", () -> find(container, MSVideoAdPlayingInstallButton.class) != null);
        MSVideoAdPlayingInstallButton install = find(container, MSVideoAdPlayingInstallButton.class);
        // During playback the install button reads Install now.
        assertEquals("Install now", find(install, TextView.class).getText().toString());

        install.performClick();
        // Click tracking is sent in the background, so the test waits until the server sees it.
        waitFor("click tracking", () -> !server.requests("/track/101/click").isEmpty());
        assertEquals(Arrays.asList("ready", "click"), events);
        // The click-through URL is opened with ACTION_VIEW.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.url("/click/101"), opened.getDataString());

        // with nothing to open ClickThrough, the market page of AppId opens instead
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.game"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
        install.performClick();
        assertEquals(market.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void layoutFitsTheVideoIntoTheFrame() throws Exception {
        MSVideoAdManager manager = shownManager("101");
        MSVideoView video = find(container, MSVideoView.class);

        manager.getVideoAdView().resetPlayerSize(1000, 500);
        // In a 1000 by 500 frame, 16:9 at full height is 888.9 wide, truncated to 888, which fits
        // within the width.
        assertEquals(888, video.getLayoutParams().width);
        assertEquals(500, video.getLayoutParams().height);
        // 16:9 of a 400 high frame is 711 wide, too wide for 500: scaled by 0.7
        manager.getVideoAdView().resetPlayerSize(500, 400);
        assertEquals(497, video.getLayoutParams().width);
        assertEquals(280, video.getLayoutParams().height);
        // The exact 500 spec is ignored, because the fixed size that MSVideoView holds wins in
        // onMeasure.
        video.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        assertEquals(497, video.getMeasuredWidth());

        // stop removes the ad view, so getVideoAdView then returns null.
        manager.stop();
        assertNull(manager.getVideoAdView());
    }

    @Test
    public void moreThanSevenCachedFilesDropTheOldestUnlessItIsPlaying() throws Exception {
        MSVideoAdManager manager = shownManager("101");
        File dir = CacheService.getDiskCacheDirectory(activity);
        File playing = new File(manager.getPlayingVideo());
        // This is the oldest file of all, so it would be pruned first if it were not playing.
        playing.setLastModified(1000000);
        File[] videos = new File[7];
        File[] images = new File[8];
        for (int i = 0; i < 8; i++) {
            // The seven extra videos plus the playing one make eight, and the images likewise
            // number eight.
            if (i < 7) videos[i] = cacheFile(dir, "video" + i + ".mp4", 2000000 + i * 1000);
            images[i] = cacheFile(dir, "gva_image_" + i, 2000000 + i * 1000);
        }

        // isReady runs the cache check, and here the playing file and every image survive while
        // the video plays.
        manager.isReady();
        assertTrue(playing.exists());
        assertTrue(images[0].exists());

        MSVideoView video = find(container, MSVideoView.class);
        shadowOf(video).getOnCompletionListener().onCompletion(new MediaPlayer());
        // Once nothing is playing, the oldest video goes and the oldest image goes with it,
        // leaving seven of each.
        manager.isReady();
        assertFalse(playing.exists());
        assertTrue(videos[0].exists());
        assertFalse(images[0].exists());
        assertTrue(images[1].exists());

        // a video whose URL has no extension is counted and pruned too
        File bare = new File(CacheService.getFilePathDiskCache(server.url("/media/9101")));
        // At 1500000 this file is older than every videoN file, so it is the one dropped.
        cacheFile(dir, bare.getName(), 1500000);
        manager.isReady();
        assertFalse(bare.exists());
        assertTrue(videos[0].exists());
    }

    @Test
    public void anAdWhoseCacheTimeHasPassedIsRequestedAgain() throws Exception {
        // cacheEnabled lets the manager answer a repeat load from the stored ad without making a
        // new request.
        server.addAd("101").cacheEnabled = "1";
        MSVideoAdManager manager = loadedManager();
        manager.loadRequest();
        waitFor("cached ad", () -> events.size() == 2);
        // The second ready came without a second /ads request.
        assertEquals(1, server.requests("/ads").size());

        // Sleeps past the ad's cache time so that the stored ad expires.
        Thread.sleep(2100);
        manager.loadRequest();
        waitFor("new request", () -> events.size() == 3);
        assertEquals(2, server.requests("/ads").size());
    }

    /**
     * Creates an empty file, failing if it already exists, and sets its modification time, which
     * orders it for pruning.
     */
    static File cacheFile(File dir, String name, long modified) throws Exception {
        File file = new File(dir, name);
        assertTrue(file.createNewFile());
        file.setLastModified(modified);
        return file;
    }
}
