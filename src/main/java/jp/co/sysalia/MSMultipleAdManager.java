/*
 * Chains several MSVideoAdManager instances into a fallback sequence in the order they were added.
 * loadRequest clears every manager's excluded ids and loads only the first manager. Each load
 * result then starts a load on the next manager. On success the next manager inherits the
 * exclusions plus the ready ad's cid, so it looks for a different ad; on failure it inherits only
 * the exclusions. Managers must be added through addManagerObject, which also wires this object as
 * their listener and back-reference.
 */
package jp.co.sysalia;

import java.util.ArrayList;
import java.util.List;

import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdListener;

public class MSMultipleAdManager implements MSVideoAdListener {

    /**
     * Index order is the load order: each entry is loaded by the result of the entry before it.
     */
    private List<MSVideoAdManager> mAdManagerArray = new ArrayList<MSVideoAdManager>();

    public void loadRequest() {
        if (mAdManagerArray.size() == 0){
            return;
        }

        // Exclusions from an earlier round are cleared so a new chain starts fresh.
        for (int i = 0; i < mAdManagerArray.size(); i++) {
            mAdManagerArray.get(i).getExcludeCidArray().clear();
        }
        mAdManagerArray.get(0).loadRequest();
    }

    public void addManagerObject(MSVideoAdManager obj) {
        mAdManagerArray.add(obj);
        obj.addListener(this);
        obj.setMultipleAdManager(this);
    }

    @Override
    public void onReadyToPlayAd(MSVideoAdManager msVideoAdManager) {
        for (int i = 0; i < mAdManagerArray.size(); i++) {
            // Managers are matched by identifier, not by reference.
            if (mAdManagerArray.get(i).getIdentifier().equals(msVideoAdManager.getIdentifier())) {
                String playingVideoCid = msVideoAdManager.getCid();
                 if (mAdManagerArray.size() > i + 1) {
                    // A null exclusion list on either side ends the chain here.
                    if (mAdManagerArray.get(i + 1).getExcludeCidArray() == null || msVideoAdManager.getExcludeCidArray() == null)
                        return;

                    mAdManagerArray.get(i + 1).getExcludeCidArray().addAll(msVideoAdManager.getExcludeCidArray());
                    // Example: the first ready with cid "12" and no exclusions gives the second
                    // [12]; if the second is ready with "30", the third gets [12, 30]. A
                    // non-numeric cid throws NumberFormatException.
                    mAdManagerArray.get(i + 1).getExcludeCidArray().add(Integer.parseInt(playingVideoCid));

                    mAdManagerArray.get(i + 1).loadRequest();
                     break;
                }
            }
        }
    }

    @Override
    public void onFailedToReceiveAd(MSVideoAdManager msVideoAdManager) {
        for (int i = 0; i < mAdManagerArray.size(); i++) {
            if (mAdManagerArray.get(i).getIdentifier().equals(msVideoAdManager.getIdentifier())) {
                if (mAdManagerArray.size() > i + 1) {
                    if (mAdManagerArray.get(i + 1).getExcludeCidArray() == null || msVideoAdManager.getExcludeCidArray() == null)
                        return;

                    mAdManagerArray.get(i + 1).getExcludeCidArray().addAll(msVideoAdManager.getExcludeCidArray());
                    // No cid is added on failure, since no ad was received.
                    mAdManagerArray.get(i + 1).loadRequest();
                }
                break;
            }
        }
    }

    @Override
    public void onPlayStart(MSVideoAdManager msVideoAdManager) {}

    @Override
    public void onPlayEnd(MSVideoAdManager msVideoAdManager) {}

    @Override
    public void onAdClick(MSVideoAdManager videoAdManager) {}

    @Override
    public void onFailedToPlay(MSVideoAdManager videoAdManager) {}

    public boolean canFileDelete(String videoFilePath) {
        for (MSVideoAdManager videoAdManager : mAdManagerArray) {
            // False if any manager reports this path as its playing video; true for an empty list.
            if (videoFilePath.equals(videoAdManager.getPlayingVideo())) {
                return false;
            }
        }
        return true;
    }

    public void stop() {
        // Only empties the list; the managers are not stopped and not detached from this listener.
        mAdManagerArray.clear();
    }
}
