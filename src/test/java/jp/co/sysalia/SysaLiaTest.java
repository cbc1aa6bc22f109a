/*
 * Checks the library's entry points under Robolectric: parameters set through SysaLia and
 * MSParameterSupport are read back after the preference layer is initialised again,
 * Config.setDefault writes a key only once, and the debug switch and execute work. Each test
 * initialises the statics it needs before asserting, so the tests do not depend on their order.
 */
package jp.co.sysalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.co.sysalia.android.Config;
import jp.co.sysalia.android.pref.PreferenceUtil;
import jp.co.sysalia.mscore.ui.common.MSParameterSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SysaLiaTest {

    /**
     * Robolectric gives each test a fresh application, so preferences written by one test are not
     * seen by the next.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void initializeAndParametersPersist() {
        SysaLia.initialize(context);
        SysaLia.setObject("user", "taro");
        Map<String, Object> profile = new LinkedHashMap<String, Object>();
        profile.put("level", 3);
        profile.put("vip", true);
        SysaLia.setObject("profile", profile);
        MSParameterSupport.setParam("count", 4);

        // Initialising PreferenceUtil again after the writes makes the reads below go through a
        // freshly set up preference layer, so they check what was stored and not only what was
        // held in memory.
        PreferenceUtil.initialize(context);
        assertEquals("jp.lanbetor.blueman0", MSParameterSupport.getParam("packagename"));
        assertEquals("taro", MSParameterSupport.getParam("user"));
        // A map parameter is stored as JSON in the LinkedHashMap's insertion order, with the
        // boolean true written as 1, and getHashMapParam parses it back, so "level" reads as the
        // integer 3.
        assertEquals("{\"level\":3,\"vip\":1}", MSParameterSupport.getParam("profile"));
        assertEquals(3, MSParameterSupport.getHashMapParam("profile").getInteger("level"));
        // The int 4 given to setParam reads back as the string "4", so parameters are kept as
        // text.
        assertEquals("4", MSParameterSupport.getParam("count"));
        assertTrue(MSParameterSupport.hasParam("user"));
        // rmParam removes only the named key; "count" is still present afterwards.
        MSParameterSupport.rmParam("user");
        assertFalse(MSParameterSupport.hasParam("user"));
        assertTrue(MSParameterSupport.hasParam("count"));
    }

    @Test
    public void configSetDefaultKeepsAStoredValue() {
        PreferenceUtil.initialize(context);
        // Both calls report success, but the second leaves the stored 5 in place, as the direct
        // getInt on the preference file below shows.
        assertTrue(Config.setDefault("volume", 5));
        assertTrue(Config.setDefault("volume", 7));
        assertEquals(5, context.getSharedPreferences("jp_co_sysalia_preference", Context.MODE_PRIVATE).getInt("volume", 0));
    }

    @Test
    public void setDebugOnAndExecute() throws Exception {
        SysaLia.initialize(context);
        SysaLia.setDebugOn();
        // The debug switch is kept as the parameter "Debug" with the text "1".
        assertEquals("1", MSParameterSupport.getParam("Debug"));

        final Thread caller = Thread.currentThread();
        // One-element array so the lambda can hand the worker thread back, since captured locals
        // must be effectively final.
        final Thread[] ran = new Thread[1];
        final CountDownLatch done = new CountDownLatch(1);
        SysaLia.execute(() -> {
            ran[0] = Thread.currentThread();
            done.countDown();
        });
        // The latch both waits up to 5 seconds for the task and makes the write to ran[0] visible
        // to this thread before it is compared with the caller.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotEquals(caller, ran[0]);
    }
}
