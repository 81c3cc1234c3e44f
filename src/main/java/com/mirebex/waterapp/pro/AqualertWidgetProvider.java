/*
 * On each widget update, it reads today's progress, builds the large layout through
 * HydrationHelper, and makes a tap on the glass open Home. The same views are pushed to every
 * widget id.
 */
package com.mirebex.waterapp.pro;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

public class AqualertWidgetProvider extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] widgetIds) {
		Log.d("Widget install", "AqualertWidgetProvider Inside Widget 1");
		Object[] dailyProgress = HydrationHelper.getDayProgress(context, 0);
		double mIntake = (double) dailyProgress[0];
		double mTarget = (double) dailyProgress[1];
		double mPercentage = (double) dailyProgress[2];

		Intent intent = new Intent(context, Home.class);
		// Request code 0 and no flags, so every large widget shares this one PendingIntent for
		// Home.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		RemoteViews remoteViews;

		remoteViews = HydrationHelper.buildLargeWidgetViews(context, mPercentage, mIntake, widgetIds,true);

		// Register an onClickListener
		remoteViews.setOnClickPendingIntent(R.id.glass_main, pendingIntent);
		// A single RemoteViews object, built once, is applied to each id in turn.
		for (int i = 0; i < widgetIds.length; i++) {
			Log.d("Widget install", "AqualertWidgetProvider Inside Widget 2 " + i);
			appWidgetManager.updateAppWidget(widgetIds[i], remoteViews);
		}


	}
}
