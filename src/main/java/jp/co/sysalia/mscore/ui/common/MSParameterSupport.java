package jp.co.sysalia.mscore.ui.common;

import jp.co.sysalia.android.HashMapEX;
import jp.co.sysalia.android.pref.PreferenceUtil;

/**
 * Activityに遷移する際のパラメータを静的に管理するクラス
 */
public class MSParameterSupport {
    public static String LOADING_TEXT_KEY = "loading_text_key";
    /**
     * int型のパラメータをセットします
     * @param key キー
     * @param value 値
     */
    public static void setParam(String key,int value) {
        // Ints are stored as decimal strings, e.g. 42 becomes "42", and come back from getParam as
        // text.
        setParam(key, String.valueOf(value));
    }

    /**
     * boolean型のパラメータをセットします
     * @param key キー
     * @param value 値
     */
    public static void setParam(String key,boolean value) {
        // Booleans are stored as "1" or "0", so readers must compare against those strings.
        setParam(key, value?"1":"0");
    }
    /**
     * String型のパラメータをセットします
     * @param key キー
     * @param value 値
     */
    public static synchronized void setParam(String key,String value) {
        // A null value is stored as an empty string.
        if (value==null) value = "";

        // The whole parameter map is read, updated and written back, so other keys are kept.
        HashMapEX userParam = PreferenceUtil.getUserParam();
        if (userParam == null) userParam = new HashMapEX();

        userParam.set(key, value);
        PreferenceUtil.setUserParam(userParam);
    }

    /**
     * HashMap型のパラメータをセットします
     * @param key キー
     * @param map 値
     */
    public static synchronized void setParam(String key,HashMapEX map){
        // A null map is ignored and does not clear an existing value for the key.
        if (map==null) return;

        HashMapEX userParam = PreferenceUtil.getUserParam();
        if (userParam == null) userParam = new HashMapEX();

        userParam.set(key, map);
        PreferenceUtil.setUserParam(userParam);
    }

    /**
     *パラメータを取得します
     * @param key キー
     * @return 値
     */
    public static String getParam(String key) {
        return PreferenceUtil.getUserParam().getString(key);
    }

    /**
     *パラメータを取得します
     * @param key キー
     * @return 値
     */
    public static HashMapEX getHashMapParam(String key) {
        return PreferenceUtil.getUserParam().getHashMapEX(key);
    }

    /**
     *パラメータを所持しているかをチェックします
     * @param key キー
     * @return 値
     */
    public static boolean hasParam(String key) {
        return PreferenceUtil.hasUserParam(key);
    }

    /**
     * パラメータを解放します
     * @param key キー
     */
    public static synchronized void rmParam(String key){
        HashMapEX userParam = PreferenceUtil.getUserParam();
        userParam.remove(key);
        PreferenceUtil.setUserParam(userParam);
    }
}
