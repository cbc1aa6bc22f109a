/*
 * Shows an image in the caller's FrameLayout, chosen from one-shot parameters stored through
 * MSParameterSupport. The constructor checks image_resource (a content URI), image_asset (an asset
 * path), image_url (downloaded on a worker thread) and image_path (a file path) in that order. It
 * uses only the first non-empty one and removes that key afterwards, so the image is not shown
 * again; the other keys stay stored. Decoded bitmaps go into an ImageView placed below the
 * layout's other children, while a downloaded image becomes the layout's background. destroy
 * releases the bitmap, the drawable and the background.
 */
package jp.co.sysalia.mscore.ui.pva;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import jp.co.sysalia.android.ImageUtil;
import jp.co.sysalia.android.Resource;
import jp.co.sysalia.android.StringUtil;
import jp.co.sysalia.mscore.ui.common.MSParameterSupport;

public class MSPVAActivityImage {
    private ImageView imageView;
    private Bitmap bitmap;
    private FrameLayout fl;
    /**
     * Written by the download thread and read by the posted runnable and by destroy; it stays null
     * for the other three sources.
     */
    private Drawable drawable;

    public MSPVAActivityImage(Activity activity, FrameLayout frameLayout) {
        imageView = new ImageView(activity);
        fl = frameLayout;
        if (!StringUtil.empty(MSParameterSupport.getParam("image_resource"))) {
            InputStream stream = null;
            try {
                // Load failures (a missing file, an IO error, running out of memory) are
                // swallowed; the ImageView is then never added and no image shows.
                stream = Resource.getContext().getContentResolver().openInputStream(Uri.parse(MSParameterSupport.getParam("image_resource")));
                bitmap = BitmapFactory.decodeStream(stream);
                imageView.setImageBitmap(bitmap);
                setImageViewToLayout(frameLayout);
            } catch(FileNotFoundException e) {
            } catch(OutOfMemoryError e) {
            } finally {
                try { if (stream != null) stream.close(); } catch(Exception e){}
                // The removal sits in finally, so the key is cleared whether or not decoding
                // worked.
                MSParameterSupport.rmParam("image_resource");
            }

        } else if (!StringUtil.empty(MSParameterSupport.getParam("image_asset"))) {
            InputStream stream = null;
            try {
                stream = Resource.getResources().getAssets().open(MSParameterSupport.getParam("image_asset"));
                bitmap = BitmapFactory.decodeStream(stream);
                imageView.setImageBitmap(bitmap);
                setImageViewToLayout(frameLayout);
            } catch(IOException e) {
            } catch(OutOfMemoryError e) {
            } finally {
                try { if (stream != null) stream.close(); } catch(Exception e){}
                MSParameterSupport.rmParam("image_asset");
            }

        } else if (!StringUtil.empty(MSParameterSupport.getParam("image_url"))) {

            // The download runs off the UI thread, and fl.post hands the result back because views
            // may only be changed on the UI thread. The key is read again inside the thread and
            // removed only when the download ends, so it stays stored until then.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        drawable = ImageUtil.ImageOperations(activity, MSParameterSupport.getParam("image_url"));

                        if(fl != null) {
                            fl.post(new Runnable(){
                                public void run(){
                                    if(drawable != null) {
                                        ImageUtil.setViewBackGround(fl, drawable);
                                    }
                                }
                            });
                        }

                    } catch(OutOfMemoryError e) {
                    } finally {
                        MSParameterSupport.rmParam("image_url");
                    }
                }
            }).start();
        } else if (!StringUtil.empty(MSParameterSupport.getParam("image_path"))) {
            try {
                // This branch passes the field fl, which holds the same frameLayout assigned
                // above.
                bitmap = BitmapFactory.decodeFile(MSParameterSupport.getParam("image_path"));
                imageView.setImageBitmap(bitmap);
                setImageViewToLayout(fl);
            } catch (OutOfMemoryError e) {
            } finally {
                MSParameterSupport.rmParam("image_path");
            }
        }
    }

    private void setImageViewToLayout(FrameLayout frameLayout) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Index 0 draws the image below the layout's other children, so overlays such as buttons
        // stay on top.
        frameLayout.addView(imageView,0,params);
    }

    /**
     * The ImageView is detached from the bitmap before recycle frees the bitmap's pixel memory;
     * the object must not be used afterwards.
     */
    public void destroy(){
        if(drawable != null) {
            drawable.setCallback(null);
            drawable = null;
        }
        if(imageView != null) {
            imageView.setImageDrawable(null);
            imageView = null;
        }
        if(bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        ImageUtil.setViewBackGround(fl, null);
        fl = null;
    }
}
