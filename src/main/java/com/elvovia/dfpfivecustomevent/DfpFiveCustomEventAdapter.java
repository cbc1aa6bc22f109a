/*
 * Rewrites the banner server parameters and then hands the request to the parent banner
 * implementation. It builds a fresh Bundle holding only the slot id under the current key, taken
 * from that key or else from an older key name. Every other entry in the incoming bundle is
 * dropped.
 */
package com.elvovia.dfpfivecustomevent;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.elvovia.googleads.FiveGADAdapterConstants;
import com.elvovia.googleads.FiveGADCustomEventBannerAd;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

@Keep
@Deprecated
public class DfpFiveCustomEventAdapter extends FiveGADCustomEventBannerAd {

    /**
     * Older slot id key, read only when the current key is absent.
     */
    private static String OLD_SLOT_ID_KEY = "five_banner_slot_id";

    @Override
    public void requestBannerAd(
            Context context,
            CustomEventBannerListener customEventBannerListener,
            String serverParameter,
            AdSize bannerSize,
            MediationAdRequest mediationAdRequest,
            Bundle serverParameters) {
        // A new bundle is used so that only the slot id reaches the parent; if neither key is
        // present, the parent receives an empty bundle.
        Bundle actualServerParameters = new Bundle();
        // When both keys are present, the current key wins and the old one is ignored.
        if (serverParameters.containsKey(FiveGADAdapterConstants.SlotIdKey)) {
            actualServerParameters.putString(FiveGADAdapterConstants.SlotIdKey, serverParameters.getString(FiveGADAdapterConstants.SlotIdKey));
        } else if (serverParameters.containsKey(OLD_SLOT_ID_KEY)) {
            actualServerParameters.putString(FiveGADAdapterConstants.SlotIdKey, serverParameters.getString(OLD_SLOT_ID_KEY));
        }
        // Only the bundle is replaced; the serverParameter string and every other argument pass
        // through unchanged.
        super.requestBannerAd(context, customEventBannerListener, serverParameter, bannerSize, mediationAdRequest, actualServerParameters);
    }
}
