/*
 * Euclidean distances for many argument shapes: between two points, or between a point and a line.
 * A point can be raw coordinates, a Point, a PointF or a MotionEvent's x and y. Many overloads
 * unpack their arguments and forward through MathUtil.length to a core form. That core form is
 * either point-to-point by coordinates or length(a, b, c, x, y) for the line ax + by + c = 0,
 * which length(p, q, y) reaches after turning two points on the line into a, b and c.
 */
package jp.co.sysalia.android;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

public class MathUtilLengthSupport extends MathUtilMaxSupport {

	public static double length(double endPointX, double endPointY) {
		return MathUtil.length(0.0, 0.0, endPointX, endPointY);
	}

	public static double length(double startPointX, double startPointY, double endPointX, double endPointY) {
		double a = startPointX - endPointX;
		double b = startPointY - endPointY;
		return Math.sqrt(a * a + b * b);
	}

	public static float length(float endPointX, float endPointY) {
		return MathUtil.length(0.0f, 0.0f, endPointX, endPointY);
	}

	/**
	 * [始点-終点]線分の長さを取得します.
	 * 
	 * @param startPointX
	 *            始点座標-X
	 * @param startPointY
	 *            始点座標-Y
	 * @param endPointX
	 *            終点座標-X
	 * @param endPointY
	 *            終点座標-Y
	 */
	public static float length(float startPointX, float startPointY, float endPointX, float endPointY) {
		float a = startPointX - endPointX;
		float b = startPointY - endPointY;
		return (float) Math.sqrt(a * a + b * b);
	}

	/**
	 * 直線と点の距離.
	 * ax + by + c = 0; px, py 
	 */
	public static float length(float a, float b, float c, float pointX, float pointY) {
		// The distance is |ax + by + c| / √(a² + b²); when a and b are both 0 there is no line,
		// and the result is 0.
		double denominator = Math.sqrt(a * a + b * b);
		if(denominator == 0){
			return 0;
		}
		double numerator = Math.abs(a * pointX + b * pointY + c);
		return (float) (numerator / denominator);
	}

	public static float length(float a, float b, float c, PointF pointF) {
		return MathUtil.length(a, b, c, pointF.x, pointF.y);
	}

	public static float length(float a, float b, float c, Point point) {
		return MathUtil.length(a, b, c, point.x, point.y);
	}

	public static float length(float a, float b, float c, MotionEvent event) {
		return MathUtil.length(a, b, c, new PointF(event.getX(), event.getY()));
	}

	public static float length(int endPointX, int endPointY) {
		return MathUtil.length(0, 0, endPointX, endPointY);
	}

	/**
	 * [始点-終点]線分の長さを取得します.
	 * 
	 * @param startPointX
	 *            始点座標-X
	 * @param startPointY
	 *            始点座標-Y
	 * @param endPointX
	 *            終点座標-X
	 * @param endPointY
	 *            終点座標-Y
	 */
	public static float length(int startPointX, int startPointY, int endPointX, int endPointY) {
		// The squares are taken in int, so a coordinate difference beyond 46,340 overflows before
		// the square root.
		int a = startPointX - endPointX;
		int b = startPointY - endPointY;
		return (float) Math.sqrt(a * a + b * b);
	}

	public static float length(MotionEvent motionEvent1, MotionEvent motionEvent2) {
		return MathUtil.length(motionEvent1.getX(), motionEvent1.getY(), motionEvent2.getX(), motionEvent2.getY());
	}

	public static float length(Point point) {
		// The int literals select length(Point, int, int), not the float overload.
		return MathUtil.length(point, 0, 0);
	}

	public static float length(Point point, float endPointX, float endPointY) {
		return MathUtil.length(point.x, point.y, endPointX, endPointY);
	}

	public static float length(Point point, int endPointX, int endPointY) {
		int a = point.x - endPointX;
		int b = point.y - endPointY;
		return (float) Math.sqrt(a * a + b * b);
	}

	public static float length(Point point, MotionEvent motionEvent) {
		return MathUtil.length(point, motionEvent.getX(), motionEvent.getY());
	}

	/**
	 * Here the squares are taken in float, so unlike length(int, int, int, int) they do not
	 * overflow for differences above 46,340.
	 */
	public static float length(Point point1, Point point2) {
		float a = point1.x - point2.x;
		float b = point1.y - point2.y;
		return (float) Math.sqrt(a * a + b * b);
	}

	public static float length(Point point, PointF pointF) {
		float a = point.x - pointF.x;
		float b = point.y - pointF.y;
		return (float) Math.sqrt(a * a + b * b);
	}

	public static float length(PointF pointF, float endPointX, float endPointY) {
		return MathUtil.length(pointF.x, pointF.y, endPointX, endPointY);
	}

	public static float length(PointF pointF, MotionEvent motionEvent) {
		return MathUtil.length(pointF, motionEvent.getX(), motionEvent.getY());
	}

	public static float length(PointF pointF, Point point) {
		float a = pointF.x - point.x;
		float b = pointF.y - point.y;
		return (float) Math.sqrt(a * a + b * b);
	}

	public static float length(PointF pointF1, PointF pointF2) {
		float a = pointF1.x - pointF2.x;
		float b = pointF1.y - pointF2.y;
		return (float) Math.sqrt(a * a + b * b);
	}

	public static float length(PointF p, PointF q, MotionEvent event) {
		return MathUtil.length(p, q, new PointF(event.getX(), event.getY()));
	}

	/**
	 * 点yと直線p-qの最短距離を返す.
	 * 
	 * @param p 直線上の点
	 * @param q 直線上の点
	 * @param y 点
	 */
	public static float length(PointF p, PointF q, PointF y) {
		float value = 0;
		// A vertical line's distance is the x gap and a horizontal line's is the y gap, with no
		// division.
		if (p.x == q.x) {
			// 垂直
			value = Math.abs(y.x - p.x);
		} else if (p.y == q.y) {
			// 水平
			value = Math.abs(y.y - p.y);
		} else {
			// 傾きがある
			float slope1 = MathUtil.getSlope(p, q);
			// Shallow lines become slope·x - y + c = 0 and steep ones -x + inverse·y + c = 0, so
			// the non-unit coefficient stays within ±1. For p(0,0), q(2,1) and point (0,5): a =
			// 0.5, b = -1 and c = 0, giving 5 / √1.25 ≈ 4.47.
			if(Math.abs(slope1) < 1){
				// 傾きが１未満は　y = ax + b の公式を使う.
				float a = slope1;
				float b = -1;
				float c = -slope1 * p.x + p.y;
				value = MathUtil.length(a, b, c, y);
			}else{
				// 傾きが１以上は　x = ay + b の形で調べる.
				float slope2 = MathUtil.getSlopeInvert(p, q);
				float a = -1;
				float b = slope2;
				float c = p.x - p.y * slope2;
				value = MathUtil.length(a, b, c, y);
			}
		}
		 
		return value;
	}

}
