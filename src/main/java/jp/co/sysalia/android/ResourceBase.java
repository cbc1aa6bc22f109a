/*
 * Finds a resource ID by reflection on the loaded R class: resourceType chooses the inner class
 * and key the field in it.
 */
package jp.co.sysalia.android;

/**
 * リソースIDを名前から取得する基底クラス.
 *
 */
public class ResourceBase {

	/**
	 * R クラスの種別(内部クラス)から、項目名に対応するIDを取得する.
	 *
	 * @param resourceType 種別(string, raw など)
	 * @param key 項目名
	 * @return ID、見つからない場合は0
	 */
	public static int get(String resourceType, String key) {
		// Before initialize has loaded R, Resource.r is null, getInnerClass returns null and the
		// result is 0.
		Class clazz = ClassUtil.getInnerClass(resourceType, Resource.r);
		return clazz == null ? 0 : ClassUtil.getInt(clazz, key);
	}

	/**
	 * @return 項目名に対応するIDが存在する場合は true
	 */
	public static boolean has(String resourceType, String key) {
		// 0 stands for "not found" here.
		return Resource.get(resourceType, key) != 0;
	}
}
