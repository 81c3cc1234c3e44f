/*
 * Dialog preference whose value lives in the time field and, when persistent, in storage as a
 * string. The picker is created per dialog, loaded from time on bind, and read back on a positive
 * close; SavedState carries time across recreation when nothing is persisted.
 */
package com.mirebex.waterapp.pro.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * A time of day picked in a dialog and stored as zero-padded 24-hour "HH:mm", e.g. "08:05".
 */
public class TimePreference extends DialogPreference
{
	private String time = "00:00";
	private TimePicker picker;

	public TimePreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected View onCreateDialogView()
	{
		picker = new TimePicker(getContext());
		// Only the display follows the device's 12/24-hour setting; the stored value is always
		// 24-hour.
		picker.setIs24HourView(DateFormat.is24HourFormat(getContext()));
		return picker;
	}

	@Override
	protected void onBindDialogView(View view)
	{
		super.onBindDialogView(view);
		// Fixed offsets require the zero-padded form: "8:05" would fail to parse.
		picker.setHour(Integer.parseInt(time.substring(0, 2)));
		picker.setMinute(Integer.parseInt(time.substring(3, 5)));
	}

	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		super.onDialogClosed(positiveResult);
		if (positiveResult)
		{
			// Locale.US keeps ASCII digits so the offsets parse later: hour 8, minute 5 gives
			// "08:05".
			String value = String.format(Locale.US, "%02d:%02d", picker.getHour(), picker.getMinute());
			// A listener returning false vetoes the change; neither the field nor storage is
			// touched.
			if (callChangeListener(value))
			{
				setTime(value);
			}
		}
	}

	private void setTime(String value)
	{
		time = value;
		persistString(value);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index)
	{
		return a.getString(index);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue)
	{
		if (restorePersistedValue)
		{
			// The current value serves as fallback when nothing is stored yet.
			time = getPersistedString(time);
		}
		else
		{
			setTime((String) defaultValue);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState()
	{
		Parcelable superState = super.onSaveInstanceState();
		// A persisted value is reloaded from storage, so only the superclass state is kept.
		if (isPersistent())
		{
			return superState;
		}
		SavedState state = new SavedState(superState);
		state.time = time;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state)
	{
		if (state == null || !state.getClass().equals(SavedState.class))
		{
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		time = savedState.time;
	}

	/**
	 * Keeps the time across a configuration change when the preference is not persisted.
	 */
	static class SavedState extends Preference.BaseSavedState
	{
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
		String time;

		SavedState(Parcel source)
		{
			super(source);
			// Read order must match writeToParcel: superclass fields first, then time.
			time = source.readString();
		}

		SavedState(Parcelable superState)
		{
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			super.writeToParcel(dest, flags);
			dest.writeString(time);
		}
	}
}
