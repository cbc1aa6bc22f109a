/*
 * Rewrites the native ad server parameters and then hands the request to the parent native
 * implementation. A fresh Bundle gets the slot id under the current key, read from that key or
 * else from an older key name. It also gets the video view width as an int, but only when the
 * incoming bundle has it. Every other entry is dropped.
 */
package com.elvovia.dfpfivecustomevent;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.elvovia.googleads.FiveGADAdapterConstants;
import com.elvovia.googleads.FiveGADCustomEventNativeAd;
import com.google.android.gms.ads.mediation.NativeMediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;

@Keep
@Deprecated
public class DfpFiveCustomEventNativeAdaper extends FiveGADCustomEventNativeAd {

    /**
     * Older slot id key used as a fallback. It is a different string from the banner adapter's old
     * key.
     */
    private static String OLD_SLOT_ID_KEY = "five_slot_id";

    @Override
    public void requestNativeAd(Context context, CustomEventNativeListener customEventNativeListener, String serverParameter, NativeMediationAdRequest nativeMediationAdRequest, Bundle serverParameters) {
        Bundle actualServerParameters = new Bundle();
        // The current key takes precedence; the old key is consulted only when the current one is
        // missing.
        if (serverParameters.containsKey(FiveGADAdapterConstants.SlotIdKey)) {
            actualServerParameters.putString(FiveGADAdapterConstants.SlotIdKey, serverParameters.getString(FiveGADAdapterConstants.SlotIdKey));
        } else if (serverParameters.containsKey(OLD_SLOT_ID_KEY)) {
            actualServerParameters.putString(FiveGADAdapterConstants.SlotIdKey, serverParameters.getString(OLD_SLOT_ID_KEY));
        }
        // Width is copied only when present, so the parent sees no width key rather than a
        // default. Bundle.getInt yields 0 if the stored value is not an int.
        if (serverParameters.containsKey(FiveGADAdapterConstants.VideoViewWidthKey)) {
            actualServerParameters.putInt(FiveGADAdapterConstants.VideoViewWidthKey, serverParameters.getInt(FiveGADAdapterConstants.VideoViewWidthKey));
        }
        // The serverParameter string passes through unchanged; only the rebuilt bundle differs
        // from what was received.
        super.requestNativeAd(context, customEventNativeListener, serverParameter, nativeMediationAdRequest, actualServerParameters);
    }
}
