/*
 * Handles a drink broadcast. It clears notification 1 and works out the amount drunk from a
 * serving size and a percentage, taken from the intent extras or, when there are none, from stored
 * HydrationHelper values. It saves those choices back as the new defaults and inserts a database
 * entry. It then reads today's progress, which now includes the new entry, and rebuilds all three
 * home-screen widget types. Last, it plays a drink sound when the sound_enabled preference
 * (default true) is on and the ringer is not silent, and hands the player to
 * DrinkCompletionListener for release.
 */
package com.mirebex.waterapp.pro.notification;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.mirebex.waterapp.pro.AqualertWidgetProvider;
import com.mirebex.waterapp.pro.AqualertWidgetShortProvider;
import com.mirebex.waterapp.pro.AqualertWidgetSmallProvider;
import com.mirebex.waterapp.pro.HydrationHelper;
import com.mirebex.waterapp.pro.R;
import com.mirebex.waterapp.pro.data.DatabaseHelper;

public class DrinkBroadcast extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE); 
        // Cancels notification id 1 before the drink is logged.
        notificationManager.cancel(1);

		DatabaseHelper db = new DatabaseHelper(context);
		// These are the stored defaults, used unchanged when the intent carries no extras.
		Float servingSize = HydrationHelper.getServingSize(context);
		Float percentage = HydrationHelper.getPercentage(context);
		Integer drinkType = HydrationHelper.getDrinkType(context);
		String servingType="ml";
		
		// Extras override every default. Bundle returns 0.0 or 0 for a missing double or int key,
		// so a partial bundle reads those values as zero. An exception part way through keeps
		// whatever was assigned before it.
		Bundle extras = intent.getExtras();
		if (extras != null) {
			try {
				servingSize = Double.valueOf(extras.getDouble("serving_size")).floatValue();
				servingType = extras.getString("serving_type");
				percentage = Double.valueOf(extras.getDouble("percentage")).floatValue();
				drinkType = extras.getInt("drink_type");
			} 
			catch(Exception e)
			{
			}
		}
	
		// Example: a serving of 250 at percentage 0.5 gives 125. This is computed in the serving's
		// own unit, before any conversion.
		Float amount = servingSize*percentage; 

		// For ounces, both the amount and the serving size become ml, so the entry and the saved
		// serving size are stored in ml.
		if (servingType.equals("oz"))
		{
			amount = HydrationHelper.ozToMl(Double.valueOf(amount)).floatValue();
			servingSize = HydrationHelper.ozToMl(Double.valueOf(servingSize)).floatValue();
		}		
		
		// Remembers this drink's choices as the defaults for the next broadcast that arrives
		// without extras.
		HydrationHelper.setServingSize(context, servingSize);
		HydrationHelper.setPercentage(context, percentage);
		HydrationHelper.setDrinkType(context, drinkType);
		
		// Inserted before the widget update so that getDayProgress below counts this drink.
		db.insertEntry(amount, 0, servingSize, drinkType);
		
		//Update the widgets
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        ComponentName widgetComponent = new ComponentName(context, AqualertWidgetProvider.class);
        ComponentName widgetComponentShort = new ComponentName(context, AqualertWidgetShortProvider.class);
        ComponentName widgetComponentSmall = new ComponentName(context, AqualertWidgetSmallProvider.class);

        // These are the ids of every placed instance of each widget provider, which are passed to
        // the view builders.
        int[] widgetIds = widgetManager.getAppWidgetIds(widgetComponent);
        int[] widgetIdsShort = widgetManager.getAppWidgetIds(widgetComponentShort);
        int[] widgetIdsSmall = widgetManager.getAppWidgetIds(widgetComponentSmall);

		// dayProgress holds intake at index 0, goal at 1 and the day percentage at 2.
		Object[] dayProgress = HydrationHelper.getDayProgress(context, 0);
		Double intake_ml = (Double) dayProgress[0];
		double goal_ml = (Double) dayProgress[1];
		Double dayPercentage = (Double) dayProgress[2];

        // Only the large widget receives the day percentage. The short and small widgets get only the
        // intake.
        RemoteViews views = HydrationHelper.buildLargeWidgetViews(context, dayPercentage, intake_ml, widgetIds, true);
        // Updating by ComponentName pushes the same views to every instance of that provider.
        AppWidgetManager.getInstance(context).updateAppWidget(widgetComponent, views);
        RemoteViews viewsShort = HydrationHelper.buildShortWidgetViews(context, intake_ml, widgetIdsShort, true);
        AppWidgetManager.getInstance(context).updateAppWidget(widgetComponentShort, viewsShort);
        RemoteViews viewsSmall = HydrationHelper.buildSmallWidgetViews(context, intake_ml, widgetIdsSmall, true);
        AppWidgetManager.getInstance(context).updateAppWidget(widgetComponentSmall, viewsSmall);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean soundEffectsEnabled = sharedPref.getBoolean("sound_enabled",true);

		// sound_enabled reads as true when the preference has never been set.
		if (soundEffectsEnabled) {
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			int ringerMode = audioManager.getRingerMode();
			//Don't play the sound if the phone is set on mute
			if (ringerMode != AudioManager.RINGER_MODE_SILENT) {
				// MediaPlayer.create returns null when the resource can't be prepared, hence the
				// check before start.
				MediaPlayer player=MediaPlayer.create(context, R.raw.drink);
				if (player!=null) {
					player.start();
					// The listener releases the player once playback ends, so each drink sound
					// frees its player.
					player.setOnCompletionListener(new DrinkCompletionListener(this));
				}
			}
		}
	}
}
