/*
 * Pairs a playback time with a tracking URL and a status flag that starts false. Its natural order
 * is ascending progress time, so a list of these can be sorted by time.
 */
package jp.co.sysalia.mscore.ui.videoAd;

public class MSPVAVastProgress implements Comparable<MSPVAVastProgress> {

    private long        mProgressTime;
    private String      mProgressUrl;
    private boolean     mStatus;
    public MSPVAVastProgress(long progressTime, String progressUrl) {
        mProgressTime   = progressTime;
        mProgressUrl    = progressUrl;
        mStatus         = false;
    }

    /**
     * The result is negative when this entry's time is earlier; for example, 3000 against 5000
     * gives -2000.
     */
    @Override
    public int compareTo(MSPVAVastProgress another) {
        return (int) (this.mProgressTime - another.getProgressTime());
    }

    public long getProgressTime() { return mProgressTime; }
    public String getProgressUrl() { return mProgressUrl; }
    public boolean getStatus() { return mStatus; }
    public void setStatus(boolean status) { mStatus = status; }

}
