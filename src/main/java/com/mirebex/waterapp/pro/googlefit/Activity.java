/*
 * Immutable value holding one activity reported to Google Fit: its type string and the from/till
 * period, with the source app's package name passed to the GoogleFitData base.
 */
package com.mirebex.waterapp.pro.googlefit;

import java.util.Date;

public class Activity extends GoogleFitData {

    private final String type;
    private final Date from;
    private final Date till;

    public Activity(final String sourceAppPackageName, final String type,
                    final Date from, final Date till) {
        super(sourceAppPackageName);
        this.type = type;
        this.from = from;
        this.till = till;
    }

    public String getType() {
        return this.type;
    }

    public Date getFrom() {
        return this.from;
    }

    public Date getTill() {
        return this.till;
    }

}
