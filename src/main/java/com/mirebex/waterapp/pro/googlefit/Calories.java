/*
 * Immutable value holding one calorie reading from Google Fit, the energy in kilocalories over the
 * from/till period, with the source app's package name kept by the GoogleFitData base.
 */
package com.mirebex.waterapp.pro.googlefit;

import java.util.Date;

public class Calories extends GoogleFitData {

    private final float valueInKcal;
    private final Date from;
    private final Date till;

    public Calories(final String sourceAppPackageName, final float valueInKcal,
                    final Date from, final Date till) {
        super(sourceAppPackageName);
        this.valueInKcal = valueInKcal;
        this.from = from;
        this.till = till;
    }

    public float getValueInKcal() {
        return this.valueInKcal;
    }

    public Date getFrom() {
        return this.from;
    }

    public Date getTill() {
        return this.till;
    }

}
