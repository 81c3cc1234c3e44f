// Stand-in for Play services' GoogleApiClient.Builder: collects the connection callbacks and builds the client.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.internal.kj;

import java.util.ArrayList;
import java.util.List;

public class q {
    public kj a;
    public int b_3;
    public s c;
    private final Context context;
    private final List<r> callbacks = new ArrayList<>();

    public q(Context context) {
        this.context = context.getApplicationContext();
    }

    public q a(a<?> api) {
        return this;
    }

    public <O> q a(a<O> api, O options) {
        return this;
    }

    public q a(Scope scope) {
        return this;
    }

    public q a(r callback) {
        callbacks.add(callback);
        return this;
    }

    public q a(s listener) {
        c = listener;
        return this;
    }

    public p b() {
        return new p(context, callbacks, c);
    }
}
