/*
 * Trims a string and returns null for null, empty or whitespace-only input.
 */
package de.valviria.multisearch.free.util;

public class StringUtils {

	public static String trimToNull(String string) {
		String ret = null;
		if (string != null) {
			ret = string.trim();
			if (ret.length() == 0) {
				ret = null;
			}
		}
		return ret;
	}
}
