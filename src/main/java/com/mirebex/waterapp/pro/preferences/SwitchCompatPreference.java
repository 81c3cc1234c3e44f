/*
 * Checkbox preference whose four constructors each replace the widget area with
 * R.layout.switch_preference while inheriting CheckBoxPreference's checked-state handling.
 */
package com.mirebex.waterapp.pro.preferences;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

import com.mirebex.waterapp.pro.R;

public class SwitchCompatPreference extends CheckBoxPreference {

    public SwitchCompatPreference(Context context) {
        super(context);

        // The layout is set in every constructor because inflation or code may use any one of
        // them.
        setWidgetLayoutResource(R.layout.switch_preference);
    }

    public SwitchCompatPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWidgetLayoutResource(R.layout.switch_preference);
    }

    public SwitchCompatPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWidgetLayoutResource(R.layout.switch_preference);
    }

    /**
     * The four-argument superclass constructor exists only from API 21, hence the annotation;
     * callers on older versions must use the other constructors.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SwitchCompatPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        setWidgetLayoutResource(R.layout.switch_preference);
    }
}
