/*
 * Stand-in for the maker's engine library (com.example.android.apis), which is not to be had:
 * small helpers, written from the game's calls.
 */
package com.example.android.apis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class JMM
{
	private static final Random RANDOM = new Random();

	/** 0 .. inMax-1 */
	public static int rand(int inMax)
	{
		return RANDOM.nextInt(inMax);
	}

	/** Shuffles the array in place. */
	public static void rand(Object[] inArray)
	{
		Collections.shuffle(Arrays.asList(inArray), RANDOM);
	}

	/** inTime / inTotal */
	public static float getpi(int inTotal, int inTime)
	{
		return (float) inTime / inTotal;
	}

	/** getpi kept within 0..1 */
	public static float getpicheck(int inTotal, int inTime)
	{
		return Math.max(0.0f, Math.min(1.0f, getpi(inTotal, inTime)));
	}

	public static float lerpf(float inA, float inB, float inT)
	{
		return inA + (inB - inA) * inT;
	}

	/** sin(inT * pi) */
	public static float SinPi180(float inT)
	{
		return (float) Math.sin(inT * Math.PI);
	}

	/** The hex digits as an int, e.g. "1A" gives 26. */
	public static int PassToInt(String inHex)
	{
		return Integer.parseInt(inHex, 16);
	}

	public static void MessageBox(Activity inActivity, String inMsg, String inTitle)
	{
		MessageBox(inActivity, inMsg, inTitle, null);
	}

	/** An AlertDialog with one OK button. */
	public static void MessageBox(Activity inActivity, String inMsg, String inTitle,
			DialogInterface.OnClickListener inOK)
	{
		new AlertDialog.Builder(inActivity).setTitle(inTitle).setMessage(inMsg)
				.setPositiveButton("OK", inOK).show();
	}
}
