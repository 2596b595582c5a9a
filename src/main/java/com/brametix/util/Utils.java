/*
 * Null-tolerant emptiness checks; a string of only whitespace counts as empty, as does a null or
 * empty list.
 */
package com.brametix.util;

import java.util.List;

public class Utils {

	public static boolean isEmpty(String str) {
		return str == null || str.isBlank();
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean isNotEmpty(List<?> list) {
		return !isEmpty(list);
	}
}
