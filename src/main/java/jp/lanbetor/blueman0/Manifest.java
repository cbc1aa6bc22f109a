/*
 * Declares an empty nested permission class, so no permission constants exist here.
 */
package jp.lanbetor.blueman0;

public final class Manifest {
	public static final class permission {
	}
}
