/*
 * Reflection helpers that test, read and write fields of any type as Object, built on the int and
 * double helpers this class extends. Name-based calls try the public lookup first, then the
 * declared one. A failed read returns null, which cannot be told apart from a field that holds
 * null.
 */
package jp.co.sysalia.android;

import java.lang.reflect.Field;

public class ClassUtilObjectSupport extends ClassUtilIntegerSupport {
	
	/*
	 * ############################################################
	 * # static	:	has/set/get object
	 * ############################################################
	 */


	/*
	 * has : 指定メンバ"object"が存在するか判定する static
	 */
	public static boolean has( Class clazz , String key )		{ return hasField(clazz,key) ? has(clazz,getField(clazz,key)) : hasDeclaredField(clazz,key) ? has(clazz,getDeclaredField(clazz,key)) : false; }

	/*
	 * has : 指定メンバ"object"が存在するか判定する
	 */
	public static boolean has( Object obj , Field key )		{ boolean b=false; try { key.get(obj);		b=true; } catch ( Exception e ) {} return b; }                          

	/*
	 * get : 指定メンバ"object"を取得する
	 */
	public static Object get( Object obj , Field key ) 		{ Object ret=null; try { ret=key.get(obj);		} catch ( Exception e ) { e.printStackTrace(); } return ret; }
	/**
	 * Unlike has(Class, String), this logs an unknown name before returning null.
	 */
	public static Object get( Object obj , String key )		{ if ( hasField(obj,key) ) { return get(obj,getField(obj,key)); } else if ( hasDeclaredField(obj,key) ) { return get(obj,getDeclaredField(obj,key)); } else { Logger.error( ClassUtilObjectSupport.class, "get" , "failed to get key '%s'." , key ); return null; } }

	/*
	 * set : 指定メンバ"object"を設定する
	 */
	public static boolean set( Object obj , Field key , Object value )		
	{
		boolean b=false; 
		
		try	
		{ 
			// Field.set unboxes wrappers for primitive fields, e.g. an Integer into an int field.
			// A type mismatch, or null for a primitive field, ends in the catch and the method
			// returns false.
			key.set(obj, value);
			b=true;
		} 
		catch ( Exception e ) 
		{ 
			e.printStackTrace();
		}
		
		return b;
	}
}
