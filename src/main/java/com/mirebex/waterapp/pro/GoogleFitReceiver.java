package com.mirebex.waterapp.pro;

import android.content.Context;
import android.content.Intent;

public class GoogleFitReceiver extends android.support.v4.content.WakefulBroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		boolean googleFitActive = HydrationHelper.isGoogleFitActive(context);
		if (googleFitActive) {
			Intent notificationIntent = new Intent(context, Home.class);
			startWakefulService(context, notificationIntent);
		}
	}
}
