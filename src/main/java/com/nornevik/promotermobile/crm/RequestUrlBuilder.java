package com.nornevik.promotermobile.crm;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds the signed addresses of the WAP pages (CRM, club, sales portal) that open in a browser
 * or a WebView: the page path on the host, followed by the channel, the random number, the user
 * and an MD5 signature over the four.
 */
public final class RequestUrlBuilder {

	private RequestUrlBuilder() {
	}

	public static String buildSignedUrl(String channel, String host, String path, int random, String userId) {
		String sign = md5(channel + path + random + userId);
		return host + path + (path.indexOf('?') < 0 ? "?" : "&")
				+ "channel=" + channel
				+ "&random=" + random
				+ "&userId=" + URLEncoder.encode(String.valueOf(userId))
				+ "&sign=" + sign;
	}

	private static String md5(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(str.getBytes());
			str = String.format("%032x", new BigInteger(1, digest.digest()));
		} catch (NoSuchAlgorithmException e) {
		}
		return str;
	}
}
