// Stand-in for Play services' GoogleApiClient, its Builder and its callbacks: connects when asked and tells its callbacks on the main thread; a test playing the service can turn a pending connection down.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.kj;

import java.util.ArrayList;
import java.util.List;

/**
 * Always connects on the next main Looper turn unless fail() refuses it first; a Play services
 * client can fail by itself.
 */
public class GoogleApiClient {
    public final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private final OnConnectionFailedListener failedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connecting;
    private boolean connected;

    GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks, OnConnectionFailedListener failedListener) {
        this.context = context;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    public void connect() {
        if (connecting || connected) {
            return;
        }
        connecting = true;
        handler.post(() -> {
            if (connecting) {
                connecting = false;
                connected = true;
                for (ConnectionCallbacks callback : callbacks) {
                    callback.onConnected((Bundle) null);
                }
            }
        });
    }

    // The service refusing the pending connection: the client stays disconnected and its failed listener hears why.
    public void fail(ConnectionResult result) {
        if (connecting) {
            connecting = false;
            handler.post(() -> failedListener.onConnectionFailed(result));
        }
    }

    public void disconnect() {
        connecting = false;
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {
        public kj autoManageHelper;
        public int autoManageClientId;
        public OnConnectionFailedListener connectionFailedListener;
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * Ignores the API, and build() never checks that one was added, though Play services'
         * build() throws IllegalArgumentException if none was.
         */
        public Builder addApi(Api<?> api) {
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        /**
         * Keeps only the last listener, while Play services keeps every one.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            connectionFailedListener = listener;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks, connectionFailedListener);
        }
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
