/*
 * Calls a method of obj chosen by name and arguments, through getMethod and MethodUtil.invoke.
 */
package jp.co.sysalia.android;

/**
 * メソッドの名前による呼び出し
 */
public class ClassUtilCallSupport extends ClassUtilMethodSupport {

	/**
	 * @return 戻り値、メソッドが無い場合や失敗した場合はnull
	 */
	public static Object call( Object obj , String key , Object... args )
	{
		return MethodUtil.invoke(getMethod(obj,key,args), obj, args);
	}
}
