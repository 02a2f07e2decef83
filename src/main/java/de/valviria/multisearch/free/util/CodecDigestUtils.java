/*
 * Hashes a file's contents with a caller-named MessageDigest algorithm, reading it in chunks, and
 * returns the digest as lower-case hex.
 */
package de.valviria.multisearch.free.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodecDigestUtils {

	/**
	 * Digests the whole file with the named algorithm, e.g. "MD5", and returns the digest as
	 * lower-case hex.
	 */
	public static String getFileChecksumForAlgorithm(String algorithm, String fileName)
			throws NoSuchAlgorithmException, IOException {
		MessageDigest digest = MessageDigest.getInstance(algorithm);
		InputStream is = new FileInputStream(fileName);
		try {
			// Fixed 8 KB chunks keep memory flat for any file size.
			byte[] buffer = new byte[8192];
			int length;
			while ((length = is.read(buffer)) != -1) {
				digest.update(buffer, 0, length);
			}
		} finally {
			is.close();
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : digest.digest()) {
			// Pads each byte to two digits, and a negative byte prints unsigned, e.g. -1 as ff.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
