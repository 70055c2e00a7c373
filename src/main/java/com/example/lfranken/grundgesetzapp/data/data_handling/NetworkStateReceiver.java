/*
 * Broadcast receiver that tells registered listeners a network is available whenever a broadcast
 * reports a Wi-Fi or mobile network as connected or connecting. The receiver is a lazily created
 * singleton. The listener list is static and shared by all instances.
 */
package com.example.lfranken.grundgesetzapp.data.data_handling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class NetworkStateReceiver extends BroadcastReceiver {

    private static NetworkStateReceiver instance;

    private static final List<NetworkStateReceiverListener> listeners = new ArrayList<>();

    public static void init() {
        if(instance == null) {
            instance = new NetworkStateReceiver();
        }
    }

    public static NetworkStateReceiver getInstance() {
        if(instance == null) {
            throw new RuntimeException("NetworkStateReceiver accessed before initialized");
        }

        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(context == null || intent == null) return;

        NetworkInfo info = intent.getParcelableExtra((ConnectivityManager.EXTRA_NETWORK_INFO));
        if(info == null) return;

        // Disconnects, other network types and broadcasts without network info notify no one.
        if (info.isConnectedOrConnecting() &&
               (info.getType() == ConnectivityManager.TYPE_WIFI  ||
                info.getType() == ConnectivityManager.TYPE_MOBILE) ) {

            notifyStateChangeToAll();
        }
    }

    public interface NetworkStateReceiverListener {
        void newNetworkAvailable();
    }

    public static void addListener(NetworkStateReceiverListener l) {
        // Duplicates are allowed and each copy is notified; removeListener drops one entry per
        // call.
        listeners.add(l);
    }

    public static void removeListener(NetworkStateReceiverListener l) {
        listeners.remove(l);
    }

    public static void removeAllListeners() {
        listeners.clear();
    }

    /**
     * Iterates the live list, so a listener must not add or remove listeners from inside
     * newNetworkAvailable.
     */
    private static void notifyStateChangeToAll() {
        for (NetworkStateReceiverListener l : listeners)
            l.newNetworkAvailable();
    }
}
