/*
 * Reflection helpers that check for and fetch public methods by name and parameter types, on a
 * Class or on an object's runtime class. The Object[] overloads first turn argument values into
 * parameter classes through getClasses, so a caller can look up a method from the values it plans
 * to pass. getMethod calls hasMethod before Class.getMethod and, when the method is missing, logs
 * and returns null. Object overloads return false or null for a null object.
 */
package jp.co.sysalia.android;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ClassUtilMethodSupport extends ClassUtilDeclaredFieldSupport {
    /*
     * ############################################################
     * # method
     * ############################################################
     */

    /*
     * has : 指定メソッドが存在するか判定する(class)
     */
    public static boolean hasMethod( Class clazz , String key )										
    {
        Method method;
        boolean b=false;

        if ( clazz == null )
        {
            Logger.error( ClassUtilMethodSupport.class , "hasMethod" , "clazz is null." );
        }
        else
        {
            // Class.getMethod sees only public methods, including inherited ones. A
            // NoSuchMethodException lands in the empty catch and leaves b false.
            try		{ method=clazz.getMethod(key);		b=(method!=null); }
            catch ( Exception e )	{}

            return b;
        }
        return b;
    }

    public static boolean hasMethod( Class clazz , String key , Class[] args )		
    {
        Method method;
        boolean b=false;

        if ( clazz == null )
        {
            Logger.error( ClassUtilMethodSupport.class , "hasMethod" , "clazz is null." );
        }
        else
        {
            // Parameter classes must match exactly: a method declared with an int parameter is not
            // found when args holds Integer.class.
            try		{ method=clazz.getMethod(key,args);	b=(method!=null);	}
            catch ( Exception e )	{}

            return b;
        }
        return b;
    }

    public static boolean hasMethod( Class clazz , String key , Object[] args )		{ return hasMethod( clazz,key,getClasses(args) ); }

    /*
     * has : 指定メソッドが存在するか判定する(object)
     */
    public static boolean hasMethod( Object obj , String key )								{ return obj==null ? false : hasMethod(obj.getClass(),key); }
    public static boolean hasMethod( Object obj , String key , Class[] args )		{ return obj==null ? false : hasMethod(obj.getClass(),key,args); }
    /**
     * There is no null check here; a null obj reaches the Class[] overload after getClasses and
     * yields false there.
     */
    public static boolean hasMethod( Object obj , String key , Object[] args )		{ return hasMethod( obj,key,getClasses(args) ); }

    /*
     * get : 指定メソッドを取得する(class)
     */
    public static Method getMethod( Class clazz , String key )
    {
        Method method=null;

        // The lookup runs twice, once inside hasMethod and once here; once hasMethod has passed,
        // the catch here can only leave method null.
        if ( !hasMethod(clazz,key) )	{ Logger.error( ClassUtilMethodSupport.class , "getMethod" , "method is not exist." ); }
        else					{ try { method=clazz.getMethod(key); }	catch ( Exception e ) {} }

        return method;
    }
    public static Method getMethod( Class clazz , String key , Class[] args )
    {
        Method method=null;

        if ( !hasMethod(clazz,key,args) )	{ Logger.error( ClassUtilMethodSupport.class , "getMethod" , "method is not exist." ); }
        else								{ try { method=clazz.getMethod(key,args); } catch ( Exception e ) {} }

        return method;
    }

    public static Method getMethod( Class clazz , String key , Object[] args )		{ return getMethod( clazz,key,getClasses(args) ); }

    /*
     * get : 指定メソッドを取得する(object)
     */
    public static Method getMethod( Object obj , String key )  										{ return obj==null ? null : getMethod(obj.getClass(),key); }
    public static Method getMethod( Object obj , String key , Class[] args )  		{ return obj==null ? null : getMethod(obj.getClass(),key,args); }
    public static Method getMethod( Object obj , String key , Object[] args )  	{ return getMethod( obj , key , getClasses(args) ); }

    /*
     * build : methodをinvokeする際に必要な引数群を作り上げる
     */
    protected static Class[] getClasses( Object... args ) {
        ArrayList<Class> param_array = new ArrayList<Class>();

        for ( int index=0 ; index<args.length ; ++index )
        {
            // Null entries are skipped, so the result can be shorter than args: {null, 5} gives
            // just {int.class}, which matches a one-parameter method.
            if ( args[index] == null )
            {
                Logger.trace( ClassUtilMethodSupport.class , "buildParam" , "object index '%d' is null." , index );
                continue;
            }

            if ( args[index] instanceof Boolean )        { param_array.add(boolean.class); }
            else if ( args[index] instanceof Character )	{ param_array.add(char.class); }
            else if ( args[index] instanceof Byte )			{ param_array.add(byte.class); }
            else if ( args[index] instanceof Short )			{ param_array.add(short.class); }
            else if ( args[index] instanceof Integer )		{ param_array.add(int.class); }
            else if ( args[index] instanceof Long )			{ param_array.add(long.class); }
            else if ( args[index] instanceof Float )			{ param_array.add(float.class); }
            else if ( args[index] instanceof Double )		{ param_array.add(double.class); }
            else if ( args[index] instanceof Void )			{ param_array.add(void.class); }
            else										{ param_array.add(args[index].getClass()); }

            Logger.trace( ClassUtilMethodSupport.class , "buildParam" , "object '%d' is class of '%s'." , index , args[index].getClass().getName() );
        }
        // Passing an empty array to toArray makes it allocate a result sized to the list.
        return param_array.toArray(new Class[0]);
    }
}
