/*
 * Tests of MSMultipleAdManager running several MSVideoAdManager instances on one placement.
 * loadRequest asks each manager in turn and passes on the content ids already taken as
 * exclude_c_id parameters. canFileDelete refuses a cached video that any member is playing, until
 * stop is called.
 */
package jp.co.sysalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.co.sysalia.mscore.ui.videoAd.MSVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MSMultipleAdManagerTest extends AdServerTestSupport {

    /**
     * Identifiers tell the managers apart. All of them share placement top and the base recorder,
     * so events holds their callbacks in load order.
     */
    private MSVideoAdManager manager(String identifier) {
        MSVideoAdManager manager = new MSVideoAdManager(activity, "m1", "token", "top", "user1");
        manager.setIdentifier(identifier);
        manager.addListener(recorder());
        return manager;
    }

    private List<String> excluded(int request) {
        // Reads every exclude_c_id value of the given /ads request. getQueryParameters gives an
        // empty list when the parameter is absent.
        List<String> ids = Uri.parse(server.url(server.requests("/ads").get(request))).getQueryParameters("exclude_c_id");
        return ids;
    }

    @Test
    public void eachManagerExcludesTheAdsOfTheOnesBeforeIt() throws Exception {
        server.addAd("101");
        MSMultipleAdManager multiple = new MSMultipleAdManager();
        MSVideoAdManager first = manager("first");
        MSVideoAdManager second = manager("second");
        MSVideoAdManager third = manager("third");
        multiple.addManagerObject(first);
        multiple.addManagerObject(second);
        multiple.addManagerObject(third);

        multiple.loadRequest();
        // Both counts are needed, because all three requests can be logged before the last
        // callback arrives.
        waitFor("three requests", () -> server.requests("/ads").size() == 3 && events.size() == 3);
        assertEquals(Collections.emptyList(), excluded(0));
        assertEquals(Arrays.asList("101"), excluded(1));
        // the second found nothing, so the third inherits only its exclusions
        assertEquals(Arrays.asList("101"), excluded(2));
        // With only one ad, the first manager gets it and the second and third receive nothing.
        assertEquals(Arrays.asList("ready", "failedToReceive", "failedToReceive"), events);
        assertEquals("101", first.getCid());
    }

    @Test
    public void aFilePlayingInAnyManagerIsNotDeleted() throws Exception {
        server.addAd("101");
        server.addAd("102");
        MSMultipleAdManager multiple = new MSMultipleAdManager();
        MSVideoAdManager first = manager("first");
        MSVideoAdManager second = manager("second");
        multiple.addManagerObject(first);
        multiple.addManagerObject(second);
        multiple.loadRequest();
        waitFor("both ready", () -> events.size() == 2);
        // With two ads, the second manager receives 102 because 101 is already excluded.
        assertEquals("102", second.getCid());

        first.showAdForView(container);
        waitFor("ad view", () -> find(container, MSVideoView.class) != null);
        File playing = new File(first.getPlayingVideo());
        // Gives the playing file the oldest time of all, so it becomes the first pruning candidate
        // once seven newer videos are added.
        playing.setLastModified(1000000);
        for (int i = 0; i < 7; i++) {
            MSVideoAdManagerTest.cacheFile(playing.getParentFile(), "video" + i + ".mp4", 2000000 + i * 1000);
        }
        // isReady on the other manager runs the cache check, and the file survives because the
        // first manager is playing it.
        assertTrue(second.isReady());
        assertTrue(playing.exists());
        assertFalse(multiple.canFileDelete(playing.getPath()));

        // After stop no member is playing the file, so it may be deleted.
        multiple.stop();
        assertTrue(multiple.canFileDelete(playing.getPath()));
    }
}
