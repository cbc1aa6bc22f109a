/*
 * Downloads a video URL into the disk cache and offers file helpers over that cache directory.
 * startDownloadVideo replaces any running HttpGetTask and runs a new byte-mode task on the thread
 * pool. On completion it stores the bytes through CacheService, keyed by the URL, then tells the
 * current listener whether that worked. The listener lives in a field, not in the task callback,
 * so results go to whichever listener is set when the task finishes. clear() drops the context,
 * listener and task, and afterwards getAppCacheDirectoryPath passes a null context to
 * CacheService.
 */
package jp.co.sysalia.mscore.android;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

import jp.co.sysalia.android.CacheService;
import jp.co.sysalia.android.FileUtil;

//-----------------------------------------------------------------------
// この型の処理をUIスレッドから呼び出す場合は、スレッド処理を考慮すること
//-----------------------------------------------------------------------
public class DownloadManager
{
    //-----------------------------------------------------------------------
    // interfaces
    //-----------------------------------------------------------------------

    public interface DownloadListener
    {
        public void onDownloadSuccess();
        public void onDownloadFailed();
    }




    //-----------------------------------------------------------------------
    // variables
    //-----------------------------------------------------------------------

    private Context      mContext;
    /**
     * Read at callback time by the anonymous listener below, so replacing or nulling it changes
     * who hears about an already running download.
     */
    private DownloadListener mDownloadListener;
    private HttpGetTask mDownloadHttpTask = null;





    //-----------------------------------------------------------------------
    // constructor
    //-----------------------------------------------------------------------

    public DownloadManager(Context context)
    {
        mContext = context;
    }





    //-----------------------------------------------------------------------
    // new methods
    //-----------------------------------------------------------------------

    public void startDownloadVideo(final String videoUrl, DownloadListener listener)
    {
        // The old task is cleared before it is cancelled, so the replaced download reports
        // nothing, not even to the new listener.
        mDownloadListener = listener;
        if( mDownloadHttpTask != null ){
            mDownloadHttpTask.clear();
            mDownloadHttpTask.cancel(true);
            mDownloadHttpTask = null;
        }
        mDownloadHttpTask = new HttpGetTask(new HttpGetTask.HttpGetTaskByteListener() {
            @Override
            public void onSuccess(HttpGetTask httpGetTask, byte[] response) {
                try {
                    // A byte-mode HttpGetTask reports a failed request through onSuccess with null
                    // bytes, so null has to be treated as a failure here.
                    if( response == null ){
                        if( mDownloadListener != null ){
                            mDownloadListener.onDownloadFailed();
                        }
                        return;
                    }

                    // 格納処理はキャッシュサービスが実施
                    boolean putSucceed = CacheService.putToDiskCache(videoUrl, response);
                    if( putSucceed ){
                        if( mDownloadListener != null ){
                            mDownloadListener.onDownloadSuccess();
                        }
                    }else{
                        if( mDownloadListener != null ){
                            mDownloadListener.onDownloadFailed();
                        }
                    }

                }finally {
                    // Runs after storing or failing, releasing the task's listener and response
                    // bytes so the downloaded array is not kept by the task.
                    httpGetTask.clear();
                }
            }

            // Reached when the task is cancelled (HttpGetTask.onCancelled), for example by
            // clear(), which nulls mDownloadListener first so nothing is reported.
            @Override
            public void onFailure(HttpGetTask httpGetTask) {
                if( mDownloadListener != null ){
                    mDownloadListener.onDownloadFailed();
                }
            }
        });
        // THREAD_POOL_EXECUTOR lets this download run alongside other AsyncTasks instead of
        // queuing on the default serial executor.
        mDownloadHttpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, videoUrl);
    }



    public void deleteCacheFile(String path)
    {
        FileUtil.deleteIfExist(path);
        return;
    }



    public String getAppCacheDirectoryPath()
    {
        File directory = CacheService.getDiskCacheDirectory(mContext);
        if( directory == null ) return null;

        return directory.getPath();
    }



    public boolean fileExistsAtPath(String path)
    {
        return FileUtil.isExist(path);
    }



    /**
     * Returns null for a null path, otherwise the entries whose names contain filterStr anywhere.
     */
    public File[] contentsOfDirectoryAtPath(String path, final String filterStr)
    {
        File[] files;

        if( path == null ){
            files = null;
        }else{
            FilenameFilter filter = new FilenameFilter() {
                @Override
                public boolean accept(File file, String fileName) {
                    // Substring match, not suffix: with filter ".mp4", both "a.mp4" (index 1) and
                    // "a.mp4.tmp" pass.
                    int index = fileName.indexOf(filterStr);
                    if( index != -1 ){
                        return true;
                    }else{
                        return false;
                    }
                }
            };
            // File.listFiles returns null when path is not a directory or cannot be read, so
            // callers get null in that case too.
            files = new File(path).listFiles(filter);
        }

        return files;
    }



    public long getFileTimeStamp(String path)
    {
        return FileUtil.getLastModified(path);
    }



    /**
     * Returns the matches in ascending last-modified order, oldest first. Files modified at 200
     * and 100 come back as 100 then 200, and the ordering uses modification time, not creation
     * time.
     */
    public File[] sortFileByCreationDate(String dirPath, String filePattern)
    {
        File[] files = contentsOfDirectoryAtPath(dirPath, filePattern);
        if( files == null ) return null;

        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });

        return files;
    }



    /**
     * The task is cancelled without clear(), so its onFailure still fires, but mDownloadListener
     * is already null by then.
     */
    public void clear()
    {
        mContext          = null;
        mDownloadListener = null;
        if( mDownloadHttpTask != null ){
            mDownloadHttpTask.cancel(true);
            mDownloadHttpTask = null;
        }
    }
}
