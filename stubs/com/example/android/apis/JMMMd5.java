/*
 * Stand-in for the maker's engine library (com.example.android.apis), which is not to be had:
 * MD5 of a text.
 */
package com.example.android.apis;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class JMMMd5
{
	/** Lower-case hex MD5 of the UTF-8 bytes. */
	public static String Md5(String inStr)
	{
		try {
			StringBuilder ret = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(inStr.getBytes(StandardCharsets.UTF_8)))
				ret.append(String.format("%02x", b & 0xff));
			return ret.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
