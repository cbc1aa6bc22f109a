/*
 * Static math helpers in three groups: random draws that all pass through one shared Random, 2D
 * line geometry on PointF, and small number utilities for digits, powers and sequences. The line
 * geometry covers slopes, where two lines cross, perpendicular offsets and which side of a line a
 * point is on. It builds on getSlope, which gives NaN for a vertical line, and getSlopeInvert,
 * which gives NaN for a horizontal one, so callers test the line's direction before dividing.
 */
package jp.co.sysalia.android;

import android.graphics.Point;
import android.graphics.PointF;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MathUtil extends MathUtilAngleSupport {
	public static final double PI2 = Math.PI * 2;

	/**
	 * Draws from [a, b), so rand(3, 7) gives 3 to 6. When a equals b the remainder divides by zero
	 * and throws ArithmeticException.
	 */
	public static int rand(int a, int b) {
		return rand() % (b - a) + a;
	}

	public static long rand(long a, long b) {
		return rand() % (b - a) + a;
	}

	public static int rand(int a) {
		return rand(0, a);
	}

	protected static Random rand = new Random();

	// rand 符号なし整数
	public static int rand() {
		rand.setSeed(rand.nextInt() * System.currentTimeMillis());
		return rand.nextInt() >>> 1; // 符号なしにするには >>> です。
	}

	public static int rand(int[] nums) {
		return nums[rand(nums.length)];
	}

	public static boolean rand(float percent) {
		// percent is a fraction: 0.25 gives true for draws 0 to 2,499,999 of 10,000,000, about one
		// in four; 0 never gives true and 1 always does.
		return rand(10000000) < (10000000 * percent);
	}

	public static String numberformat(int num) {
		return NumberFormat.getInstance().format(num);
	}

	// start -> end の傾き
	public static float getSlope(PointF start, PointF end) {
		Logger.trace(MathUtil.class, "getSlope", "( %.2f, %.2f), ( %.2f, %.2f )", start.x, start.y, end.x, end.y);
		if (start.y == end.y) {
			return 0;
		} else if (start.x == end.x) {
			return Float.NaN;
		}

		return (start.y - end.y) / (start.x - end.x);
	}

	// start -> end の傾きの逆数 (x の変化量 / y の変化量)
	public static float getSlopeInvert(PointF start, PointF end) {
		if (start.x == end.x) {
			return 0;
		} else if (start.y == end.y) {
			return Float.NaN;
		}

		return (start.x - end.x) / (start.y - end.y);
	}

	// p, q と s, t の交点を返す.
	public static PointF getCross(PointF p, PointF q, PointF s, PointF t) {
		float slope1 = (p.x != q.x) ? (p.y - q.y) / (p.x - q.x) : Float.NaN;
		float slope2 = (s.x != t.x) ? (s.y - t.y) / (s.x - t.x) : Float.NaN;

		PointF r = null;
		if(p.x == q.x && p.y == q.y){
			Logger.trace(String.format("[%s::%s] p, q is point.", "MathUtil", "getCross"));
		}else if(s.x == t.x && s.y == t.y){
			Logger.trace(String.format("[%s::%s] s, t is point.", "MathUtil", "getCross"));
		}else if(slope1 == slope2 || p.x == q.x && s.x == t.x){
			Logger.trace(String.format("[%s::%s] p, q and s, t is parallel.", "MathUtil", "getCross"));
		}else if(p.x == q.x){
			Logger.trace(String.format("[%s::%s] p, q is vertical.", "MathUtil", "getCross"));
			float x = p.x;
			float y = s.y + slope2 * (x - s.x);
			r = new PointF(x, y);
		}else if(s.x == t.x){
			Logger.trace(String.format("[%s::%s] s, t is vertical.", "MathUtil", "getCross"));
			float x = s.x;
			float y = p.y + slope1 * (x - p.x);
			r = new PointF(x, y);
		}else{
	
			// Solves p.y + slope1(x - p.x) = s.y + slope2(x - s.x) for x: for p(0,0), q(1,1),
			// s(0,2) and t(2,0), x = 2 / 2 = 1 and y = 1.
			float x = (p.x * slope1 - p.y - s.x * slope2 + s.y) / (slope1 - slope2);
			float y = p.y + slope1 * (x - p.x);
			r = new PointF(x, y);
		}

		return r;
	}

	public static PointF getPoint(PointF from, PointF to, int distance, boolean direction) {
		return getPoint(from, to, (float) distance, direction);
	}

	// from -> to 方向に distance先の座標を返す.
	public static PointF getPoint(PointF from, PointF to, float distance, boolean direction) {

		// Offsets from by distance at right angles to the from-to line, on the side picked by
		// direction; to only fixes the line's angle.
		PointF pointF;
		// 垂直
		if (from.x == to.x) {
			if (direction) {
				pointF = new PointF(from.x + distance, from.y);
			} else {
				pointF = new PointF(from.x - distance, from.y);
			}
		} else if (from.y == to.y) {
			if (direction) {
				pointF = new PointF(from.x, from.y + distance);
			} else {
				pointF = new PointF(from.x, from.y - distance);
			}
		} else {
			float slope1 = getSlope(from, to);
			int x, y;
			// Steep lines solve for x from slope1 and shallow ones solve for y from the inverse
			// slope, so the later divisor is always at least 1 in size.
			if (Math.abs(slope1) > 1) {
				// From (0,0) toward (1,2) with distance 10: x = 20 / √5 ≈ 8.94 truncates to 8 and
				// y = -4, giving (8, -4), which is perpendicular to (1, 2) but falls short of 10
				// after truncation.
				x = (int) ((slope1 * distance) / Math.sqrt(slope1 * slope1 + 1));
				if (!direction) {
					x = -x;
				}
				y = (int) (-(double) x / slope1);
			} else {
				float slope2 = getSlopeInvert(from, to);
				y = (int) ((slope2 * distance) / Math.sqrt(slope2 * slope2 + 1));
				if (!direction) {
					y = -y;
				}
				x = (int) (-(double) y / slope2);
			}
			pointF = new PointF(from.x + x, from.y + y);
		}

		return pointF;
	}

	public static float abs(float f) {
		return f < 0 ? -f : f;
	}

	public static int abs(int i) {
		return i < 0 ? -i : i;
	}

	/**
	 * 中点.
	 */
	public static Point center(Point p, Point q) {
		return new Point((p.x + q.x) >> 1, (p.y + q.y) >> 1);
	}

	public static int[] seq(int min, int max) {
		return seq(min, max, 1);
	}

	public static int[] seq(int min, int max, int step) {
		List<Integer> list = new ArrayList<Integer>();
		// max is inclusive, so seq(1, 10, 3) gives {1, 4, 7, 10}; min above max gives an empty
		// array, and a step of zero or less loops forever when min ≤ max.
		for (int i = min; i <= max; i += step) {
			list.add(i);
		}
		int[] value = new int[list.size()];
		for (int i = 0; i < list.size(); i++) {
			value[i] = list.get(i);
		}
		return value;
	}

	public static int floor(double value) {
		return (int) Math.floor(value);
	}

	public static int floor(float value) {
		return (int) Math.floor(value);
	}

	public static int ceil(double value) {
		return (int) Math.ceil(value);
	}

	public static int ceil(float value) {
		return (int) Math.ceil(value);
	}

	public static boolean isAbove(PointF p, PointF q, PointF pointF) {
		boolean value = true;
		float slope = getSlope(p, q);
		if (Float.isNaN(slope)) {
			value = false;
		} else if (Math.abs(slope) < 1) {
			if (!(pointF.y > slope * (pointF.x - p.x) + p.y)) {
				value = false;
			}
		} else {
			float slopeInvert = getSlopeInvert(p, q);
			// Steep lines compare x with the line's x at the point's y: a positive inverse slope
			// needs a smaller x and a negative one needs a larger x.
			if (slopeInvert > 0) {
				if (!(pointF.x < slopeInvert * (pointF.y - p.y) + p.x)) {
					value = false;
				}
			} else {
				if (!(pointF.x > slopeInvert * (pointF.y - p.y) + p.x)) {
					value = false;
				}
			}
		}
		return value;
	}

	public static boolean isEquals(float a, float b) {
		return isEquals(a, b, 0.01f);
	}

	public static boolean isEquals(float a, float b, float c) {
		// Compares truncated buckets of width c rather than the difference, so 0.014 and 0.019
		// match but 0.009 and 0.011 do not.
		return ((int) (a / c)) == ((int) (b / c));
	}

	/**
	 * 指定桁の値を返す.
	 */
	public static int getDigit(int i, int digit) {
		// digit counts from the right, with 0 for ones: 4567 with digit 1 asks StringUtil.stringAt
		// for position 2 from the left, and an empty result gives 0.
		int length = StringUtil.format("%d", i).length();
		String string = StringUtil.stringAt(i, length - digit - 1);
		if (StringUtil.empty(string)) {
			return 0;
		} else {
			return Integer.valueOf(string);
		}
	}

	public static int getDigit(float i, int digit) {
		if (digit < 0) {
			i *= (float) Math.pow(10, -digit);
			digit = 0;
		}
		return getDigit((int) i, digit);
	}

	public static int pow10(int i) {
		return (int) Math.pow(10, i);
	}

	public static int pow2(int i) {
		return (int) Math.pow(2, i);
	}

	/**
	 * 範囲内か.
	 */
	public static boolean inRange(int value, int min, int max) {
		return value >= min && value <= max;
	}
}
