/*
 * Formats and parses times, working mostly in whole seconds since the epoch. Formatting goes
 * through getDate(format, unixtime), which scales seconds back to milliseconds and uses
 * SimpleDateFormat in the default time zone. The year-to-second getters format a single field and
 * parse it as an int. strtotime turns text back into seconds, and the timeout helpers compare
 * against the current clock.
 */
package jp.co.sysalia.android;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
	/*
	 * ############################################################
	 * # 日時関連
	 * ############################################################
	 */

	/*
	 * 指定フォーマットで日時文字列を取得する
	 */
	public static String getDate()	
	{
		return getDate("yyyy/MM/dd HH:mm:ss");
	}
	public static String getDate( String format )
	{
		// Dividing by 1000 drops the milliseconds, so the printed time is truncated to the second.
		return getDate(format,System.currentTimeMillis()/1000);
	}
	public static String getDate( long unixtime )
	{
		return getDate("yyyy/MM/dd HH:mm:ss",unixtime);
	}
	public static String getDate( String format , long unixtime )
	{	
		// The multiplication is done in long arithmetic. For example, 90 seconds formatted with
		// pattern "mm:ss" gives "01:30".
		Date date = new Date(1000*unixtime);
		return new SimpleDateFormat(format).format(date);
	}

	/*
	 * getデータ
	 */
	public static int getYear()     { return getYear(unixtime()); }
	public static int getMonth()    { return getMonth(unixtime()); }
	public static int getDay()      { return getDay(unixtime()); }
	public static int getHour()     { return getHour(unixtime()); }
	public static int getMinute()   { return getMinute(unixtime()); }
	public static int getSecond()   { return getSecond(unixtime()); }
	/**
	 * Pattern "MM" gives a zero-padded string such as "03", which Integer.parseInt reads as 3; the
	 * other field getters work the same way.
	 */
	public static int getYear( long unixtime )	{ return Integer.parseInt(getDate("yyyy",unixtime)); }
	public static int getMonth( long unixtime )	{ return Integer.parseInt(getDate("MM",unixtime)); }
	public static int getDay( long unixtime )	{ return Integer.parseInt(getDate("dd",unixtime)); }
	public static int getHour( long unixtime )	{ return Integer.parseInt(getDate("HH",unixtime)); }
	public static int getMinute( long unixtime )	{ return Integer.parseInt(getDate("mm",unixtime)); }
	public static int getSecond( long unixtime )	{ return Integer.parseInt(getDate("ss",unixtime)); }

	/*
	 * ミリ秒から日時文字列を取得する
	 */
	public static String getDateMillis( long time )
	{
		return getDate(time/1000);
	}
	public static String getDateMillis( long time , String format )
	{
		return getDate(format,time/1000);
	}
	public static String getDate( Date date  , String format )
	{
		return DateUtil.getDateMillis(date.getTime(),format);
	}
	public static String getDate( Date date )
	{
		return DateUtil.getDateMillis(date.getTime());
	}
	
	/*
	 * 指定時間を過ぎたか
	 */
	public static boolean isTimeout( long unixtime )		{ return ( unixtime < unixtime() ); }
	public static boolean isTimeoutMillis( long time )	{ return ( time < unixtimeMillis() ); }

	/*
	 * 時間
	 */
	public static long unixtime()			{ return System.currentTimeMillis()/1000; }
	public static long unixtimeMillis()	{ return System.currentTimeMillis(); }
	public static long strtotime( String str )
	{
		// The patterns are tried in this order and the first positive result wins. A time at or
		// before the epoch parses to 0 or less, so it counts as a failure and the method ends with
		// -1.
		String[] format = { "yyyy/MM/dd HH:mm:ss" , "yyyy-MM-dd HH:mm:ss" , "yyyyMMddHHmmss" } ;
		
		long unixtime;
		for ( String f : format ) 
		if ( ( unixtime = strtotime(str,f) ) > 0 )
		{
			return unixtime;
		}
		
		Logger.error(String.format("[%s::%s] parse date time failed.","Util","strtotime"));		
		return -1;
	}
	public static long strtotime( String str , String format )
	{
		// Uses the default locale and time zone; any parse error, including a null string, returns
		// -1.
		SimpleDateFormat  formatter = new SimpleDateFormat();
		formatter.applyPattern(format);
		Date date;
		try { date = formatter.parse(str); } catch ( Exception e ) { return -1; }
		return date.getTime()/1000;    
	}
	
	/*
	 * 拡張子付きファイル名を取得
	 */
	public static String getFilename( String ext )
	{
		// Two calls within the same second produce the same name.
		return String.format("%s.%s",getDate("yyyyMMddHHmmss"),ext);
	}
	
	/*
	 * UTCとの時差を返す(秒)
	 */
	public static String getTimeZoneRawOffset()
	{
		// getRawOffset excludes daylight saving; e.g. a raw offset of 32400000 ms yields "32400".
		return String.valueOf(TimeZone.getDefault().getRawOffset()/1000);
	}
	public static boolean isWithinTimestamp( long timestamp , long timeout ) 
	{
		// This is the number of seconds since timestamp. A future timestamp makes it negative and
		// returns false; a timestamp 100 s old with timeout 60 also returns false.
		long utime = (unixtime()-timestamp);
		return ( utime>=0 && utime<=timeout );
	}
}
