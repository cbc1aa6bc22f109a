/*
 * Regex helpers named after PHP's preg functions, taking Java regex syntax without delimiters.
 * Each call compiles the pattern afresh and uses find, so a match anywhere in the value counts. A
 * malformed pattern throws PatternSyntaxException.
 */
package jp.co.sysalia.android;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正規表現による文字列操作
 */
public class StringUtilRegexpSupport extends StringUtilEmptySupport {

	/**
	 * @return 文字列のどこかがパターンに一致する場合のみtrue
	 */
	public static boolean preg_match(String pattern, String value) {
		return value != null && Pattern.compile(pattern).matcher(value).find();
	}

	/**
	 * @return 一致したグループの文字列、一致しない場合はnull
	 */
	public static String preg_match(String pattern, String value, int group) {
		if (value == null) {
			return null;
		}
		Matcher matcher = Pattern.compile(pattern).matcher(value);
		// A group number beyond groupCount gives null, and so does a group that took no part:
		// "(a)|(b)" on "b" with group 1 returns null.
		return matcher.find() && group <= matcher.groupCount() ? matcher.group(group) : null;
	}

	/**
	 * 一致した場合はグループ0(全体)からの文字列をmatchesへ格納
	 */
	public static boolean preg_match(String pattern, String value, List<String> matches) {
		if (value == null) {
			return false;
		}
		Matcher matcher = Pattern.compile(pattern).matcher(value);
		if (!matcher.find()) {
			return false;
		}
		// Cleared only after a successful find, so a failed call leaves the list's old contents.
		// Element 0 holds the whole match.
		matches.clear();
		for (int index = 0; index <= matcher.groupCount(); index++) {
			matches.add(matcher.group(index));
		}
		return true;
	}

	public static String[] preg_split(String pattern, String value) {
		// Trailing empty strings are dropped: "a,b,," split on "," gives [a, b].
		return value == null ? new String[0] : value.split(pattern);
	}
}
