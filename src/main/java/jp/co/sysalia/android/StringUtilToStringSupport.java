/*
 * Converts Android Message objects, JSON arrays, files, int arrays, byte arrays and character
 * sequences into strings or string arrays. Null handling differs between overloads: the Object and
 * Message forms return an empty string, while the JSONArray, File, byte and CharSequence forms
 * return null.
 */
package jp.co.sysalia.android;

import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 文字列へ変換
 */
public class StringUtilToStringSupport extends StringUtilRegexpSupport {

	/**
	 * オブジェクトを変換
	 * 
	 * @return 文字列へ変換
	 */
	public static String toString(Object src) {
		// 基本
		if( src == null ) {
			// Null maps to an empty string rather than null, so callers can append the result
			// without a check.
			return "";
		}

		// 文字列
		if( src instanceof String ) {
			return (String )src;
		}

		// その他
		return src.toString();
	}

	/**
	 * Messageを変換
	 * 
	 * @return 文字列へ変換
	 */
	public static String toString(Message src) {
		// 基本
		if( src == null ) {
			return "";
		}

		// Message
		if( src.obj instanceof String ) {
			// Only a String payload in obj is returned; any other payload type, or a null obj,
			// falls through to an empty string.
			return (String )src.obj;
		}

		// その他
		return "";
	}

	/**
	 * JSONArrayを変換
	 * 
	 * @return 文字列の配列へ変換
	 */
	public static String[] toString(JSONArray src) {
		// 基本
		if( src == null ) {
			return null;
		}

		// リスト
		List<String> list = new ArrayList<String>();

		// 配列の変換
		for( int index = 0; index < src.length(); index++ ) {
			// Each element is converted on its own, so one failing index is logged and skipped
			// while the rest are kept; the result can then be shorter than the source array.
			try {
				list.add(StringUtil.toString(src.get(index)));
			}
			catch( Exception exception ) {
				Logger.error(StringUtil.class,
						"toString",
						"failed to parse json array index '%d'.",
						index);
			}
		}

		// 配列の作成
		return list.toArray(new String[0]);
	}

	/**
	 * ファイルの配列を変換
	 * 
	 * @return パスの文字列へ変換
	 */
	public static String[] toString(File[] src) {
		// 基本
		String[] dst = new String[src.length];

		// 配列へ変換
		for( int index = 0; index < src.length; index++ ) {
			// Absolute paths are used, so relative File entries are resolved against the current
			// working directory.
			dst[index] = src[index].getAbsolutePath();
		}

		// 結果
		return dst;
	}

	/**
	 * 配列を変換
	 * 
	 * @return 文字列へ変換
	 */
	public static String[] toString(int[] ids) {
		// リスト
		List<String> list = new ArrayList<String>();

		// ID分の変換
		for( int id : ids ) {
			list.add(String.format("%d", id));
		}

		// 結果
		return list.toArray(new String[0]);
	}

	/**
	 * ファイルを変換
	 * 
	 * @return パスの文字列へ変換
	 */
	public static String toString(File src) {
		// ファイルからパス
		return src == null ? null : src.getAbsolutePath();
	}

	/**
	 * byte配列を変換
	 * 
	 * @return 文字列へ変換
	 */
	public static String toString(byte[] src) {
		if( src == null ) {
			return null;
		}
		// This String constructor decodes the bytes with the platform's default charset.
		return new String(src, 0, src.length);
	}

	/**
	 * CharSequenceを変換
	 * 
	 * @return 文字列へ変換
	 */
	public static String toString(CharSequence src) {
		if( src == null ) {
			return null;
		}
		return src.toString();
	}
}
