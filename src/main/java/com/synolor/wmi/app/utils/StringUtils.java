/*
 * Holds null-tolerant string checks, integer parsing with a fallback, and random request ids.
 */
package com.synolor.wmi.app.utils;

import java.util.UUID;

public class StringUtils {

	public static boolean isEmpty(String str) {
		// A string of only whitespace counts as empty.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isError(String result) {
		return isEmpty(result);
	}

	public static boolean isNumber(String str) {
		// "-12" matches, while "1.5" and "+3" do not.
		return str != null && str.trim().matches("-?\\d+");
	}

	public static boolean isNumeric(String str) {
		return isNumber(str);
	}

	public static int toInt(String str, int defValue) {
		if (str == null) {
			return defValue;
		}
		try {
			// Out-of-range text such as "99999999999" throws NumberFormatException and yields
			// defValue.
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	public static int parseInt(String str, int defValue) {
		return toInt(str, defValue);
	}

	public static String generateRequestId() {
		// Gives 32 hex characters once the dashes are removed.
		return UUID.randomUUID().toString().replace("-", "");
	}
}
