/*
 * When HydrationHelper reports Google Fit as active, it hands the broadcast on to Home under a
 * wake lock; otherwise it does nothing.
 */
package com.mirebex.waterapp.pro;

import android.content.Context;
import android.content.Intent;

public class GoogleFitReceiver extends android.support.v4.content.WakefulBroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (HydrationHelper.isGoogleFitActive(context)) {
			Intent homeIntent = new Intent(context, Home.class);
			startWakefulService(context, homeIntent);
		}
	}
}
