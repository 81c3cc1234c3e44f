// Stand-in for the Play services fitness history service: serves the data points and activity segments recorded on it, none until something records them, answering connected clients on the main Looper.
package com.google.android.gms.fitness;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps records only in process memory, in static lists shared by every caller, where Google Fit's
 * history keeps them in the service, so nothing is there until recordDataPoint or recordSegment
 * adds it.
 */
public final class FitnessHistory {

    public static final class DataPoint {
        public final float value;
        public final long time;

        DataPoint(float value, long time) {
            this.value = value;
            this.time = time;
        }
    }

    public static final class Segment {
        public final String type;
        public final long start;
        public final long end;

        Segment(String type, long start, long end) {
            this.type = type;
            this.start = start;
            this.end = end;
        }
    }

    public interface Callback<T> {
        void onResult(List<T> records);

        void onFailure(Status status);
    }

    private static final List<DataPoint> dataPoints = new ArrayList<DataPoint>();
    private static final List<Segment> segments = new ArrayList<Segment>();

    public static synchronized void recordDataPoint(float value, long time) {
        dataPoints.add(new DataPoint(value, time));
    }

    public static synchronized void recordSegment(String type, long start, long end) {
        segments.add(new Segment(type, start, end));
    }

    public static synchronized void clear() {
        dataPoints.clear();
        segments.clear();
    }

    /** The points with start <= time < end, oldest first. */
    public static synchronized void readDataPoints(GoogleApiClient client, long start, long end, Callback<DataPoint> callback) {
        List<DataPoint> found = new ArrayList<DataPoint>();
        for (DataPoint point : dataPoints) {
            if (point.time >= start && point.time < end) {
                found.add(point);
            }
        }
        found.sort((x, y) -> Long.compare(x.time, y.time));
        answer(client, found, callback);
    }

    /** The segments that overlap [start, end), oldest first. */
    public static synchronized void readSegments(GoogleApiClient client, long start, long end, Callback<Segment> callback) {
        List<Segment> found = new ArrayList<Segment>();
        for (Segment segment : segments) {
            if (segment.end > start && segment.start < end) {
                found.add(segment);
            }
        }
        found.sort((x, y) -> Long.compare(x.start, y.start));
        answer(client, found, callback);
    }

    private static <T> void answer(GoogleApiClient client, List<T> found, Callback<T> callback) {
        final boolean connected = client.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connected) {
                callback.onResult(found);
            } else {
                callback.onFailure(new Status(17, "API_NOT_CONNECTED"));
            }
        });
    }
}
