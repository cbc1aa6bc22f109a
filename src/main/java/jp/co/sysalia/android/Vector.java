/*
 * Fixed-dimension float vector with in-place arithmetic on instances, plus static add, sub and dot
 * product that work on copies. The array length is set at construction and no method replaces the
 * array. Invalid input is logged and signalled by a false, null or zero result rather than an
 * exception.
 */
package jp.co.sysalia.android;

public class Vector {

	public float[] vector = null;
	
	public Vector(int dimension) {
	
		vector = new float[dimension];
	}
	
	public Vector(Vector src) {
		
		// Copies element by element, so later changes to src do not affect this vector.
		vector = new float[src.vector.length];
		
		for (int i = 0; i < src.vector.length; i++) {
			
			vector[i] = src.vector[i];
		}
	}
	
	public int size() {
		
		return vector.length;
	}
	
	public float get(int index) {
		
		float ret = 0;
		
		// An index at or past the end is logged and yields 0.
		if (index >= vector.length) {
			
			Logger.error(this, "get", "index is out of bounds.");
			
			return ret;
		}
		
		ret = vector[index];
		
		return ret;
	}
	
	public void set(Vector src) {
		
		if (src == null) {
			
			Logger.error(this, "set", "vector is null.");
			
			return;
		}
		
		// Reads as many elements from src as this vector has, so src must be at least as long.
		for (int i = 0; i < vector.length; i++) {
			
			vector[i] = src.vector[i];
		}
	}
	
	public boolean set(int index, float value) {
		
		boolean ret = false;
		
		if (index >= vector.length) {
			
			Logger.error(this, "set", "index is out of bounds.");
		}
		else {
		
			vector[index] = value;
			
			ret = true;
		}
		
		return ret;
	}
	
	public void clear() {
		
		for (int i = 0; i < vector.length; i++) {
			
			vector[i] = 0;
		}
	}
	
	public boolean add(Vector v) {
		
		boolean ret = false;
		
		if (v == null) {
			
			Logger.error(this, "add", "vector is null.");
		}
		else if (vector.length == v.vector.length) {
			
			for (int i = 0; i < vector.length; i++) {
			
				vector[i] += v.vector[i];
			}
			
			ret = true;
		}
		
		return ret;
	}
	
	public boolean sub(Vector v) {
		
		boolean ret = false;
		
		if (v == null) {
			
			Logger.error(this, "sub", "vector is null.");
		}
		else if (vector.length != v.vector.length) {
			
			Logger.error(this, "sub", "dimension is not valid.");
		}
		else {
			
			for (int i = 0; i < vector.length; i++) {
			
				vector[i] -= v.vector[i];
			}
			
			ret = true;
		}
		
		return ret;
	}

	public static Vector add(Vector v1, Vector v2) {
		
		Vector ret = null;
		
		if (v1 == null || v2 == null) {
			
			Logger.error(Vector.class, "add", "vector is null.");
		}
		else if (v1.vector.length != v2.vector.length) {
			
			Logger.error(Vector.class, "add", "dimension is not valid.");
		}
		else {
			
			// Working on a copy of v1 leaves both inputs unchanged.
			ret = new Vector(v1);
			
			ret.add(v2);
		}
		
		return ret;
	}
	
	public static Vector sub(Vector v1, Vector v2) {
		
		Vector ret = null;
		
		if (v1 == null || v2 == null) {
			
			Logger.error(Vector.class, "sub", "vector is null.");
		}
		else if (v1.vector.length != v2.vector.length) {
			
			Logger.error(Vector.class, "sub", "dimension is not valid.");
		}
		else {
			
			ret = new Vector(v1);
			
			ret.sub(v2);
		}
		
		return ret;
	}
	
	public static float inner(Vector v1, Vector v2) {
		
		float ret = 0;
		
		if (v1 == null || v2 == null) {
			
			Logger.error(Vector.class, "inner", "vector is null.");
		}
		else if (v1.vector.length != v2.vector.length) {
			
			Logger.error(Vector.class, "inner", "dimension is not valid.");
		}
		else {
		
			// Computes the dot product, for example (1,2)·(3,4) = 3 + 8 = 11. A null or mismatched
			// input yields 0, the same result as for orthogonal vectors.
			for (int i = 0; i < v1.vector.length; i++) {
				
				ret += v1.vector[i] * v2.vector[i];
			}
		}
		
		return ret;
	}
	
	public float magnitude() {
		
		float ret = 0;
		
		for (int i = 0; i < vector.length; i++) {
			
			ret += vector[i] * vector[i];
		}
		
		// Euclidean length, so (3,4) gives sqrt(9 + 16) = 5.
		return (float)Math.sqrt(ret);
	}
	
	public void norm() {
		
		float magnitude = magnitude();
		
		// A zero vector is left as it is rather than divided by zero. Otherwise, for example,
		// (3,4) becomes (0.6,0.8).
		if (magnitude == 0) {
			
			return;
		}
		
		for (int i = 0; i < vector.length; i++) {
			
			vector[i] /= magnitude;
		}
	}
}
