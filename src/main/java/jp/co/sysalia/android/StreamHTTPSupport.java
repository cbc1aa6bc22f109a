package jp.co.sysalia.android;

/**
 * HTTP ストリームの処理
 */
public class StreamHTTPSupport extends StreamTimeoutSupport
{
}
