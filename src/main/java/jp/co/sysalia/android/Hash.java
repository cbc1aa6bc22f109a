/*
 * Digests and HMACs of UTF-8 text, hex-encoded two digits per byte, so SHA-1 yields 40 characters
 * and HMAC-SHA512 128. A null argument throws inside the try and also yields "".
 */
package jp.co.sysalia.android;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * ハッシュ値の計算
 *
 * Results are lower-case hex strings; "" when the algorithm fails.
 */
public class Hash {

	public static String sha1String(String value) {
		try {
			return hex(MessageDigest.getInstance("SHA-1").digest(value.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			Logger.error(Hash.class, "sha1String", "failed to digest.");
			return "";
		}
	}

	public static String hmacSha512String(String value, String key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA512");
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
			return hex(mac.doFinal(value.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			Logger.error(Hash.class, "hmacSha512String", "failed to sign.");
			return "";
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder builder = new StringBuilder();
		for (byte b : bytes) {
			// Formatter adds 256 to a negative byte, so (byte) -96 prints as "a0", never as a
			// longer string.
			builder.append(String.format("%02x", b));
		}
		return builder.toString();
	}
}
