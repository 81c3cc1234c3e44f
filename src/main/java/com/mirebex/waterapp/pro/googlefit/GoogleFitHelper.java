package com.mirebex.waterapp.pro.googlefit;

import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.FitnessHistory;
import com.mirebex.waterapp.pro.Home;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Connects Home to Google Fit and reads the user's data points and activity segments. A failed
 * connection that can be resolved starts the Fit sign-in with request code 100, once; Home
 * connects again when it returns RESULT_OK.
 */
public class GoogleFitHelper implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {

    public boolean authInProgress;
    public final com.google.android.gms.common.api.GoogleApiClient client;
    private final Home home;
    private FitConnectionListener listener;

    public GoogleFitHelper(final Home home, final boolean authInProgress) {
        this.home = home;
        this.authInProgress = authInProgress;
        this.client = new com.google.android.gms.common.api.GoogleApiClient.Builder(home)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    public void connect() {
        authInProgress = false;
        client.connect();
    }

    /**
     * The listener also receives the answers of a connection already started. A client that is
     * connected goes straight to onConnected.
     */
    public void connect(final FitConnectionListener listener) {
        this.listener = listener;
        if (client.isConnected()) {
            listener.onConnected();
        } else {
            connect();
        }
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        if (listener != null) {
            listener.onConnected();
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        // Cause 1 is the service going away, 2 the network being lost.
        if (listener != null) {
            if (cause == 1) {
                listener.onDisconnected();
            } else {
                listener.onConnectionSuspended();
            }
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        if (result.hasResolution() && !authInProgress) {
            try {
                result.startResolutionForResult(home, 100);
                authInProgress = true;
                return;
            } catch (IntentSender.SendIntentException e) {
                // Reported below as a failed connection.
            }
        }
        if (listener != null) {
            listener.onConnectionFailed(result);
        }
    }

    /**
     * Hands the listener the values recorded today as FitDataPoints, oldest first.
     */
    public void readDailyWeights(final FitResultListener resultListener) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.clear(Calendar.MINUTE);
        day.clear(Calendar.SECOND);
        day.clear(Calendar.MILLISECOND);
        long start = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_YEAR, 1);
        FitnessHistory.readDataPoints(client, start, day.getTimeInMillis(),
                new FitnessHistory.Callback<FitnessHistory.DataPoint>() {
                    @Override
                    public void onResult(List<FitnessHistory.DataPoint> records) {
                        List<FitDataPoint> points = new ArrayList<FitDataPoint>();
                        for (FitnessHistory.DataPoint record : records) {
                            points.add(new FitDataPoint(record.value));
                        }
                        resultListener.onResult(points);
                    }

                    @Override
                    public void onFailure(Status status) {
                        resultListener.onFailure(status);
                    }
                });
    }

    /**
     * Hands the listener the activity segments between start and end as Activity objects, oldest
     * first.
     */
    public void readActivitySegments(final Date start, final Date end,
                                     final FitResultListener resultListener) {
        FitnessHistory.readSegments(client, start.getTime(), end.getTime(),
                new FitnessHistory.Callback<FitnessHistory.Segment>() {
                    @Override
                    public void onResult(List<FitnessHistory.Segment> records) {
                        List<Activity> segments = new ArrayList<Activity>();
                        for (FitnessHistory.Segment record : records) {
                            segments.add(new Activity(null, record.type, new Date(record.start),
                                    new Date(record.end)));
                        }
                        resultListener.onResult(segments);
                    }

                    @Override
                    public void onFailure(Status status) {
                        resultListener.onFailure(status);
                    }
                });
    }

}
