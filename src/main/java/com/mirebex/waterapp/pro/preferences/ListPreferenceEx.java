/*
 * List preference that restyles its row on every bind. The title gets an absolute text size from
 * R.dimen.list_preference_title. Title and summary take the app text color when enabled and
 * R.color.light_gray when disabled. The bound views are kept in public fields, which are replaced
 * on each bind.
 */
package com.mirebex.waterapp.pro.preferences;

import android.content.Context;
import android.preference.ListPreference;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mirebex.waterapp.pro.HydrationHelper;
import com.mirebex.waterapp.pro.R;

public class ListPreferenceEx extends ListPreference
{
    public TextView summaryView;
	public TextView titleView;

	public ListPreferenceEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ListPreferenceEx(Context context)
	{
		super(context);
	}

	@Override
	protected void onBindView(View view)
	{
		super.onBindView(view);

		// getDimension returns pixels, and the int AbsoluteSizeSpan constructor reads its value as
		// pixels, so the two units agree.
		int size = (int) view.getResources().getDimension(R.dimen.list_preference_title);
	    
		// Both views are used without null checks, so the row layout must contain
		// android.R.id.title and android.R.id.summary.
		summaryView = (TextView)view.findViewById(android.R.id.summary);
		titleView = (TextView)view.findViewById(android.R.id.title);
	    
		SpannableString spannableString = new SpannableString(titleView.getText());
		// Each span covers the whole title, from 0 to its length.
		spannableString.setSpan(new AbsoluteSizeSpan(size), 0, spannableString.length(), 0);
if (isEnabled())
{
		spannableString.setSpan(new ForegroundColorSpan(HydrationHelper.getTextColor(view.getContext())), 0, spannableString.length(), 0);
		summaryView.setTextColor(HydrationHelper.getTextColor(getContext()));
}		  

else
{
	summaryView.setTextColor(getContext().getResources().getColor(R.color.light_gray));
}
	// In the disabled state, the gray span is added on top of the size span built above.
	if (!isEnabled())
		spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.light_gray)), 0, spannableString.length(), 0);


		titleView.setText(spannableString);
	}
}
