package jp.co.sysalia.android;

/**
 * クエリの不等号条件を管理する.
 *
 */
public abstract class SignInequality {
	/** 基準値. */
	protected String val = "0";

	/**
	 * コンストラクタ.
	 *
	 * @param val 基準値
	 */
	public SignInequality(String val) {
		this.val = val;
	}

	/**
	 * コンストラクタ.
	 *
	 * @param data 復元に必要なデータ
	 */
	public SignInequality(HashMapEX data) {
		// When data is empty, val keeps its default "0". A map without "val" also yields "0".
		if (!HashMapEX.empty(data)) {
			this.val = data.getString("val", "0");
		}
	}

	/**
	 * コンストラクタ.
	 *
	 * @param val 基準値
	 */
	public SignInequality(long val) {
		this(StringUtil.format("%d", val));
	}

	/**
	 * コンストラクタ.
	 *
	 * @param val 基準値
	 */
	public SignInequality(int val) {
		this(StringUtil.format("%d", val));
	}

	/**
	 * コンストラクタ.
	 *
	 * @param val 基準値
	 */
	public SignInequality(double val) {
		this(String.valueOf(val));
	}

	/**
	 * コンストラクタ.
	 *
	 * @param val 基準値
	 */
	public SignInequality(float val) {
		this(String.valueOf(val));
	}

	/**
	 * SQL の条件文字列を生成する.
	 *
	 * @param key カラム名
	 * @param bind 値
	 * @return 条件文字列
	 */
	public String sql(String key, int bind) {
		return sql(key, StringUtil.format("%d", bind));
	}

	/**
	 * SQL の条件文字列を生成する.
	 *
	 * @param key カラム名
	 * @param bind 値
	 * @return 条件文字列
	 */
	public String sql(String key, long bind) {
		return sql(key, StringUtil.format("%d", bind));
	}

	/**
	 * SQL の条件文字列を生成する.
	 *
	 * @param key カラム名
	 * @param bind 値
	 * @return 条件文字列
	 */
	public String sql(String key, float bind) {
		return sql(key, String.valueOf(bind));
	}

	/**
	 * SQL の条件文字列を生成する.
	 *
	 * @param key カラム名
	 * @param bind 値
	 * @return 条件文字列
	 */
	public String sql(String key, double bind) {
		return sql(key, String.valueOf(bind));
	}

	/**
	 * プレースホルダ "?" を値とした SQL の条件文字列を生成する.
	 *
	 * @param key カラム名
	 * @return 条件文字列
	 */
	public String sql(String key) {
		// With "?", the value is bound separately as a query parameter instead of being written
		// into the condition.
		return sql(key, "?");
	}

	/**
	 * SQL の条件文字列を生成する.
	 *
	 * @param key カラム名
	 * @param bind 値
	 * @return 条件文字列
	 */
	public abstract String sql(String key, String bind);

	/**
	 * オブジェクトをシリアライズする.
	 *
	 * @return シリアライズされたデータ
	 */
	public HashMapEX serialize() {
		HashMapEX data = new HashMapEX();
		data.set("val", this.val);
		// The stored name is the concrete subclass, which is() later matches. Renaming a subclass
		// away from the GreaterThan/LessThan forms makes its saved data unrecognized.
		data.set("class", this.getClass().getName());
		return data;
	}

	/**
	 * シリアライズされたデータが不等号条件のものかを判定する.
	 *
	 * @param data シリアライズされたデータ
	 * @return SignInequality なら true / それ以外なら false
	 */
	public static boolean is(HashMapEX data) {
		// Accepts class names ending in GreaterThan, GreaterThanEqualTo, LessThan or
		// LessThanEqualTo. Empty data never matches.
		return HashMapEX.empty(data) ? false : StringUtil.preg_match("(Greater|Less)Than(EqualTo|)$", data.getString("class", ""));
	}

	/**
	 * @return 基準値
	 */
	public String getVal() {
		return this.val;
	}
}
