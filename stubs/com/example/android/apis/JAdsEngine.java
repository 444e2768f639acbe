/*
 * Plain stand-in for the maker's ad service (com.example.android.apis, not to be had): shows
 * no ads.
 */
package com.example.android.apis;

import android.app.Activity;
import android.widget.LinearLayout;

public class JAdsEngine
{
	public static final int SIZE_SMART_BANNER = 0;

	public JAdsEngine(Activity inActivity) {}

	public void BCreate(LinearLayout inLayout, String inUnitId, int inSize, int inCount) {}

	public void BShow(boolean inShow) {}

	public void IShow(int inCount, int inDelay) {}
}
