/*
 * Holds data for one video ad: a cache path, an id, a HashMapEX of VAST values, and four lists of
 * tracking entries for impression, start, progress and completion. Every collection is created in
 * the constructor and is never null. The getters return the same objects, so callers fill and read
 * them in place. clear() empties the collections but keeps the cache path and id.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import java.util.ArrayList;
import java.util.List;

import jp.co.sysalia.android.HashMapEX;

public class MSVideoAdInfo {
	
	private String mCachePath;
	private String mCid;
	
	private HashMapEX mVast;
	private List<MSTrackingInfo> mVastImpressionArray;
	private List<MSTrackingInfo> mVastStartArray;
	/**
	 * Holds timed entries; because MSPVAVastProgress orders by time, this list can be sorted with
	 * Collections.sort.
	 */
	private List<MSPVAVastProgress> mVastProgressArray;
	private List<MSTrackingInfo> mVastCompletionArray;
	
	public MSVideoAdInfo(){
		mVast                   = new HashMapEX();
		mVastImpressionArray    = new ArrayList<MSTrackingInfo>();
		mVastStartArray		    = new ArrayList<MSTrackingInfo>();
		mVastProgressArray	    = new ArrayList<MSPVAVastProgress>();
		mVastCompletionArray     = new ArrayList<MSTrackingInfo>();
	}
	
	public void setCachePath(String path) { mCachePath = path; }
	public void setCid(String cid) { mCid = cid; }
	public String getCachePath() { return mCachePath; }
	public String getCid() { return mCid; }
	public HashMapEX getVast() { return mVast; }
	public List<MSTrackingInfo> getVastImpressionArray() { return mVastImpressionArray; }
	public List<MSTrackingInfo> getVastStartArray() { return mVastStartArray; }
	public List<MSPVAVastProgress> getVastProgressArray() { return mVastProgressArray; }
	public List<MSTrackingInfo> getVastCompletionArray() { return mVastCompletionArray; }
	
	public void clear() {
		mVast.clear();
		mVastImpressionArray.clear();
		mVastStartArray.clear();
		mVastProgressArray.clear();
		mVastCompletionArray.clear();
	}

}
