/*
 * Moves the chart one step later by adding 1 to monthOffset, then rebuilds it; refreshChart clamps
 * any value of 0 or more back to 0.
 */
package com.mirebex.waterapp.pro;

import android.view.View;

final class NextMonthClickListener implements View.OnClickListener {
    final MonthlyChartFragment fragment;

    NextMonthClickListener(MonthlyChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.monthOffset = fragment.monthOffset + 1;
        fragment.refreshChart();
    }
}
