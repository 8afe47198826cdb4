package com.dalralia.browser.util;

public class StringHelper {

	/**
	 * What follows the last "/": "http://a.b/logos/c.png" gives "c.png".
	 */
	public static String getLastPathComponent(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
