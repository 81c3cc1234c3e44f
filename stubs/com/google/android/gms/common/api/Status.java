// Stand-in for Play services' Status: a status code (0 is success) and its message.
package com.google.android.gms.common.api;

public class Status {
    public final int i;
    public final String j;

    public Status(int i, String j) {
        this.i = i;
        this.j = j;
    }

    public boolean b() {
        return i == 0;
    }
}
