package jp.co.sysalia.android;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * リソース名称の取得が可能なクラス.
 *
 * anim 資源の取得に関する処理を定義.
 *
 */
public class ResourceAnimSupport extends ResourceContextSupport {
	/** リソース種別. */
	protected static final String KEY_ANIM = "anim";

	/**
	 * anim クラスを取得する.
	 *
	 * @return anim クラス
	 */
	public static Class getAnimClass() {
		return ClassUtil.getInnerClass(KEY_ANIM, r);
	}

	/**
	 * key に対応する anim が存在するかを取得する.
	 *
	 * @param key anim のキー
	 * @return 存在する場合は True / それ以外は False
	 */
	public static boolean hasAnim(String key) {
		return Resource.has(KEY_ANIM, key);
	}

	/**
	 * key に対応する anim を取得する.
	 *
	 * @param key anim のキー
	 * @return anim
	 */
	public static Animation getAnim(String key) {
		// Null is returned both when the key is unknown and when loading throws.
		Animation anim = null;

		// Checking existence first turns a missing key into a logged error instead of an exception
		// from AnimationUtils.
		if (!Resource.hasAnim(key)) {
			Logger.error(ResourceAnimSupport.class, "getAnim", "key '%s' is not found.", key);
			return anim;
		}

		try {
			anim = AnimationUtils.loadAnimation(Resource.getContext(), Resource.get(KEY_ANIM, key));
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(ResourceAnimSupport.class, "getAnim", "failed to get '%s'.", key);
		}

		return anim;
	}
}
