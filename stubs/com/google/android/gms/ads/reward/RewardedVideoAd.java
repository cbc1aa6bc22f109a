// Stand-in for the mobile-ads SDK's rewarded-video ad, which no registry serves: it keeps only its paused state.
package com.google.android.gms.ads.reward;

import android.content.Context;

public class RewardedVideoAd {

    private boolean paused = false;

    public void resume(Context context) {
        paused = false;
    }

    public void pause(Context context) {
        paused = true;
    }

    /**
     * Only this stub has isPaused; the SDK's ad has none.
     */
    public boolean isPaused() {
        return paused;
    }
}
