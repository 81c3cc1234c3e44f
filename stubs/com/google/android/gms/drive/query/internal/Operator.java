// Stand-in for Play services' query Operator; equality is the only one.
package com.google.android.gms.drive.query.internal;

public class Operator {
    public static final Operator EQUALS = new Operator();
}
