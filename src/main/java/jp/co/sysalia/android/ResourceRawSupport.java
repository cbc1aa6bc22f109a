package jp.co.sysalia.android;

/**
 * リソース名称の取得が可能なクラス.
 *
 * raw 資源の取得は Resource の openRawResource が行う.
 *
 */
public class ResourceRawSupport extends ResourceIntegerSupport {
}
