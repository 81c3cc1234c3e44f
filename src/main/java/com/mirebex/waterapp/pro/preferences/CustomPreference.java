/*
 * Preference whose title and summary wrap onto several lines and take the app text color from
 * HydrationHelper.getTextColor, reapplied on every bind.
 */
package com.mirebex.waterapp.pro.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mirebex.waterapp.pro.HydrationHelper;

public class CustomPreference extends Preference 
{
	public CustomPreference(Context context)
	{
		super(context);
	}
	
	public CustomPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CustomPreference(Context context, AttributeSet attrs,int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onBindView(View view)
	{
		super.onBindView(view);

		// Either view may be missing from the bound layout, so each one is styled only when found.
		// The color is read on each bind, so a changed color shows on the next rebind.
		TextView titleView = (TextView) view.findViewById(android.R.id.title);

		if (titleView != null)
		{
			titleView.setSingleLine(false);
			int color = HydrationHelper.getTextColor(getContext());

			titleView.setTextColor(color);
		}

		TextView summaryView = (TextView) view.findViewById(android.R.id.summary);

		if (summaryView != null)
		{
			summaryView.setSingleLine(false);
			int color = HydrationHelper.getTextColor(getContext());

			summaryView.setTextColor(color);
		}
	}
}
