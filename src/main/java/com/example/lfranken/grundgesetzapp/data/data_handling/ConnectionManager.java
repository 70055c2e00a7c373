/*
 * Reports whether the active network is connected or connecting over Wi-Fi or mobile data. Returns
 * false when there is no ConnectivityManager or no active network, or when the network is of
 * another type, such as Ethernet.
 */
package com.example.lfranken.grundgesetzapp.data.data_handling;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionManager {

    public static boolean hasNetworkWifiConnection(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if(connMgr == null) return false;

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        return (networkInfo != null && networkInfo.isConnectedOrConnecting()) &&
               (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
    }

}
