/*
 * Handles the left arrow: it steps the fragment's weekOffset back one week, with no lower limit,
 * then calls refresh to rebuild the chart for that earlier week.
 */
package com.mirebex.waterapp.pro;

import android.view.View;

final class PreviousWeekListener implements View.OnClickListener {


    final ChartFragment fragment;

    PreviousWeekListener(final ChartFragment fragmentIndicado){
        this.fragment = fragmentIndicado;
    }

    @Override
    public final void onClick(final View v)
    {
        fragment.weekOffset = fragment.weekOffset - 1;
        fragment.refresh();
    }

}
