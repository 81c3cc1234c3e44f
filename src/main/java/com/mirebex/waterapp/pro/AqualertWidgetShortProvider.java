/*
 * On each update, it builds the short layout from today's intake through HydrationHelper and
 * applies the same views to every widget id.
 */
package com.mirebex.waterapp.pro;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.util.Log;
import android.widget.RemoteViews;

public class AqualertWidgetShortProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] widgetIds) {
        Log.d("Widget install", "AqualertWidgetProvider Inside Widget 2");
        // Only the first entry of the progress array, the intake, is used by this layout.
        Object[] dailyProgress = HydrationHelper.getDayProgress(context, 0);
        double mIntake = (double) dailyProgress[0];

        RemoteViews remoteViews;

        remoteViews = HydrationHelper.buildShortWidgetViews(context, mIntake, widgetIds, true);

        // The views are built once before the loop and shared by all ids.
        for (int i = 0; i < widgetIds.length; i++) {
            Log.d("Widget install", "AqualertWidgetProvider Inside Widget 2 " + i);
            appWidgetManager.updateAppWidget(widgetIds[i], remoteViews);
        }


    }
}
