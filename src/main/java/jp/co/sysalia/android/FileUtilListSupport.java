package jp.co.sysalia.android;

/**
 * ディレクトリの一覧は DownloadManager が File.listFiles で取得する.
 */
public class FileUtilListSupport extends FileUtilStatSupport {
}
