package com.mirebex.waterapp.pro.googlefit;

/**
 * Base of the data read from Google Fit: keeps the package name of the app that recorded it.
 */
public class GoogleFitData {

    private final String sourceAppPackageName;

    public GoogleFitData(final String sourceAppPackageName) {
        this.sourceAppPackageName = sourceAppPackageName;
    }

}
