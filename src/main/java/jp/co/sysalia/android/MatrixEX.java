/*
 * Matrix subclass that adds single-entry reads and setters for translation and uniform scale. get
 * copies all nine values on each call and picks index row * 3 + column, so translate X and Y are
 * column 2 of rows 0 and 1.
 */
package jp.co.sysalia.android;

import android.graphics.Matrix;
import android.graphics.PointF;

public class MatrixEX extends Matrix {

	public float get(int column, int row) {
		float value = 0;
		int index = row * 3 + column;
		if (index < 0 || index > 8) {
			Logger.error(this, "get", "index '%d' is not valid.", index);
		} else {
			float[] vals = new float[9];
			getValues(vals);
			value = vals[index];
		}

		return value;
	}

	public boolean setTranslate(PointF point) {
		if (point == null) {
			return false;
		} else {
			setTranslate(point.x, point.y);
			return true;
		}
	}

	public boolean setTranslateY(float y) {
		// Moves by the difference, so scale and rotation are kept.
		postTranslate(0, y - getTranslateY());
		return true;
	}

	public boolean setTranslateX(float x) {
		postTranslate(x - getTranslateX(), 0);
		return true;
	}

	public float getTranslateX() {
		return get(2, 0);
	}

	public float getTranslateY() {
		return get(2, 1);
	}

	/**
	 * Entry (0, 0) equals the x scale only while the matrix has no rotation or skew.
	 */
	public float getScale() {
		return get(0, 0);
	}

	public boolean setScale(float scaleFactor) {
		super.setScale(scaleFactor, scaleFactor);
		return true;
	}

}
