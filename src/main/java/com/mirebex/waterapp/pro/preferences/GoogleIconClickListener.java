/*
 * Makes the Google icon in the Weight dialog a second tap target for the Google Fit checkbox by
 * flipping its checked state.
 */
package com.mirebex.waterapp.pro.preferences;

import android.view.View;
import android.widget.CheckBox;

final class GoogleIconClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        // setChecked fires the checkbox's change listener when the state changes, so a tap takes
        // the same path as ticking the box.
        checkBox.setChecked(!checkBox.isChecked());
    }

    final Weight weight;
    final CheckBox checkBox;

    GoogleIconClickListener(Weight weight, CheckBox checkBox)
    {
        this.weight = weight;
        this.checkBox = checkBox;
    }
}
