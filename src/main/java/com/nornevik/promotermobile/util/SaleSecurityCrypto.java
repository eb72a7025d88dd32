/*
 * AES-encrypts UTF-8 strings under a 16-byte key derived from a string, and returns the ciphertext
 * as Base64 text from Apache Commons Codec. The constructor fixes the key once, and encrypt
 * creates a new Cipher on every call.
 */
package com.nornevik.promotermobile.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class SaleSecurityCrypto {
	private String keyString;
	private Key key ;

	public SaleSecurityCrypto(String keyString) throws UnsupportedEncodingException {
		int length = keyString.length();
		// Short keys are padded on the right with '0' characters up to 16. For example, "abc"
		// becomes "abc" followed by 13 zeros.
		if (length < 16) {
			for (int i = 0; i < (16 - length); i++) {
				keyString += '0';
			}
		}
		this.keyString = keyString.substring(0, 16);
		byte[] keyStr = new byte[16];
		byte[] temp = keyString.getBytes("UTF-8");
		// After padding the string has at least 16 characters, so at least 16 UTF-8 bytes, and all
		// 16 key bytes are filled. A longer key is cut to its first 16 bytes, which can split a
		// multibyte character.
		System.arraycopy(temp, 0, keyStr, 0, temp.length > keyStr.length ? keyStr.length : temp.length);
		this.key = new SecretKeySpec(keyStr, "AES");
	}

	public final String encrypt(String data) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// Giving only "AES" takes the provider's default mode and padding.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, this.key);
		byte[] sEncryptedData = cipher.doFinal(data.getBytes("UTF-8"));
		// encodeBase64 here produces a single line with no breaks, and its ASCII bytes convert to
		// a String without loss.
		return new String(org.apache.commons.codec.binary.Base64.encodeBase64(sEncryptedData));
	}
}
