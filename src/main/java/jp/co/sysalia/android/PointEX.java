package jp.co.sysalia.android;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * 座標関係
 */
public class PointEX {

	/**
	 * PointFからPointへ
	 *
	 * @param point
	 * @return point
	 */
	static public Point get(PointF point) {
		// The cast truncates toward zero: (1.7, -1.7) becomes (1, -1).
		return (null == point) ? null : new Point((int)point.x, (int)point.y);
	}

	/**
	 * PointからPointFへ
	 *
	 * @param point
	 * @return point
	 */
	static public PointF get(Point point) {
		return (null == point) ? null : new PointF(point.x, point.y);
	}

	/**
	 * MotionEventからPointFへ
	 *
	 * @param event
	 * @return 座標
	 */
	static public PointF get(MotionEvent event) {
		return (null == event) ? null : new PointF(event.getX(), event.getY());
	}

	/**
	 * Rectから中心座標をPointFへ
	 *
	 * @param rect
	 * @return 中心座標
	 */
	static public PointF getCenter(Rect rect) {
		// Dividing by 2f keeps the half for odd sums, so left 0 and right 5 give 2.5. A null rect
		// throws here, unlike the null-tolerant get overloads.
		return new PointF((rect.left + rect.right) / 2f, (rect.top + rect.bottom) / 2f);
	}

	/**
	 * RectFから中心座標をPointFへ
	 *
	 * @param rect
	 * @return 中心座標
	 */
	static public PointF getCenter(RectF rect) {
		return new PointF((rect.left + rect.right) / 2f, (rect.top + rect.bottom) / 2f);
	}

	/**
	 * PointFをスカラー倍する
	 *
	 * @param left
	 * @param right
	 * @return 左辺*右辺
	 */
	static public PointF mul(PointF left, float right) {
		return (null == left) ? null : new PointF(left.x * right, left.y * right);
	}

	/**
	 * PointFに行列を乗算する
	 *
	 * @param left
	 * @param right
	 * @return 左辺*右辺
	 */
	static public PointF mul(PointF left, Matrix right) {
		if ((null == left) || (null == right)) {
			Logger.error(PointEX.class, "mul", "point or matrix is null.");
			return null;
		}

		// Only the affine part of the 3x3 matrix is applied and the perspective row is ignored.
		// Example: scale 2 with translate (10,0) maps (3,4) to (16,8).
		float[] matrix = new float[9];
		right.getValues(matrix);
		float x = matrix[Matrix.MSCALE_X] * left.x + matrix[Matrix.MSKEW_X] * left.y + matrix[Matrix.MTRANS_X] * 1f;
		float y = matrix[Matrix.MSKEW_Y] * left.x + matrix[Matrix.MSCALE_Y] * left.y + matrix[Matrix.MTRANS_Y] * 1f;
		return new PointF(x, y);
	}

	/**
	 * Point の円内判定
	 *
	 * @param point
	 * @param radius
	 * @param center
	 * @return 円内の内外判定
	 */
	static public boolean inCircle(Point point, float radius, Point center) {
		// The comparison is <=, so a point exactly on the circle counts as inside.
		return MathUtil.length(point, center) <= radius;
	}

	/**
	 * PointF の円内判定
	 *
	 * @param point
	 * @param radius
	 * @param center
	 * @return 円内の内外判定
	 */
	static public boolean inCircle(PointF point, float radius, PointF center) {
		return MathUtil.length(point, center) <= radius;
	}

	/**
	 * PointF の円内判定
	 *
	 * @param point
	 * @param radius
	 * @param center
	 * @return 円内の内外判定
	 */
	static public boolean inCircle(PointF point, float radius, Point center) {
		return MathUtil.length(point, center) <= radius;
	}

	/**
	 * Point の円内判定
	 *
	 * @param point
	 * @param radius
	 * @param center
	 * @return 円内の内外判定
	 */
	static public boolean inCircle(Point point, float radius, PointF center) {
		return MathUtil.length(point, center) <= radius;
	}

	/**
	 * Pointのコピー
	 *
	 * @param point
	 * @return point
	 */
	static public Point copy(Point point) {
		return (null == point) ? null : new Point(point.x, point.y);
	}

	/**
	 * PointFのコピー
	 *
	 * @param point
	 * @return point
	 */
	static public PointF copy(PointF point) {
		return (null == point) ? null : new PointF(point.x, point.y);
	}

	/**
	 * PointF＋(x,y)の演算結果の取得
	 *
	 * @param point
	 * @param x
	 * @param y
	 * @return
	 */
	static public PointF add(PointF point, float x, float y) {
		return (null == point) ? null : new PointF(point.x + x, point.y + y);
	}


	/**
	 * PointF＋PointFの演算結果の取得
	 *
	 * @param pt1
	 * @param pt2
	 * @return
	 */
	static public PointF add(PointF pt1, PointF pt2) {
		// A null argument is treated as the origin here, whereas add(PointF, float, float) returns
		// null instead.
		if (null == pt1) {
			pt1 = new PointF(0f, 0f);
		}
		if (null == pt2) {
			pt2 = new PointF(0f, 0f);
		}
		return new PointF(pt1.x + pt2.x, pt1.y + pt2.y);
	}

	/**
	 * PointF－PointFの演算結果の取得
	 *
	 * @param pt1
	 * @param pt2
	 * @return
	 */
	static public PointF sub(PointF pt1, PointF pt2) {
		if (null == pt1) {
			pt1 = new PointF(0f, 0f);
		}
		if (null == pt2) {
			pt2 = new PointF(0f, 0f);
		}
		return new PointF(pt1.x - pt2.x, pt1.y - pt2.y);
	}

	/**
	 * Point－Pointの演算結果の取得
	 *
	 * @param pt1
	 * @param pt2
	 * @return
	 */
	static public Point sub(Point pt1, Point pt2) {
		if (null == pt1) {
			pt1 = new Point(0, 0);
		}
		if (null == pt2) {
			pt2 = new Point(0, 0);
		}
		return new Point(pt1.x - pt2.x, pt1.y - pt2.y);
	}

	/**
	 * ベクトルの回転
	 *
	 * @param vector (dx,dy)
	 * @param angle  Radian
	 * @return (dx.dy)
	 */
	static public Point rotate(Point vector, float angle) {
		if (null == vector) {
			return null;
		}
		// The vector turns by -angle. For example, (1,0) at pi/2 becomes (0,-1). Each component is
		// truncated, so (10,0) at pi/4 gives (7,-7).
		int dx = (int)(vector.x * Math.cos(-angle) - vector.y * Math.sin(-angle));
		int dy = (int)(vector.x * Math.sin(-angle) + vector.y * Math.cos(-angle));
		return new Point(dx, dy);
	}

	/**
	 * ベクトルの回転
	 *
	 * @param vector (dx,dy)
	 * @param angle  Radian
	 * @return (dx.dy)
	 */
	static public PointF rotate(PointF vector, float angle) {
		if (null == vector) {
			return null;
		}
		// Same rotation as the Point version, but the fractional parts are kept.
		float dx = (float)(vector.x * Math.cos(-angle) - vector.y * Math.sin(-angle));
		float dy = (float)(vector.x * Math.sin(-angle) + vector.y * Math.cos(-angle));
		return new PointF(dx, dy);
	}
}
