/*
 * Converts a time string of up to three colon-separated fields into whole seconds, dropping any
 * fractional part of the last field. Null or empty input gives 0, and so does input with more than
 * three fields.
 */
package jp.co.sysalia.android;

/**
 * 時間の文字列を秒に変換する
 */
public class TimeStringUtil {
	/**
	 * 時間の文字列(HH:MM:SS.MS or MM:SS.MS or SS.MS)を秒に変換
	 * 
	 * @return 秒（整数になる）
	 */
	public static int getSecondFromString(String timeStr){
		if (timeStr == null){
			return 0;
		}
		else if (StringUtil.empty(timeStr)) {
			return 0;
		}
		
		int second = 0;
		String[] parts = timeStr.split(":");
		// For "1:02:03.5", the last field becomes "03", giving 1*3600 + 2*60 + 3 = 3723. A
		// non-numeric field makes Integer.valueOf throw NumberFormatException.
		if (parts.length == 3){
			String h= parts[0];
			String m = parts[1];
			String s=getIntegerString(parts[2]);
			second =
				Integer.valueOf(h).intValue() * 60 * 60 +
				Integer.valueOf(m).intValue() * 60 +
				Integer.valueOf(s).intValue();
		}
		else if (parts.length == 2){
			String m = parts[0];
			String s=getIntegerString(parts[1]);

			second =
				Integer.valueOf(m).intValue() * 60 +
				Integer.valueOf(s).intValue();
		}else if (parts.length == 1){
			String s=getIntegerString(parts[0]);
			second = Integer.valueOf(s).intValue();
		}
		return second;
	}
	
	/** 整数の部分だけを抜き出し */
	public static String getIntegerString(String str)
	{
		// lastIndexOf cuts at the last dot, so "12.34" becomes "12"; a string with no dot is
		// returned unchanged.
		int dotIndex=str.lastIndexOf(".");
		if (dotIndex != -1){
			// 小数点があったら小数点より前の文字列
			String s=str.substring(0, dotIndex);
			return s;
		}else {
			// 小数点がなければそのまま
			return str;
		}
	}
}
