/*
 * Builds a black strip holding a right-aligned white "動画を見る" label, adds it to the caller's
 * FrameLayout and keeps it hidden until setVisiblityGoToVideoButton shows it. Tapping the label or
 * the strip hides the linked landscape component, when one was given, and then the strip itself,
 * so both are dismissed together. destroy drops every reference; after that
 * setVisiblityGoToVideoButton cannot be called, because buttonFl is null.
 */
package jp.co.sysalia.mscore.ui.pva;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.co.sysalia.android.LayoutUtil;

public class MSPVAActivityGoToVideoButton {
    private FrameLayout buttonFl = null;
    private TextView goToVideoTextView;
    private MSPVALandscapeComponent landscapeComponent;

    /**
     * The strip starts INVISIBLE, so it takes part in the layout but shows nothing until a caller
     * makes it visible.
     */
    public MSPVAActivityGoToVideoButton(Activity activity, FrameLayout frameLayout, MSPVALandscapeComponent landscapeComponent) {
        this.landscapeComponent = landscapeComponent;
        setGoToVideoButton(activity, frameLayout);
        setVisiblityGoToVideoButton(View.INVISIBLE);
    }

    private void setGoToVideoButton(Activity activity, FrameLayout frameLayout) {
        buttonFl = new FrameLayout(activity);
        buttonFl.setBackgroundColor(Color.BLACK);
        LayoutUtil.setLayoutParams(buttonFl, LayoutUtil.getMPWC());
        LayoutUtil.setHeight(buttonFl, 80);
        LayoutUtil.addView(frameLayout, buttonFl);

        goToVideoTextView = new TextView(activity);
        goToVideoTextView.setClickable(true);
        // The label and the strip get the same handler, so a tap anywhere on the strip dismisses
        // it, whether the label takes the touch or the strip does.
        goToVideoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (landscapeComponent != null) {
                    landscapeComponent.setComponentViewVisiblity(View.INVISIBLE);
                }
                setVisiblityGoToVideoButton(View.INVISIBLE);
            }
        });
        buttonFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (landscapeComponent != null) {
                    landscapeComponent.setComponentViewVisiblity(View.INVISIBLE);
                }
                setVisiblityGoToVideoButton(View.INVISIBLE);
            }
        });
        goToVideoTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        goToVideoTextView.setText("動画を見る");
        goToVideoTextView.setTextColor(Color.WHITE);

        // WRAP_CONTENT with RIGHT | CENTER_VERTICAL and a right margin of 30 pins the label to the
        // strip's right edge, centred vertically.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(0, 0, 30, 0);
        buttonFl.addView(goToVideoTextView, layoutParams);
    }

    public void setVisiblityGoToVideoButton(int visiblity) {
        buttonFl.setVisibility(visiblity);
    }

    /**
     * Only the label's listener is cleared here; the strip's listener is left as it is.
     */
    public void destroy() {
        if(goToVideoTextView != null) {
            goToVideoTextView.setOnClickListener(null);
        }
        goToVideoTextView = null;
        buttonFl = null;
        landscapeComponent = null;
    }
}
