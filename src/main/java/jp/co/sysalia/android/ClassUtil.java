package jp.co.sysalia.android;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * クラス操作クラス
 */
public class ClassUtil extends ClassUtilObjectSupport {

	/**
	 * @return outerの内部クラスのうち単純名がnameのもの、無い場合はnull
	 */
	public static Class getInnerClass( String name , Class outer )
	{
		if ( outer == null ) { return null; }
		// getClasses lists public member classes, inherited ones included, and the first one whose
		// simple name matches wins.
		for ( Class inner : outer.getClasses() )
		{
			if ( StringUtil.equals(inner.getSimpleName(),name) ) { return inner; }
		}
		return null;
	}

	/**
	 * @return publicフィールド名の一覧
	 */
	public static String[] fetchKey( Class clazz )						{ return fetchKey(clazz,""); }

	/**
	 * @return publicフィールド名のうちpatternに一致するもの
	 */
	public static String[] fetchKey( Class clazz , String pattern )
	{
		List<String> keys = new ArrayList<String>();
		if ( clazz == null ) { return new String[0]; }
		for ( Field field : clazz.getFields() )
		{
			// With the empty pattern, find() matches at position 0 of every name, so
			// fetchKey(clazz) lists all public fields.
			if ( StringUtil.preg_match(pattern,field.getName()) ) { keys.add(field.getName()); }
		}
		return keys.toArray(new String[0]);
	}
}
