/*
 * Encrypts strings with DES under a key made from the bytes of the constructor's string, and
 * returns the ciphertext as Base64 text. Each encrypt call rebuilds the key spec, key and cipher,
 * so no cipher state carries over between calls.
 */
package com.nornevik.promotermobile.util;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DesCipher {
	private byte[] desKey;

	public DesCipher(String key) {
		// getBytes uses the platform default charset. DESKeySpec reads the first 8 bytes and
		// throws InvalidKeyException if fewer are present.
		desKey = key.getBytes();// 设置密钥
	}

	public final String encrypt(String src) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] rawSrc = src.getBytes();
		// DES算 默认
		SecureRandom sr = new SecureRandom();
		// 使密钥字符串实例化DESKeySpec对象
		DESKeySpec dks = new DESKeySpec(desKey);
		// 创建一个密匙工厂，生成DESKey对象
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey key = keyFactory.generateSecret(dks);
		// Cipher对象实际完成加解密操作
		Cipher cipher = Cipher.getInstance("DES");
		// 用密码初始化Cipher
		cipher.init(Cipher.ENCRYPT_MODE, key, sr);
		// 现在，获取数据 加密
		byte[] encrypt = cipher.doFinal(rawSrc);
		// Android's Base64.DEFAULT breaks long output into lines and ends it with a newline.
		return encrypt == null ? null : Base64.encodeToString(encrypt, Base64.DEFAULT);
	}
}
