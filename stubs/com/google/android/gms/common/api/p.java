// Stand-in for Play services' GoogleApiClient: connects when asked and tells its callbacks on the main thread.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class p {
    public final Context context;
    private final List<r> callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connecting;
    private boolean connected;

    p(Context context, List<r> callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public void e() {
        if (connecting || connected) {
            return;
        }
        connecting = true;
        handler.post(() -> {
            if (connecting) {
                connecting = false;
                connected = true;
                for (r callback : callbacks) {
                    callback.a((android.os.Bundle) null);
                }
            }
        });
    }

    public void g() {
        connecting = false;
        connected = false;
    }

    public boolean i() {
        return connected;
    }
}
