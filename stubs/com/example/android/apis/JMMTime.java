/*
 * Stand-in for the maker's engine library (com.example.android.apis), which is not to be had:
 * the current time as text.
 */
package com.example.android.apis;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JMMTime
{
	/** Now, formatted by SimpleDateFormat with the given pattern. */
	public static String TIME(String inPattern)
	{
		return new SimpleDateFormat(inPattern).format(new Date());
	}
}
