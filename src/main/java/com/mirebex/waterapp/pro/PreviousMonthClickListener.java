/*
 * Moves the chart one step earlier by subtracting 1 from monthOffset, then calls refreshChart to
 * rebuild the bars for that range.
 */
package com.mirebex.waterapp.pro;

import android.view.View;

final class PreviousMonthClickListener implements View.OnClickListener {
    final MonthlyChartFragment fragment;

    PreviousMonthClickListener(MonthlyChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.monthOffset = fragment.monthOffset - 1;
        fragment.refreshChart();
    }
}
