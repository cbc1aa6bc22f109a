/*
 * Static wrappers over a single private SharedPreferences file for typed reads and writes. Each
 * put builds an editor and commits it at once, returning commit's result. The get methods pass the
 * caller's default straight through. putUserParam and getUserParam keep a set of string parameters
 * as one serialized HashMapEX string stored under a single key in that same file, updated by read,
 * modify and write.
 */
package jp.co.sysalia.mscore.android;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.sysalia.android.HashMapEX;
import jp.co.sysalia.android.StringUtil;

public class SharedPreferenceHelper
{
    //--------------------------------------------------------------------------
    // variables
    //--------------------------------------------------------------------------

    private static final String mAdvertiserParams = "jp_co_sysalia_userparams";
    /**
     * A key inside the preferences file named by mAdvertiserParams, not a second file.
     */
    private static final String mSysaLiaParams = "sysalia";



    //--------------------------------------------------------------------------
    // new methods
    //--------------------------------------------------------------------------

    public static SharedPreferences getSharedPreferences(Context context)
    {
        // Every method goes through here, so all values share one file opened in MODE_PRIVATE.
        return context.getSharedPreferences(mAdvertiserParams, Context.MODE_PRIVATE);
    }



    public static boolean putBoolean(Context context, String key, boolean value)
    {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously and returns false if the write failed, unlike apply, which
        // would not report the outcome.
        return editor.commit();
    }



    public static boolean putInt(Context context, String key, int value)
    {
        // Only putInt rejects a key StringUtil.empty treats as empty; it returns false without
        // touching the file.
        if(StringUtil.empty(key)){
            return false;
        }else{
            SharedPreferences sharedPreferences = getSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, value);
            return editor.commit();
        }
    }



    public static boolean putFloat(Context context, String key, float value)
    {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }



    public static boolean putLong(Context context, String key, long value)
    {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        return editor.commit();
    }



    public static boolean putString(Context context, String key, String value)
    {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }



    /**
     * Other stored parameters survive: the whole map is loaded, one entry is set and the map is
     * written back. Stored {"a":"1"} plus putUserParam(ctx, "b", "2") leaves both a and b.
     */
    public static boolean putUserParam(Context context, String key, String value)
    {
        boolean success = false;

        SharedPreferences sharedPreferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        HashMapEX parameters = new HashMapEX();

        String oldParametersStr = sharedPreferences.getString(mSysaLiaParams, null);
        // An absent or empty stored string starts from a fresh map instead of being parsed.
        if( !StringUtil.empty(oldParametersStr) ){
            parameters = new HashMapEX(oldParametersStr);
        }
        parameters.set(key, value);

        // The full map replaces the previous string under mSysaLiaParams in one commit.
        editor.putString(mSysaLiaParams, parameters.getJSON());
        success = editor.commit();

        return success;
    }



    public static boolean getBoolean(Context context, String key, boolean defaultValue)
    {
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }



    public static int getInt(Context context, String key, int defaultValue)
    {
        return getSharedPreferences(context).getInt(key, defaultValue);
    }



    public static float getFloat(Context context, String key, float defaultValue)
    {
        return getSharedPreferences(context).getFloat(key, defaultValue);
    }



    public static long getLong(Context context, String key, long defaultValue)
    {
        return getSharedPreferences(context).getLong(key, defaultValue);
    }



    public static String getString(Context context, String key, String defaultValue)
    {
        return getSharedPreferences(context).getString(key, defaultValue);
    }



    /**
     * Parses the stored map on every call and returns defaultValue when nothing is stored, the key
     * is missing, or its value is empty.
     */
    public static String getUserParam(Context context, String key, String defaultValue)
    {
        String   resultParameter = defaultValue;
        String   parametersStr = getSharedPreferences(context).getString(mSysaLiaParams, null);

        if( !StringUtil.empty(parametersStr) ){
            HashMapEX parameters = new HashMapEX(parametersStr);
            String value = parameters.getString(key);
            // A stored value that StringUtil.empty treats as empty is indistinguishable from a
            // missing one, so putUserParam(ctx, "k", "") later reads back as the default.
            if( !StringUtil.empty(value) ){
                resultParameter = value;
            }
        }

        return resultParameter;
    }
}
