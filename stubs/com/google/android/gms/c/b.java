// Stand-in for Play services' Task: done at once, it tells its listener on the main thread.
package com.google.android.gms.c;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class b<T> {
    private final Exception exception;

    public b(Exception exception) {
        this.exception = exception;
    }

    public boolean a() {
        return exception == null;
    }

    public Exception b() {
        return exception;
    }

    public void a(Activity activity, a<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
    }
}
