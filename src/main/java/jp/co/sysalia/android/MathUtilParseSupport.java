/*
 * Parses integers through MathUtil.parseInt. Whitespace around the text is trimmed, and anything
 * unparsable is logged and becomes 0.
 */
package jp.co.sysalia.android;

/**
 * 数値への変換
 */
public class MathUtilParseSupport {

	/**
	 * 文字列表現を整数へ変換
	 *
	 * @return 変換できない場合は0
	 */
	public static int parseInt(Object value) {
		try {
			// " 42 " parses as 42; "4.2" logs an error and gives 0.
			return Integer.parseInt(StringUtil.toString(value).trim());
		} catch (NumberFormatException e) {
			Logger.error(MathUtil.class, "parseInt", "'%s' is not a number.", value);
			return 0;
		}
	}

	public static int[] parseInt(String[] values) {
		if (values == null) {
			Logger.error(MathUtil.class, "parseInt", "values is null.");
			return null;
		}
		int[] result = new int[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = MathUtil.parseInt(values[i]);
		}
		return result;
	}
}
