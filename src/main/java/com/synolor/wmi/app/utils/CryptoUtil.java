/*
 * Holds two separate password helpers. encode makes a one-way MD5 hex digest to send to the
 * server. encrypt and decrypt apply AES with a key derived once from a fixed string, for keeping
 * the password locally. Both reversible methods return an empty string instead of throwing.
 */
package com.synolor.wmi.app.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	private static final String ALGORITHM = "AES/ECB/PKCS5Padding";
	/**
	 * The MD5 digest is 16 bytes long, which makes this an AES-128 key.
	 */
	private static final SecretKeySpec KEY = new SecretKeySpec(md5("com.synolor.wmi.app"), "AES");

	private static byte[] md5(String str) {
		try {
			return MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
		} catch (Exception e) {
			// Unchecked, so a failure while building KEY stops the class from loading.
			throw new IllegalStateException(e);
		}
	}

	/** 密码摘要(MD5)，发送给服务器 */
	public static String encode(String str) {
		StringBuilder sb = new StringBuilder();
		for (byte b : md5(str)) {
			// Masking lifts the signed byte to 0..255, so -1 prints as "ff"; 16 bytes give 32 hex
			// characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/** 本地保存用的可逆加密 */
	public static String encrypt(String str) {
		if (StringUtils.isEmpty(str)) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, KEY);
			// PKCS5 pads to whole 16-byte blocks: a 5-byte password gives 16 bytes, which become
			// 24 Base64 characters on one line.
			return Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String decrypt(String str) {
		if (StringUtils.isEmpty(str)) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, KEY);
			return new String(cipher.doFinal(Base64.decode(str, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
