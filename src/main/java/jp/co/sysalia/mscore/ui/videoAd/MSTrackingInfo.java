/*
 * Holds one tracking URL with a status flag that starts false and changes only through setStatus.
 */
package jp.co.sysalia.mscore.ui.videoAd;

public class MSTrackingInfo {
	
	private String mUrl;
	private boolean mStatus;
	
	public MSTrackingInfo(String url) {
		mUrl    = url;
		mStatus = false;
	}
	
	public String getUrl() { return mUrl; }
	public boolean getStatus() { return mStatus; }
	public void setStatus(boolean status) { mStatus = status; }

}
