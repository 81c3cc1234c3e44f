/*
 * Parcelable creator that rebuilds TimePreference.SavedState objects from a parcel and allocates
 * typed arrays of them at the requested length.
 */
package com.mirebex.waterapp.pro.preferences;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new TimePreference.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new TimePreference.SavedState[i];
    }

    SavedStateCreator()
    {
    }
}
