// Stand-in for the support library's WakefulBroadcastReceiver: starts a service under a wake lock handleIntent releases.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
    private static final String EXTRA_LOCK_ID = "android.support.content.wakelockid";
    private static final SparseArray<PowerManager.WakeLock> LOCKS = new SparseArray<PowerManager.WakeLock>();
    private static int lastId;

    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (LOCKS) {
            // The id here keeps counting past Integer.MAX_VALUE into negative values, whereas the
            // library wraps its counter back to 1.
            int id = ++lastId;
            intent.putExtra(EXTRA_LOCK_ID, id);
            ComponentName service = context.startService(intent);
            if (service != null) {
                PowerManager.WakeLock lock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wakeful:" + service.getShortClassName());
                lock.setReferenceCounted(false);
                // A service that never calls handleIntent lets the lock go after a minute.
                lock.acquire(60 * 1000);
                LOCKS.put(id, lock);
            }
            return service;
        }
    }

    public static void handleIntent(Intent intent) {
        int id = intent.getIntExtra(EXTRA_LOCK_ID, 0);
        synchronized (LOCKS) {
            PowerManager.WakeLock lock = LOCKS.get(id);
            if (lock != null) {
                lock.release();
                LOCKS.remove(id);
            }
        }
    }
}
