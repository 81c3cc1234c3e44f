/*
 * Handles a drink-button broadcast from the short widget. It parses the amount, serving size and
 * drink type from string extras, inserts a database entry, and stores the serving size, drink type
 * and servings ratio through HydrationHelper. It then rebuilds the short widget from today's
 * intake alone. Only ACTION_APPWIDGET_UPDATE broadcasts are handled.
 */
package com.mirebex.waterapp.pro;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.mirebex.waterapp.pro.data.DatabaseHelper;

public class AqualertWidgetShortIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("ACTION_BUTTON");
        String service = intent.getStringExtra("ACTION_BUTTON_SERVING_SIZE");
        String drinktype = intent.getStringExtra("ACTION_BUTTON_DRINK_TYPE");
        Log.d("Widget\u00a0broadcast", " drink " + action);
        int[] allWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            DatabaseHelper mdbHelper = new DatabaseHelper(context);

            // All three extras must be present and numeric, or the Float and Integer constructors
            // throw.
            mdbHelper.insertEntry(new Float(action), com.mirebex.waterapp.pro.util.SwipeGuard.getCounter(), new Float(service), new Integer(drinktype));
            HydrationHelper.setServingSize(context, new Float(service));

            // The ratio is a count of servings: an amount of 300 with a serving of 150 gives 2.0.
            HydrationHelper.setPercentage(context, new Float(action) / new Float(service));
            HydrationHelper.setDrinkType(context, new Integer(drinktype));

            ComponentName thisWidget = new ComponentName(context, AqualertWidgetShortProvider.class);
            Object[] dailyProgress = HydrationHelper.getDayProgress(context, 0);
            double mIntake = (double) dailyProgress[0];

            RemoteViews remoteViews = HydrationHelper.buildShortWidgetViews(context, mIntake, allWidgetIds, false);

            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // Updating by component redraws every short-widget instance, not only the one that was
            // tapped.
            manager.updateAppWidget(thisWidget, remoteViews);
        }
    }
}
