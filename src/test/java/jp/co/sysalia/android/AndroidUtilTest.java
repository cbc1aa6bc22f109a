/*
 * Exercises the android utility classes under Robolectric: file helpers and the disk cache, stream
 * and HTTP helpers against a loopback VastAdServer, resource lookup by name, preferences, view and
 * window helpers, image loading, intents and package names, URI editing and logging. Each test
 * builds the context, activity or server it needs, so no test relies on another having run. Many
 * assertions fix how the helpers treat null, missing or unusable input: 0, null, false or a given
 * fallback instead of an exception.
 */
package jp.co.sysalia.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import adserver.VastAdServer;
import jp.co.sysalia.android.pref.PreferenceUtil;
import jp.co.sysalia.mscore.android.SharedPreferenceHelper;
import jp.co.sysalia.mscore.ui.videoAd.MSPVACloseButton;
import jp.co.sysalia.mscore.util.UserAgentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Files and streams, resources, preferences, views, images, intents, device, URIs and logging. */
@RunWith(RobolectricTestRunner.class)
public class AndroidUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void filesAndDiskCache() throws Exception {
        // All file work happens below the cache directory; writing a/b.txt also has to create the
        // missing directory "a".
        File dir = new File(context.getCacheDir(), "files");
        String path = new File(dir, "a/b.txt").getPath();
        assertTrue(FileUtil.write("hello", path));
        assertEquals("hello", FileUtil.readString(path));
        // dirname gives the parent path, here the "a" directory under "files".
        assertEquals(new File(dir, "a").getPath(), FileUtil.dirname(path));
        assertEquals("txt", FileUtil.getExtension(path));
        assertTrue(FileUtil.copy(path, path + ".copy"));
        assertEquals("hello", FileUtil.readString(path + ".copy"));
        // A file written a moment ago is not expired within a 60000 ms window.
        assertFalse(FileUtil.isExpiredMillis(path, 60000));
        assertTrue(FileUtil.copy(path, path + ".kept"));
        // An anonymous File whose delete always fails, so FileUtil.delete(File) must pass that
        // failure on as false rather than throwing.
        File undeletable = new File(path + ".kept") {
            @Override
            public boolean delete() {
                return false;
            }
        };
        assertFalse(FileUtil.delete(undeletable));
        // Deleting by path removes the whole "files" tree, including a/b.txt and its copies.
        assertTrue(FileUtil.delete(dir.getPath()));
        assertFalse(FileUtil.isExist(path));

        CacheService.initialize(context);
        String url = "http://127.0.0.1/media/ad.mp4?x=1";
        String cached = CacheService.getFilePathDiskCache(url);
        // The cache file name is the SHA-1 hex of the full url, query included, plus the extension
        // of the url's path without the query: ".../ad.mp4?x=1" ends in that hash followed by
        // ".mp4".
        assertTrue(cached.endsWith(Hash.sha1String(url) + ".mp4"));
        assertTrue(cached.startsWith(CacheService.getDiskCacheDirectory(context).getPath()));
        // putToDiskCache writes the bytes to the same path getFilePathDiskCache returned.
        assertTrue(CacheService.putToDiskCache(url, new byte[] {1, 2}));
        assertTrue(FileUtil.isExist(cached));
    }

    /** Gives "ab" once, then times out on every read, as an idle socket does. */
    private static class IdleStream extends InputStream {
        /**
         * Set after the first bulk read, so every later read(byte[]) times out; the single-byte
         * read always times out, so getting "ab" back shows StreamUtil.read reads in bulk.
         */
        boolean given = false;

        @Override
        public int read() throws IOException {
            throw new SocketTimeoutException();
        }

        @Override
        public int read(byte[] buffer) throws IOException {
            if (given) throw new SocketTimeoutException();
            given = true;
            buffer[0] = 'a';
            buffer[1] = 'b';
            return 2;
        }
    }

    @Test
    public void streamsAndHttp() throws Exception {
        long start = System.currentTimeMillis();
        // StreamUtil.read keeps the bytes it got before the timeouts and returns them, but only
        // once the 200 ms limit has passed, which the elapsed-time check below requires.
        assertArrayEquals("ab".getBytes(), StreamUtil.read(new IdleStream(), 200));
        assertTrue(System.currentTimeMillis() - start >= 200);
        assertNull(StreamUtil.read(null, 200));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // copy returns the number of bytes moved, 2 for "xy".
        assertEquals(2, StreamUtil.copy(new java.io.ByteArrayInputStream("xy".getBytes()), out));
        out.reset();
        // Offset 1 and length 2 skip the leading "-"; the two chars are encoded as UTF-8, one byte
        // for "a" and three for "あ".
        assertTrue(OutputStreamUtil.write(out, "-aあ".toCharArray(), 1, 2));
        assertArrayEquals("aあ".getBytes(StandardCharsets.UTF_8), out.toByteArray());

        VastAdServer server = new VastAdServer();
        try {
            // Only ad "1" exists, so the server answers /media/2.mp4 with 404 and /media/1.mp4
            // with its 4096-byte body.
            server.addAd("1");
            HttpURLConnection connection = (HttpURLConnection) new URL(server.url("/media/2.mp4")).openConnection();
            // connect returns true for a 404 as well: it reports that the connection was made, not
            // that the request succeeded.
            assertTrue(HttpURLConnectionUtil.connect(connection));
            assertEquals(404, HttpURLConnectionUtil.getResponseCode(connection));
            // With an error status there is no input stream to read.
            assertFalse(HttpURLConnectionUtil.hasInputStream(connection));
            connection = (HttpURLConnection) new URL(server.url("/media/1.mp4")).openConnection();
            // The second connection is never connected explicitly; getInputOrErrorStream still
            // yields the full 4096-byte media body.
            assertEquals(4096, InputStreamUtil.read(HttpURLConnectionUtil.getInputOrErrorStream(connection)).length);
        } finally {
            server.stop();
        }
    }

    @Test
    public void resourcesByName() {
        // With the package "android" names are looked up in the framework's resources, where "ok"
        // is android.R.string.ok.
        Resource.initialize(context, "android");
        int ok = Resource.get("string", "ok");
        assertNotEquals(0, ok);
        assertEquals(context.getString(android.R.string.ok), Resource.getString("ok"));
        // A second lookup of the same name gives the same id.
        assertEquals(ok, Resource.get("string", "ok"));
        // A missing name gives the id 0, a null string, or the given fallback.
        assertEquals(0, Resource.get("string", "no_such_string"));
        assertNull(Resource.getString("no_such_string"));
        assertEquals("fallback", Resource.getString("no_such_string", "fallback"));
        // fetchString takes a regular expression over resource names; "^ok$" matches only the name
        // "ok".
        assertTrue(java.util.Arrays.asList(Resource.fetchString("^ok$")).contains("ok"));

        // Switching to the app's own package makes its drawables findable.
        Resource.initialize(context, "jp.lanbetor.blueman0");
        assertTrue(Resource.has("drawable", "ms_volume_mute"));
    }

    @Test
    public void preferences() {
        PreferenceUtil.initialize(context);
        HashMapEX params = PreferenceUtil.getUserParam();
        params.set("key", "value");
        PreferenceUtil.setUserParam(params);
        // Initialising again before reading shows the user parameter was saved by setUserParam,
        // not just kept in the map.
        PreferenceUtil.initialize(context);
        assertTrue(PreferenceUtil.hasUserParam("key"));
        assertEquals("value", PreferenceUtil.getUserParam().getString("key"));
        String uuid = Util.getUUID();
        // getUUID gives the same value on repeated calls.
        assertEquals(uuid, Util.getUUID());

        SharedPreferenceHelper.putUserParam(context, "a", "1");
        SharedPreferenceHelper.putUserParam(context, "b", "");
        assertEquals("1", SharedPreferenceHelper.getUserParam(context, "a", "none"));
        // A value saved as an empty string reads as the default "none", as if it were absent.
        assertEquals("none", SharedPreferenceHelper.getUserParam(context, "b", "none"));
        // An empty key is refused with false.
        assertFalse(SharedPreferenceHelper.putInt(context, "", 1));
    }

    @Test
    public void viewsAndLayout() {
        // setup takes the Robolectric activity through create, start and resume, so it has a
        // window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        Button button = new Button(activity);
        LayoutUtil.setLayoutParams(button, LayoutUtil.getMPWC());
        // setHeight changes the layout params set just before, leaving a height of 80.
        LayoutUtil.setHeight(button, 80);
        LayoutUtil.addView(frame, button);
        assertEquals(80, button.getLayoutParams().height);
        assertTrue(ViewUtil.setText(button, "go"));
        assertEquals("go", ViewUtil.getText(button));
        // A plain View has no text, so setText returns false.
        assertFalse(ViewUtil.setText(new View(activity), "x"));
        button.setTag(7);
        // The tag is the Integer 7, not a String, so getTagString returns the default.
        assertEquals("none", ViewUtil.getTagString(button, "none"));

        EditText edit = new EditText(activity);
        edit.setText("hello");
        // Selecting the range 1 to 3 covers "el"; addText replaces the selection, so "hello"
        // becomes "hZlo".
        edit.setSelection(1, 3);
        assertTrue(ViewUtil.addText(edit, "Z"));
        assertEquals("hZlo", ViewUtil.getText(edit));

        WindowUtil.hideStatusAndNavigationBar(activity);
        WindowUtil.showStatusAndNavigationBar(activity);
        // After hiding and then showing the bars, FLAG_FULLSCREEN is clear again.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Measuring and laying out the frame at 400 by 400 gives the button real bounds for the
        // visibility check.
        frame.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 400, 400);
        assertTrue(new VisiblityChecker().isVisible(button, 50));
        button.setVisibility(View.INVISIBLE);
        // Same bounds as before, but INVISIBLE, so isVisible now reports false.
        assertFalse(new VisiblityChecker().isVisible(button, 50));
    }

    @Test
    public void images() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        // The close button adds an ImageView as the frame's first child; its bitmap is 140 wide
        // whatever the 10 by 10 layout params.
        new MSPVACloseButton(activity, frame, "upper_left", new FrameLayout.LayoutParams(10, 10));
        assertEquals(140, ((android.graphics.drawable.BitmapDrawable) ((ImageView) frame.getChildAt(0)).getDrawable()).getBitmap().getWidth());

        File png = new File(context.getCacheDir(), "image.png");
        assertTrue(FileUtil.png(Bitmap.createBitmap(12, 6, Bitmap.Config.ARGB_8888), png));
        assertEquals(12, ImageUtil.drawableFromLocalPath(png.getPath()).getIntrinsicWidth());
        // Robolectric's default density is mdpi, a factor of 1, so 20 dip gives 20 pixels.
        assertEquals(20, ImageUtil.dip2Px(20, context));
    }

    @Test
    public void intentsAndPackages() {
        // The assertions below expect the package passed here back from getMarket and
        // getPackageName.
        Resource.initialize(context, "jp.lanbetor.blueman0");
        HashMapEX extras = new HashMapEX();
        extras.set("placement", "top");
        // IntentUtil.get builds an explicit intent for the class and copies the map's entries into
        // string extras.
        Intent intent = IntentUtil.get(Activity.class, extras);
        assertEquals(Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("top", intent.getStringExtra("placement"));
        assertEquals("market://details?id=jp.lanbetor.blueman0", IntentUtil.getMarket().getDataString());
        assertEquals("jp.lanbetor.blueman0", PackageManagerUtil.getPackageName());
        // The postfix is the last dot-separated part of the package name.
        assertEquals("blueman0", PackageManagerUtil.getPackageNamePostfix());
        assertFalse(PackageManagerUtil.isLite());
    }

    @Test
    public void deviceUrisAndLogging() {
        // addQuery appends with "&" because a query is already there, and keeps the port.
        assertEquals("http://h:8080/p?a=1&b=2", URIUtil.addQuery("http://h:8080/p?a=1", "b", "2"));
        // Removing "a" also drops its "&", leaving "?b=2".
        assertEquals("https://h/p?b=2", URIUtil.removeQuery("https://h/p?a=1&b=2", "a"));
        // join puts exactly one slash between the parts.
        assertEquals("/a/b/c", FileUtil.join("/a/b", "c"));
        assertTrue(UserAgentUtil.getUserAgent().matches("\\w+/[\\d.]+ \\(Android/[^/]+/robolectric\\)"));
        long size = DeviceUtils.diskCacheSizeBytes(context.getCacheDir());
        // diskCacheSizeBytes stays between 10 MiB and 100 MiB.
        assertTrue(size >= 10 * 1024 * 1024 && size <= 100 * 1024 * 1024);

        // Clearing the log first makes the basename error entry 0 and the trace entry 1 under the
        // tag.
        ShadowLog.clear();
        FileUtil.basename((String) null);
        // A null path is logged as an error message, with "[Class::method]" in front, not thrown.
        assertEquals("[FileUtil::basename] path is null.", ShadowLog.getLogsForTag("jp.co.sysalia").get(0).msg);
        Logger.setDebugOn();
        // After setDebugOn, trace writes the object's class name and the given method name in
        // front of the formatted message: "%d shown" with 2 gives "2 shown".
        Logger.trace(new Vector(1), "x", "%d shown", 2);
        assertEquals("[Vector::x] 2 shown", ShadowLog.getLogsForTag("jp.co.sysalia").get(1).msg);
    }
}
