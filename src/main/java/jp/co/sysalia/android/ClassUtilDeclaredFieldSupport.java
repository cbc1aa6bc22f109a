/*
 * Null-tolerant field lookup by name. Every overload returns null, and every has* returns false,
 * for a null class, object or key, or when reflection throws. The Object overloads look in
 * obj.getClass().
 */
package jp.co.sysalia.android;

import java.lang.reflect.Field;

/**
 * フィールドの取得
 *
 * getField looks up public fields, inherited ones included; getDeclaredField looks up the class's
 * own fields of any visibility and makes them accessible.
 */
public class ClassUtilDeclaredFieldSupport {

	public static boolean hasField( Class clazz , String key )			{ return getField(clazz,key) != null; }
	public static boolean hasField( Object obj , String key )			{ return obj != null && hasField(obj.getClass(),key); }

	public static Field getField( Class clazz , String key )
	{
		Field field = null;
		if ( clazz == null || key == null ) { return field; }
		// A missing or non-public field makes getField throw; the exception is swallowed, so
		// absence reads as null.
		try { field = clazz.getField(key); } catch ( Exception e ) {}
		return field;
	}
	public static Field getField( Object obj , String key )				{ return obj == null ? null : getField(obj.getClass(),key); }

	public static boolean hasDeclaredField( Class clazz , String key )	{ return getDeclaredField(clazz,key) != null; }
	public static boolean hasDeclaredField( Object obj , String key )	{ return obj != null && hasDeclaredField(obj.getClass(),key); }

	public static Field getDeclaredField( Class clazz , String key )
	{
		Field field = null;
		if ( clazz == null || key == null ) { return field; }
		// getDeclaredField does not search superclasses, so an inherited private field gives null.
		// If setAccessible throws, field is already assigned and is still returned.
		try { field = clazz.getDeclaredField(key); field.setAccessible(true); } catch ( Exception e ) {}
		return field;
	}
	public static Field getDeclaredField( Object obj , String key )		{ return obj == null ? null : getDeclaredField(obj.getClass(),key); }
}
