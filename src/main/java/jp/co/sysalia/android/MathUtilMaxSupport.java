/*
 * Maximum of floats or ints. The two- to four-argument forms pack their values into an array and
 * call the array form through MathUtil, which scans once and keeps the largest value seen. The
 * String[] form parses each string with MathUtil.parseInt and takes the int maximum.
 */
package jp.co.sysalia.android;

public class MathUtilMaxSupport extends MathUtilMinSupport {

	public static float max(float float1, float float2) {
		return MathUtil.max(new float[] {
				float1, float2
		});
	}

	public static float max(float float1, float float2, float float3) {
		return MathUtil.max(new float[] {
				float1, float2, float3
		});
	}

	public static float max(float float1, float float2, float float3, float float4) {
		return MathUtil.max(new float[] {
				float1, float2, float3, float4
		});
	}

	public static float max(float[] vals) {
		float value;
		if (vals == null) {
			Logger.error(MathUtil.class, "get", "vals is null.");
			value = 0;
		} else {
			// A null array logs and returns 0, but an empty one throws
			// ArrayIndexOutOfBoundsException here, since the scan starts from the first element.
			value = vals[0];
			for (int i = 0; i < vals.length; ++i) {
				if (value < vals[i]) {
					value = vals[i];
				}
			}
		}
		return value;
	}

	public static int max(int int1, int int2) {
		return MathUtil.max(new int[] {
				int1, int2
		});
	}

	public static int max(int int1, int int2, int int3) {
		return MathUtil.max(new int[] {
				int1, int2, int3
		});
	}

	public static int max(int int1, int int2, int int3, int int4) {
		return MathUtil.max(new int[] {
				int1, int2, int3, int4
		});
	}

	public static int max(int[] vals) {
		int value;
		if (vals == null) {
			Logger.error(MathUtil.class, "get", "vals is null.");
			value = 0;
		} else {
			value = vals[0];
			for (int i = 0; i < vals.length; ++i) {
				if (value < vals[i]) {
					value = vals[i];
				}
			}
		}
		return value;
	}

	public static int max(String[] vals) {
		return MathUtil.max(MathUtil.parseInt(vals));
	}
}
