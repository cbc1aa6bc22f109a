/*
 * Returns the R class's id and drawable inner classes, or null when R is not loaded or has no such
 * inner class.
 */
package jp.co.sysalia.android;

/**
 * リソース名称の取得が可能なクラス.
 *
 * id, drawable 資源の取得に関する処理を定義.
 *
 */
public class ResourceIdSupport extends ResourceArraySupport {

	public static Class getIdClass() {
		return ClassUtil.getInnerClass("id", r);
	}

	public static Class getDrawableClass() {
		return ClassUtil.getInnerClass("drawable", r);
	}
}
