/*
 * A text label whose own size is set from its parent's measure. The text size is then fitted to
 * the height worked out in onMeasure.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.co.sysalia.mscore.util.FontSizeUtil;

public class MSVideoAdCompleteInstallButton extends FrameLayout {

    private TextView textView = null;

    public MSVideoAdCompleteInstallButton(Context context){
        super(context);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        textView.setGravity(Gravity.CENTER);

        addView(textView, params);
    }

    public void setText(String text){

        textView.setText(text);
    }

    /**
     * The value is applied in pixels whatever its name says, and the next measure pass replaces
     * it.
     */
    public void setTextSize(float dpSize){

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The width is 80% of the measured width, the height is 20% of that, and the text gets 35%
        // of the height. For example, 500 gives 400 wide, 80 high and text fitted to 28.
        int width = (int) (getMeasuredWidth() * 0.8);
        int height = (int) (width * 0.2);
        int textHeight = (int) (height * 0.35);

        // FontSizeUtil works out a size that fits textHeight, and it is applied in pixels,
        // replacing any size set through setTextSize.
        float textSize = FontSizeUtil.getTextFontSize(textView, textHeight);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        setMeasuredDimension(width, height);
    }

}
