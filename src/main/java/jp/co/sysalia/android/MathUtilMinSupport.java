/*
 * Minimum of floats or ints, built the same way as the max helpers. The fixed-count forms build an
 * array and pass it to the array form, which keeps the smallest value seen in one scan. The
 * String[] form parses with MathUtil.parseInt first.
 */
package jp.co.sysalia.android;

public class MathUtilMinSupport extends MathUtilParseSupport {

	public static float min(float float1, float float2) {
		return MathUtil.min(new float[] {
				float1, float2
		});
	}

	public static float min(float float1, float float2, float float3) {
		return MathUtil.min(new float[] {
				float1, float2, float3
		});
	}

	public static float min(float float1, float float2, float float3, float float4) {
		return MathUtil.min(new float[] {
				float1, float2, float3, float4
		});
	}

	public static float min(float[] vals) {
		float value;
		if (vals == null) {
			Logger.error(MathUtil.class, "min", "vals is null.");
			value = 0;
		} else {
			// A NaN is never smaller than the value held, so it is passed over unless it comes
			// first: {3, NaN, 1} gives 1 but {NaN, 1} gives NaN. An empty array throws
			// ArrayIndexOutOfBoundsException at vals[0].
			value = vals[0];
			for (int i = 0; i < vals.length; ++i) {
				if (value > vals[i]) {
					value = vals[i];
				}
			}
		}
		return value;
	}

	public static int min(int int1, int int2) {
		return MathUtil.min(new int[] {
				int1, int2
		});
	}

	public static int min(int int1, int int2, int int3) {
		return MathUtil.min(new int[] {
				int1, int2, int3
		});
	}

	public static int min(int int1, int int2, int int3, int int4) {
		return MathUtil.min(new int[] {
				int1, int2, int3, int4
		});
	}

	public static int min(int[] vals) {
		int value;
		if (vals == null) {
			Logger.error(MathUtil.class, "min", "vals is null.");
			value = 0;
		} else {
			value = vals[0];
			for (int i = 0; i < vals.length; ++i) {
				if (value > vals[i]) {
					value = vals[i];
				}
			}
		}
		return value;
	}

	public static int min(String[] vals) {
		return MathUtil.min(MathUtil.parseInt(vals));
	}

}
