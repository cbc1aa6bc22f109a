// Stand-in for the mobile-ads SDK, which no registry serves: one rewarded-video ad per context.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Map;
import java.util.WeakHashMap;

public class MobileAds {

    private static final Map<Context, RewardedVideoAd> instances = new WeakHashMap<Context, RewardedVideoAd>();

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        RewardedVideoAd ad = instances.get(context);
        if (ad == null) {
            ad = new RewardedVideoAd();
            instances.put(context, ad);
        }
        return ad;
    }
}
