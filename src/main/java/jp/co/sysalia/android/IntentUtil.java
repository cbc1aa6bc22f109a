package jp.co.sysalia.android;

/**
 * Intent作成クラス
 */
public class IntentUtil extends IntentUtilRequestSupport {
}
