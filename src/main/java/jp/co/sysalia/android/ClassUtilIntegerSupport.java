/*
 * Reflection helpers that test, read and write int fields on a class (static fields) or an object
 * (instance fields), mirroring the double helpers this class extends. Name-based calls resolve the
 * name through hasField/getField, fall back to the declared-field lookup, and hand the Field to
 * the Field overloads. Errors are caught: checks and writes return false, and reads return 0.
 */
package jp.co.sysalia.android;

import java.lang.reflect.Field;

public class ClassUtilIntegerSupport extends ClassUtilDoubleSupport {
	
	/*
	 * ############################################################
	 * # static	:	has/set/get int
	 * ############################################################
	 */


	/*
	 * has : 指定メンバ"int"が存在するか判定する static
	 */
	public static boolean hasInt( Class clazz , Field key )		{ boolean b=false; try { key.getInt(clazz);		b=true; } catch ( Exception e ) {} return b; }                          
	/**
	 * Field.getInt accepts byte, short, char and int fields but rejects long, float and double
	 * ones. So a long field answers false here even though it exists, and an unknown name is
	 * logged.
	 */
	public static boolean hasInt( Class clazz , String key )		{ boolean b=false; if (hasField(clazz,key)) { b=hasInt(clazz,getField(clazz,key)); } else if ( hasDeclaredField(clazz,key) ) { b=hasInt(clazz,getDeclaredField(clazz,key)); } else { Logger.error( ClassUtilIntegerSupport.class, "get" , "failed to get key '%s'." , key ); } return b; }

	/*
	 * has : 指定メンバ"int"が存在するか判定する
	 */
	public static boolean hasInt( Object obj , Field key )		{ boolean b=false; try { key.getInt(obj);		b=true; } catch ( Exception e ) {} return b; }                          
	/**
	 * Counterpart of the Class version that does not log: an unknown name yields false with no log
	 * entry.
	 */
	public static boolean hasInt( Object obj , String key )		{ boolean b=false; return ( b=hasField(obj,key) ) ? hasInt(obj,getField(obj,key)) : ( b=hasDeclaredField(obj,key) ) ? hasInt(obj,getDeclaredField(obj,key)) : b; }



	/*
	 * set : 指定メンバ"int"を設定する static
	 */
	public static boolean setInt( Class clazz , Field key , int value )		
	{
		boolean b=false; 
		
		try	
		{
			// Field.setInt widens the value for long, float or double fields, e.g. 5 stored into a
			// long field becomes 5L. Narrower fields throw, which ends in the catch with false.
			key.setInt(clazz, value);
			b=true;
		} 
		catch ( Exception e ) 
		{ 
			e.printStackTrace();
			Logger.error( ClassUtilIntegerSupport.class, "getInt" , "failed to get int" );
		}
		
		return b;
	}
	/**
	 * The write happens only if hasInt accepts the field first, so a long field is refused here
	 * even though setInt could widen into it.
	 */
	public static boolean setInt( Class clazz , String key , int value )		{ return hasInt(clazz,getField(clazz,key)) ? setInt(clazz,getField(clazz,key),value) : hasInt(clazz,getDeclaredField(clazz,key)) ? setInt(clazz,getDeclaredField(clazz,key),value) : false; }

	/*
	 * set : 指定メンバ"int"を設定する
	 */
	public static boolean setInt( Object obj , Field key , int value )		
	{
		boolean b=false; 
		
		try	
		{ 
			key.setInt(obj, value);
			b=true;
		} 
		catch ( Exception e ) 
		{ 
			e.printStackTrace();
			Logger.error( ClassUtilIntegerSupport.class, "getInt" , "failed to get int" );
		}
		
		return b;
	}
	public static boolean setInt( Object obj , String key , int value )		{ return hasInt(obj,getField(obj,key)) ? setInt(obj,getField(obj,key),value) : hasInt(obj,getDeclaredField(obj,key)) ? setInt(obj,getDeclaredField(obj,key),value) : false; }

	/*
	 * get : 指定メンバ"int"を取得する static
	 */
	public static int getInt( Class clazz , Field key ) 		{ int ret=0; try { ret=key.getInt(clazz);		} catch ( Exception e ) { e.printStackTrace(); Logger.error( ClassUtilIntegerSupport.class, "getInt" , "failed to get int" ); } return ret; }
	/**
	 * Returns 0 both when the name is unknown and when the read fails.
	 */
	public static int getInt( Class clazz , String key )		{ return hasField(clazz,key) ? getInt(clazz,getField(clazz,key)) : hasDeclaredField(clazz,key) ? getInt(clazz,getDeclaredField(clazz,key)) : 0; }

	/*
	 * get : 指定メンバ"int"を取得する
	 */
	public static int getInt( Object obj , Field key ) 		{ int ret=0; try { ret=key.getInt(obj);		} catch ( Exception e ) { e.printStackTrace(); Logger.error( ClassUtilIntegerSupport.class, "getInt" , "failed to get int" ); } return ret; }
	public static int getInt( Object obj , String key )		{ return hasField(obj,key) ? getInt(obj,getField(obj,key)) : hasDeclaredField(obj,key) ? getInt(obj,getDeclaredField(obj,key)) : 0; }
}
