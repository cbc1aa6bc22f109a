package jp.co.sysalia.android;

/**
 * ディレクトリの一覧
 */
public class FileUtilListSupport extends FileUtilStatSupport {
}
