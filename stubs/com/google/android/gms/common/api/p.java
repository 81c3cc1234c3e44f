// Stand-in for Play services' GoogleApiClient: connects when asked and tells its callbacks on the main thread; a test playing the service can turn a pending connection down.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.List;

public class p {
    public final Context context;
    private final List<r> callbacks;
    private final s failedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connecting;
    private boolean connected;

    p(Context context, List<r> callbacks, s failedListener) {
        this.context = context;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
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

    // The service refusing the pending connection: the client stays disconnected and its failed listener hears why.
    public void fail(ConnectionResult result) {
        if (connecting) {
            connecting = false;
            handler.post(() -> failedListener.a(result));
        }
    }

    public void g() {
        connecting = false;
        connected = false;
    }

    public boolean i() {
        return connected;
    }
}
