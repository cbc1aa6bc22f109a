/*
 * Reflection helpers that test, read and write double-valued fields. They work on static fields
 * when given a Class and on instance fields when given an object, with the field found either by
 * Field or by name. Name-based overloads look the name up with hasField/getField first, fall back
 * to hasDeclaredField/getDeclaredField, and then delegate to the Field overloads. Errors never
 * propagate: has and set return false and get returns 0, so a stored 0.0 and a failed read look
 * the same to the caller.
 */
package jp.co.sysalia.android;

import java.lang.reflect.Field;

public class ClassUtilDoubleSupport extends ClassUtilCallSupport {
	
	/*
	 * ############################################################
	 * # static	:	has/set/get double
	 * ############################################################
	 */


	/*
	 * has : 指定メンバ"double"が存在するか判定する static
	 */
	public static boolean hasDouble( Class clazz , Field key )		{ boolean b=false; try { key.getDouble(clazz);		b=true; } catch ( Exception e ) {} return b; }                          
	/**
	 * Field.getDouble widens, so this answers true for int, long, float, short, byte and char
	 * fields as well; e.g. an int field holding 7 reads as 7.0. Unlike the Object overload, a name
	 * found by neither lookup is logged.
	 */
	public static boolean hasDouble( Class clazz , String key )		{ boolean b=false; if (hasField(clazz,key)) { b=hasDouble(clazz,getField(clazz,key)); } else if ( hasDeclaredField(clazz,key) ) { b=hasDouble(clazz,getDeclaredField(clazz,key)); } else { Logger.error( ClassUtilDoubleSupport.class, "get" , "failed to get key '%s'." , key ); } return b; }

	/*
	 * has : 指定メンバ"double"が存在するか判定する
	 */
	public static boolean hasDouble( Object obj , Field key )		{ boolean b=false; try { key.getDouble(obj);		b=true; } catch ( Exception e ) {} return b; }                          
	/**
	 * When neither lookup finds the name, the result is false and nothing is logged; the
	 * assignments to b only carry that false through the ternary chain.
	 */
	public static boolean hasDouble( Object obj , String key )		{ boolean b=false; return ( b=hasField(obj,key) ) ? hasDouble(obj,getField(obj,key)) : ( b=hasDeclaredField(obj,key) ) ? hasDouble(obj,getDeclaredField(obj,key)) : b; }



	/*
	 * set : 指定メンバ"double"を設定する static
	 */
	public static boolean setDouble( Class clazz , Field key , int value )		
	{
		boolean b=false; 	
		
		// The int argument is widened, e.g. 3 becomes 3.0. Field.setDouble cannot narrow, so only
		// a double field accepts the value; other field types end in the catch and the method
		// returns false.
		double d = value;
		
		try	
		{ 
			// For a static field, Field.setDouble ignores the object argument, so passing the
			// Class itself is enough.
			key.setDouble(clazz,d);
			b=true;
		} 
		catch ( Exception e ) 
		{ 
			e.printStackTrace();
			Logger.error( ClassUtilDoubleSupport.class, "getDouble" , "failed to get int" );
		}
		
		return b;
	}
	/**
	 * The public lookup is tried first and then the declared one. Each candidate is fetched twice,
	 * once for the hasDouble check and once for the write.
	 */
	public static boolean setDouble( Class clazz , String key , int value )		{ return hasDouble(clazz,getField(clazz,key)) ? setDouble(clazz,getField(clazz,key),value) : hasDouble(clazz,getDeclaredField(clazz,key)) ? setDouble(clazz,getDeclaredField(clazz,key),value) : false; }

	/*
	 * set : 指定メンバ"double"を設定する
	 */
	public static boolean setDouble( Object obj , Field key , int value )		
	{
		boolean b=false; 	
		
		double d = value;
		
		try	
		{ 
			key.setDouble(obj,d);
			b=true;
		} 
		catch ( Exception e ) 
		{ 
			e.printStackTrace();
			Logger.error( ClassUtilDoubleSupport.class, "getDouble" , "failed to get int" );
		}
		
		return b;
	}
	public static boolean setDouble( Object obj , String key , int value )		{ return hasDouble(obj,getField(obj,key)) ? setDouble(obj,getField(obj,key),value) : hasDouble(obj,getDeclaredField(obj,key)) ? setDouble(obj,getDeclaredField(obj,key),value) : false; }

	/*
	 * get : 指定メンバ"double"を取得する static
	 */
	public static double getDouble( Class clazz , Field key ) 		{ double ret=0; try { ret=key.getDouble(clazz);		} catch ( Exception e ) { e.printStackTrace(); Logger.error( ClassUtilDoubleSupport.class, "getDouble" , "failed to get int" ); } return ret; }
	public static double getDouble( Class clazz , String key )		{ return hasField(clazz,key) ? getDouble(clazz,getField(clazz,key)) : hasDeclaredField(clazz,key) ? getDouble(clazz,getDeclaredField(clazz,key)) : 0; }

	/*
	 * get : 指定メンバ"double"を取得する
	 */
	public static double getDouble( Object obj , Field key ) 		{ double ret=0; try { ret=key.getDouble(obj);		} catch ( Exception e ) { e.printStackTrace(); Logger.error( ClassUtilDoubleSupport.class, "getDouble" , "failed to get int" ); } return ret; }
	public static double getDouble( Object obj , String key )		{ return hasField(obj,key) ? getDouble(obj,getField(obj,key)) : hasDeclaredField(obj,key) ? getDouble(obj,getDeclaredField(obj,key)) : 0; }
}
