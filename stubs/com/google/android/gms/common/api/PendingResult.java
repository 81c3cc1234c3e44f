// Stand-in for Play services' PendingResult: hands its result to the callback on the main thread.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends v> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void a(w<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(result));
    }
}
