/*
 * Caches IPC channels per target in two static concurrent maps, one keyed by Uri and one by
 * IBinder. A channel is created on the first request, so later requests with an equal key reuse
 * the stored one.
 */
package unnamed;

import android.net.Uri;
import android.os.IBinder;

import com.taobao.aranger.core.ipc.channel.a_2;
import com.taobao.aranger.core.ipc.channel.b;
import com.taobao.aranger.core.ipc.channel.c;
import com.taobao.aranger.core.ipc.channel.e;

import java.util.concurrent.ConcurrentHashMap;

public class ChannelCache {

    /**
     * Entries are never removed, so each distinct Uri or binder keeps its channel for as long as
     * the class stays loaded.
     */
    private static final ConcurrentHashMap<Uri, b> uriChannels = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<IBinder, a_2> binderChannels = new ConcurrentHashMap<>();

    public static b getUriChannel(final Uri callUri) {
        // A null Uri makes ConcurrentHashMap throw NullPointerException here.
        b channel = uriChannels.get(callUri);
        if (channel == null) {
            channel = new e(callUri);
            uriChannels.putIfAbsent(callUri, channel);
        }
        return channel;
    }

    public static a_2 getBinderChannel(IBinder target) {
        a_2 channel = binderChannels.get(target);
        if (channel == null) {
            channel = new c(target);
            binderChannels.putIfAbsent(target, channel);
        }
        return channel;
    }

}
