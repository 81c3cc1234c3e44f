package com.mirebex.waterapp.pro.googlefit;

/**
 * One value read from Google Fit. The callers take the last one as the user's weight.
 */
public class FitDataPoint {

    public Float value;

    public FitDataPoint(final Float value) {
        this.value = value;
    }

}
