/*
 * Preference category that sets R.style.PreferenceCategory as its context's theme in each of its
 * three constructors, once the superclass constructor has stored that context.
 */
package com.mirebex.waterapp.pro.preferences;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;

import com.mirebex.waterapp.pro.R;

public class CustomPreferenceCategory extends PreferenceCategory
{
    public CustomPreferenceCategory(Context context) {
        super(context);
        // setTheme acts on the Context object itself, so later inflation through the same context
        // sees this theme too.
        getContext().setTheme(R.style.PreferenceCategory);
    }

    public CustomPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        getContext().setTheme(R.style.PreferenceCategory);
    }

    public CustomPreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getContext().setTheme(R.style.PreferenceCategory);
    }
}
