/*
 * Tracks the device's network type as a process-wide singleton and passes changes to registered
 * listeners. Connectivity broadcasts arriving in onReceive become messages for a main-looper
 * Handler, which calls updateStatus; that stores the new status and notifies every listener on the
 * main thread only when it differs from the last one. While at least one listener was added as
 * persistent, the handler also re-polls the status every CHECK_INTERVAL_MILLIS and reschedules
 * itself after each run. Listeners live in a map keyed by string, either a caller key or the
 * listener's hashCode, and persistentKeys tracks the persistent subset.
 */
package com.belderia.nettoolkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String TAG = NetworkChangeReceiver.class.getSimpleName();

    /**
     * Handler message codes: 0 carries a fresh NetworkStatus in obj, 1 is the self-rescheduling
     * poll with no payload.
     */
    private final static int MSG_CONNECTIVITY_CHANGED = 0;
    private final static int MSG_CHECK_PERIODIC = 1;
    private static final long CHECK_INTERVAL_MILLIS = 60_000;

    private Context context;
    /**
     * Keyed by a caller string or String.valueOf(hashCode()); a second put under the same key
     * replaces the earlier listener.
     */
    private Map<String, ConnectionListener> listeners = new ConcurrentHashMap<>();
    /**
     * Keys of persistent listeners; while this set is non-empty the periodic poll keeps
     * rescheduling itself.
     */
    private CopyOnWriteArraySet<String> persistentKeys = new CopyOnWriteArraySet<>();
    /**
     * Volatile so the unlocked first check in getInstance never sees a half-built receiver.
     */
    private volatile static NetworkChangeReceiver instance = null;

    /**
     * Last status seen; seeded by getInstance and replaced only through updateStatus.
     */
    private NetworkStatus status;

    private boolean hasPersistentListeners() {
        return persistentKeys.size() > 0;
    }

    private void cancelPendingCheck(Handler handler) {
        handler.removeMessages(MSG_CHECK_PERIODIC);
    }

    /**
     * Returns true when the listener is null or the notification was re-posted to the main thread.
     */
    private boolean dispatchOffMainThread(final NetworkStatus status, final ConnectionListener listener) {
        // A null listener is reported as handled so callers return without dereferencing it.
        if (listener == null) {
            return true;
        }
        // Off the main thread the work is re-posted through notifyListener, which repeats this
        // check on the main looper and then proceeds; true tells the caller to stop here.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifyListener(status, listener);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Double-checked locking: once built, the volatile read skips the lock. The caller's context
     * is reduced to the application context, the broadcast receiver is registered, and status is
     * seeded so the first broadcast is compared against a real value instead of being stored
     * silently.
     */
    public static NetworkChangeReceiver getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkChangeReceiver.class) {
                if (instance == null) {
                    NetworkChangeReceiver receiver = new NetworkChangeReceiver();
                    receiver.context = context.getApplicationContext();
                    receiver.registerConnectivityReceiver(receiver.context);
                    receiver.status = NetworkTypeUtils.getNetworkStatusAs3G(receiver.context);
                    // Published only once it is fully set up.
                    instance = receiver;
                }
            }
        }
        return instance;
    }


    /**
     * Several callbacks can fire for one status. For MOBILE_4G the order is
     * onConnectionChanged(true), onNetworkChanged, onMobile, on4G, onConnected,
     * onNonWifiConnected; for WIFI it is onConnectionChanged(true), onNetworkChanged, onWifi,
     * onConnected; for OFF only onConnectionChanged(false), onNetworkChanged, onOff.
     */
    private void dispatchToStatusListener(NetworkStatus status, NetworkStatusListener listener) {
        if (dispatchOffMainThread(status, listener)) {
            return;
        }
        boolean isConnected = (NetworkStatus.OFF != status);

        listener.onConnectionChanged(isConnected);
        listener.onNetworkChanged(status);
        if (NetworkStatus.WIFI == status) {
            listener.onWifi(status);
        }
        if (NetworkStatus.OFF == status) {
            listener.onOff(status);
        }
        if (NetworkStatus.MOBILE_2G == status || NetworkStatus.MOBILE_3G == status || NetworkStatus.MOBILE_4G == status) {
            listener.onMobile(status);
        }
        if (NetworkStatus.MOBILE_2G == status) {
            listener.on2G(status);
        }
        if (NetworkStatus.MOBILE_3G == status) {
            listener.on3G(status);
        }
        if (NetworkStatus.MOBILE_4G == status) {
            listener.on4G(status);
        }
        // OTHER counts as connected for onConnectionChanged and onNonWifiConnected but is kept out
        // of onConnected.
        if (status != NetworkStatus.OFF && status != NetworkStatus.OTHER) {
            listener.onConnected(status);
        }
        if (status != NetworkStatus.OFF && status != NetworkStatus.WIFI) {
            listener.onNonWifiConnected(status);
        }
    }

    /**
     * Plain ConnectionListener instances get only the connected flag; NetworkStatusListener
     * subclasses get the full callback set.
     */
    private void notifyListener(NetworkStatus status, ConnectionListener listener) {
        if (dispatchOffMainThread(status, listener)) {
            return;
        }
        if (listener instanceof NetworkStatusListener) {
            dispatchToStatusListener(status, (NetworkStatusListener) listener);
        } else {
            listener.onConnectionChanged(NetworkStatus.OFF != status);
        }
    }

    /**
     * The first value is stored without notifying anyone, and an identical constant returns early.
     * The ConcurrentHashMap iterator tolerates listeners being added or removed while the loop
     * runs.
     */
    private void updateStatus(NetworkStatus currentStatus) {
        if (status == null) {
            status = currentStatus;
        } else if (status.compareTo(currentStatus) == 0) {
            //状态无变化
            return;
        } else {
            status = currentStatus;
            for (Map.Entry<String, ConnectionListener> entry : listeners.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                notifyListener(currentStatus, entry.getValue());
            }
        }
    }


    /**
     * True until the first getInstance call has finished building the receiver.
     */
    public static boolean isUninitialized() {
        return instance == null;
    }

    /**
     * A registration failure is swallowed; the receiver then gets no broadcasts, and only the
     * persistent poll can still refresh status.
     */
    private void registerConnectivityReceiver(Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(this, intentFilter);
        } catch (Exception e) {
        }
    }

    /**
     * One-shot delayed message; continued polling depends on handleMessage scheduling the next
     * one.
     */
    private void scheduleDelayedCheck(Handler handler) {
        Message message = Message.obtain();
        message.what = MSG_CHECK_PERIODIC;
        handler.sendMessageDelayed(message, CHECK_INTERVAL_MILLIS);
    }

    /**
     * The key is always the hashCode string, and re-adding the same instance does nothing. Unlike
     * putListener, no current status is delivered at once. The hasMessages check starts the poll
     * only when persistent listeners exist and none is pending, so a second timer chain never
     * builds up.
     */
    public void addListener(ConnectionListener listener) {
        if (listener != null) {
            String key = String.valueOf(listener.hashCode());
            if (null != listeners.get(key) && listeners.get(key) == listener) {
                return;
            }
            listeners.put(key, listener);
            if (hasPersistentListeners() && !handler.hasMessages(MSG_CHECK_PERIODIC)) {
                scheduleDelayedCheck(handler);
            }

        }
    }

    private NetworkChangeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = PermissionUtils.valueOrDefault(intent.getAction(), "");
        this.context = context.getApplicationContext();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // Dropping any unhandled change message first collapses a burst of broadcasts into one
            // update carrying the latest status.
            handler.removeMessages(MSG_CONNECTIVITY_CHANGED);
            NetworkStatus currentStatus = NetworkTypeUtils.getNetworkStatus(context);

            Message msg = Message.obtain();
            msg.what = MSG_CONNECTIVITY_CHANGED;
            msg.obj = currentStatus;
            handler.sendMessage(msg);

            NetworkTypeUtils.setCachedNetworkInfo(NetworkTypeUtils.getActiveNetworkInfo(context));
            NetworkTypeUtils.setCachedBssid(NetworkTypeUtils.getWifiBssid(context));
        }
    }

    /**
     * Bound to the main looper, so updateStatus and listener callbacks reached through it run on
     * the main thread.
     */
    Handler handler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case MSG_CONNECTIVITY_CHANGED:
                    NetworkStatus currentStatus = (NetworkStatus) msg.obj;
                    updateStatus(currentStatus);
                    // A handled change restarts the poll, so the next poll comes a full interval
                    // after the latest broadcast.
                    if (hasPersistentListeners()) {
                            cancelPendingCheck(this);
                            scheduleDelayedCheck(this);
                    }
                    break;
                case MSG_CHECK_PERIODIC:
                    // A null poll result is ignored and the previous status is kept.
                    NetworkStatus status = NetworkTypeUtils.getNetworkStatus(context);
                    if (status != null) {
                        updateStatus(status);
                    }
                    if (hasPersistentListeners()) {
                            cancelPendingCheck(this);
                            scheduleDelayedCheck(this);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    public void addListener(String key, NetworkStatusListener listener) {
        putListener(key, listener, false);
    }

    public void addListener(String key, NetworkStatusListener listener, boolean needPersistent) {
        putListener(key, listener, needPersistent);
    }

    /**
     * An empty key falls back to the hashCode string, the same key unregisterListener looks up.
     * Re-adding the same instance under the same key is a no-op. The new listener at once receives
     * the current status through dispatchToStatusListener, re-posted to the main thread when
     * needed.
     */
    public void putListener(String key, NetworkStatusListener listener, boolean persistent) {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            key = listener.hashCode() + "";
        }
        if (null != listeners.get(key) && listeners.get(key) == listener) {
            return;
        }
        listeners.put(key, listener);

        // The remove methods read this flag to decide whether to drop the key from persistentKeys.
        listener.persistent = persistent;
        if (persistent) {
            persistentKeys.add(key);
            if (hasPersistentListeners() && !handler.hasMessages(MSG_CHECK_PERIODIC)) {
                scheduleDelayedCheck(handler);
            }
        }

        dispatchToStatusListener(status, listener);
    }

    /**
     * Looks up only the hashCode key, so a listener added under a custom key is not found here;
     * removeListener(key) handles that case.
     */
    public void unregisterListener(ConnectionListener connectionListener) {
        if (connectionListener != null) {
            String key = String.valueOf(connectionListener.hashCode());
            if (listeners.containsKey(key)) {
                listeners.remove(key);
                if (connectionListener instanceof NetworkStatusListener) {
                    NetworkStatusListener listener = (NetworkStatusListener) connectionListener;
                    if (listener.persistent) {
                        persistentKeys.remove(key);
                        // Removing the last persistent listener stops the poll chain.
                        if (!hasPersistentListeners()) {
                            cancelPendingCheck(handler);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes by the exact key used when adding, with the same persistent-set cleanup as
     * unregisterListener.
     */
    public void removeListener(String keyHashCode) {
        if (TextUtils.isEmpty(keyHashCode)) {
            return;
        }
        if (listeners.containsKey(keyHashCode)) {
            ConnectionListener listener = listeners.remove(keyHashCode);
            if (listener instanceof NetworkStatusListener) {
                NetworkStatusListener statusListener = (NetworkStatusListener) listener;
                if (statusListener.persistent) {
                    persistentKeys.remove(keyHashCode);
                    if (!hasPersistentListeners()) {
                        cancelPendingCheck(handler);
                    }
                }
            }
        }
    }

    /**
     * Stops the poll and unregisters the broadcast receiver; exceptions are swallowed, including
     * the IllegalArgumentException Android throws for a receiver that was never registered.
     */
    public void unregister() {
        if (context == null || instance == null) {
            return;
        }
        try {
            cancelPendingCheck(handler);
            context.unregisterReceiver(this);
        }catch (Exception e){
        }
    }
}
