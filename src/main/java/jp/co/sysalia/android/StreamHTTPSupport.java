package jp.co.sysalia.android;

/**
 * HTTP の接続ストリームは HttpURLConnectionUtil から取得し、読み書きは上位クラスが行う.
 */
public class StreamHTTPSupport extends StreamTimeoutSupport
{
}
