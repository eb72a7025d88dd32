/*
 * Encodes bytes as standard Base64 on a single line, because NO_WRAP adds no line breaks.
 */
package com.nornevik.promotermobile.util;

import android.util.Base64;

/**
 * Base64编码(不换行)
 */
public final class Base64Utils {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
