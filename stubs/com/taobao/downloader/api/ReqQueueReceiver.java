// Stand-in for the downloader SDK (com.taobao.downloader): follows the network type, and when it
// turns to Wi-Fi resumes the requests that its queues paused for the network.
package com.taobao.downloader.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.Set;

import unnamed.GlobalContext;

public class ReqQueueReceiver extends BroadcastReceiver {

    /** Null until the first registration reads it. */
    public static volatile Request.Network currentNetwork;

    private static final Set<RequestQueue> queues = new HashSet<>();
    private static ReqQueueReceiver receiver;

    static synchronized void register(RequestQueue queue) {
        queues.add(queue);
        if (receiver == null) {
            receiver = new ReqQueueReceiver();
            currentNetwork = readNetwork(GlobalContext.context);
            GlobalContext.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    static synchronized void unregister(RequestQueue queue) {
        queues.remove(queue);
        if (queues.isEmpty() && receiver != null) {
            GlobalContext.context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private static Request.Network readNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI ? Request.Network.WIFI : Request.Network.MOBILE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        currentNetwork = readNetwork(context);
        if (currentNetwork == Request.Network.WIFI) {
            RequestQueue[] all;
            synchronized (ReqQueueReceiver.class) {
                all = queues.toArray(new RequestQueue[0]);
            }
            for (RequestQueue queue : all) {
                queue.resumeAutoResumeRequests();
            }
        }
    }
}
