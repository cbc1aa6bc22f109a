/*
 * Adds an empty FrameLayout that fills the given parent and shows or hides it through a View
 * visibility constant.
 */
package jp.co.sysalia.mscore.ui.pva;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Full-size layer for landscape content, added to the given FrameLayout.
 */
public class MSPVALandscapeComponent {
    private FrameLayout componentFl;

    public MSPVALandscapeComponent(Activity activity, FrameLayout frameLayout) {
        componentFl = new FrameLayout(activity);
        // Added last, so it draws above the parent's earlier children.
        frameLayout.addView(componentFl, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setComponentViewVisiblity(int visiblity) {
        componentFl.setVisibility(visiblity);
    }
}
