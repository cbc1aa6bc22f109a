/*
 * Reflectively invokes method on obj with args; a null method or any thrown exception yields null
 * instead of propagating.
 */
package jp.co.sysalia.android;

import java.lang.reflect.Method;

public class MethodUtil {

	public static Object invoke(Method method, Object obj, Object[] args) {
		Object result = null;
		if (method == null) {
			Logger.error(MethodUtil.class, "invoke", "method is null.");
		} else {
			try {
				result = method.invoke(obj, args);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
