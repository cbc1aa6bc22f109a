/*
 * Checks two parts of the video ad screen: MSPVAActivityImage takes its picture from the first
 * usable image parameter and removes that parameter, and MSPVAActivityGoToVideoButton hides both
 * the landscape component and its own bar when clicked. Pictures of different widths show which
 * source was loaded. The activity and frame are built fresh for each test.
 */
package jp.co.sysalia.mscore.ui.pva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import jp.co.sysalia.SysaLia;
import jp.co.sysalia.mscore.ui.common.MSParameterSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MSPVATest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout frame = new FrameLayout(activity);

    /**
     * A blank PNG of the given width and height 10; the width tells which source was used.
     */
    private static byte[] png(int width) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void theFirstNonEmptyImageParameterIsShownAndUsedUp() throws Exception {
        SysaLia.initialize(activity);
        Uri resource = Uri.parse("content://images/1");
        // The shadow content resolver returns these bytes when the URI is opened.
        shadowOf(activity.getContentResolver()).registerInputStream(resource, new ByteArrayInputStream(png(20)));
        File path = new File(activity.getCacheDir(), "image.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(png(30));
        }
        // Three sources: resource (20 wide), an empty asset, and a file path (30 wide).
        MSParameterSupport.setParam("image_resource", resource.toString());
        MSParameterSupport.setParam("image_asset", "");
        MSParameterSupport.setParam("image_path", path.getPath());

        new MSPVAActivityImage(activity, frame);
        // The resource is used first, so the picture is 20 wide.
        assertEquals(20, ((BitmapDrawable) ((ImageView) frame.getChildAt(0)).getDrawable()).getBitmap().getWidth());
        // Only the parameter that was used is removed; the path stays for the next image.
        assertFalse(MSParameterSupport.hasParam("image_resource"));
        assertTrue(MSParameterSupport.hasParam("image_path"));

        FrameLayout second = new FrameLayout(activity);
        new MSPVAActivityImage(activity, second);
        // With the resource gone and the asset empty, the path is used, and then removed too.
        assertEquals(30, ((BitmapDrawable) ((ImageView) second.getChildAt(0)).getDrawable()).getBitmap().getWidth());
        assertFalse(MSParameterSupport.hasParam("image_path"));
    }

    @Test
    public void goToVideoHidesTheLandscapeComponentAndItself() {
        // The landscape component becomes the frame's child 0 and the button's bar child 1.
        MSPVALandscapeComponent component = new MSPVALandscapeComponent(activity, frame);
        MSPVAActivityGoToVideoButton button = new MSPVAActivityGoToVideoButton(activity, frame, component);
        View landscape = frame.getChildAt(0);
        FrameLayout bar = (FrameLayout) frame.getChildAt(1);
        // The bar starts hidden, 80 high.
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertEquals(80, bar.getLayoutParams().height);
        // Showing the bar first means the click below has something visible to hide.
        button.setVisiblityGoToVideoButton(View.VISIBLE);

        TextView label = (TextView) bar.getChildAt(0);
        assertNotNull(label.getText());
        // One click on the label hides the landscape component and the bar together.
        label.performClick();
        assertEquals(View.INVISIBLE, landscape.getVisibility());
        assertEquals(View.INVISIBLE, bar.getVisibility());
    }
}
