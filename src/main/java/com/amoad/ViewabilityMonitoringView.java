/*
 * A 1x1 helper view that watches the in-view rate of its parent while it is attached. It counts
 * consecutive updates at or above the required ratio and resets the count on any lower rate. When
 * the count times MONITORING_INTERVAL reaches the required duration, it posts onCompleted and
 * stops listening. On detach it always posts onAborted, even after a completion, so a listener can
 * receive both.
 */
package com.amoad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ViewabilityMonitoringView extends View implements AMoAdInViewRateMonitor.Listener {

    public static final String TAG = ViewabilityMonitoringView.class.getSimpleName();

    private final double mRequiredViewableRatio; // 0.0 to 1.0
    private final long mRequiredDurationMillis;
    private final Listener mListener;

    private AMoAdInViewRateMonitor mInViewRateMonitor;
    private int mInViewCount;

    public interface Listener {
        void onCompleted(ViewabilityMonitoringView view);

        void onAborted(ViewabilityMonitoringView view);
    }

    ViewabilityMonitoringView(
            Context context,
            double requiredViewableRatio,
            long requiredDurationMillis,
            Listener listener
    ) {
        super(context);

        mRequiredViewableRatio = requiredViewableRatio;
        mRequiredDurationMillis = requiredDurationMillis;
        mListener = listener;

        setClickable(false);
        // The view is sized to a single pixel and does not take clicks.
        setLayoutParams(new ViewGroup.LayoutParams(1, 1));
    }

    private void startTracking() {
        // Tracking starts only when the parent is a View; with any other parent, no rates arrive
        // and only onAborted can fire.
        if (getParent() instanceof View) {
            mInViewRateMonitor = AMoAdInViewRateMonitor.sharedInstanceForView((View) getParent());
            mInViewRateMonitor.addListener(this);
        }
    }

    private void stopTracking() {
        // The field is cleared before the listener is removed, so a second stop, such as on detach
        // after completion, finds null and does nothing.
        final AMoAdInViewRateMonitor monitor = mInViewRateMonitor;
        mInViewRateMonitor = null;
        if (monitor != null) {
            monitor.removeListener(this);
        }
    }

    @Override
    public void didUpdateInViewRate(float inViewRate) {
        if (inViewRate < mRequiredViewableRatio) {
            mInViewCount = 0;
        } else if (mInViewCount++ * AMoAdInViewRateMonitor.MONITORING_INTERVAL >= mRequiredDurationMillis) {
            post(new Runnable() {
                @Override
                public void run() {
                    mListener.onCompleted(ViewabilityMonitoringView.this);
                }
            });
            stopTracking();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTracking();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The callback is posted, so it runs after detaching has finished, not during it.
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onAborted(ViewabilityMonitoringView.this);
            }
        });
        stopTracking();
    }
}
