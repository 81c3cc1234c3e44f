/*
 * Handles the right arrow: it moves the fragment's weekOffset one week forward and redraws the
 * chart, and refresh resets any offset above zero back to the current week.
 */
package com.mirebex.waterapp.pro;

import android.view.View;

final class NextWeekListener implements View.OnClickListener {

    final ChartFragment fragment;

    NextWeekListener(final ChartFragment fragmentIndicado){
        this.fragment = fragmentIndicado;
    }

    @Override
    public final void onClick(final View v)
    {
        fragment.weekOffset = fragment.weekOffset + 1;
        fragment.refresh();
    }

}
