/*
 * Runs delayed exposure checks on the Looper it is built with and, given a distinct callback,
 * reports each key once until reset. postExpose sends a message whose what is the adapter position
 * and whose obj weakly holds the view. handleMessage drops it if the view is gone, the key was
 * already exposed or the filter rejects the position; it reports the position if the view is
 * visible enough. A message for a view not yet visible enough is copied into a small LRU cache,
 * and exposeCache resends those copies.
 */
package com.taobao.android.dinamicx.widget.recycler.expose;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.LruCache;
import android.view.View;

import com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeCallback;
import com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeDistinctCallback;
import com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeFilterCallback;
import com.taobao.android.dinamicx.widget.recycler.expose.listener.IExposeViewVisibleCallback;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;

public class ExposeHandler extends Handler {
    private static final String NO_DISTINCT_KEY = "noDistinct";
    private static final String INVALID_KEY = "invalid";

    /**
     * Keys already reported; only reset clears it.
     */
    private final HashSet<String> exposedKeys = new HashSet<>();
    /**
     * Unexposed messages by position, at most 8; adding more evicts the least recently used.
     */
    private LruCache<Integer, Message> messageCache = new LruCache<>(8);

    private IExposeCallback exposeCallback;
    private IExposeViewVisibleCallback visibleCallback;
    private IExposeDistinctCallback distinctCallback;
    private IExposeFilterCallback filterCallback;
    private final long delay;

    private ExposeHandler(@NonNull Looper l,
                          @NonNull IExposeCallback exposeCallback,
                          @NonNull IExposeViewVisibleCallback visibleCallback,
                          IExposeDistinctCallback distinctCallback,
                          IExposeFilterCallback filterCallback,
                          long delay) {
        super(l);

        this.distinctCallback = distinctCallback;
        this.exposeCallback = exposeCallback;
        this.filterCallback = filterCallback;
        this.visibleCallback = visibleCallback;
        this.delay = delay;
    }

    public ExposeHandler(ExposeHandlerBuilder builder) {
        this(builder.getLooper(),
                builder.getExposeCallback(),
                builder.getVisibleCallback(),
                builder.getDistinctCallback(),
                builder.getFilterCallback(),
                builder.getDelay());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }

        try {
            int position = msg.what;
            View v = getView(msg);
            if (v == null) {
                return;
            }

            // Without a distinct callback the key is never checked, so each visible delivery
            // reports again. A null key becomes INVALID_KEY, so all such positions share one key
            // and only the first is reported until reset.
            String key = NO_DISTINCT_KEY;
            if (this.distinctCallback != null) {
                key = this.distinctCallback.distinct(position);
                if (key == null) {
                    key = INVALID_KEY;
                }

                if (exposedKeys.contains(key)) {
                    return;
                }
            }

            // 存在过滤条件
            if (this.filterCallback != null) {
                if (this.filterCallback.filter(position)) {
                    return;
                }

                exposeView(key, position, v, msg);
            } else {
                exposeView(key, position, v, msg);
            }
        } catch (Throwable e) {
            ExposeUtil.logError(e.toString());
        }
    }

    private View getView(Message msg) {
        Object ref = msg.obj;
        if (!(ref instanceof WeakReference)) {
            return null;
        }

        Object obj = ((WeakReference) ref).get();
        if (!(obj instanceof View)) {
            return null;
        }

        return (View) obj;
    }

    /**
     * On success, cancelExpose removes both the pending message and the cached copy, ending
     * retries for this position.
     */
    private void exposeView(String key, int position, View v, Message msg) {
        if (ExposeUtil.isVisible(v, visibleCallback.visiblePercent())) {
            // 曝光回调
            exposeCallback.expose(position);
            // 添加缓存，避免重复曝光上报
            this.exposedKeys.add(key);
            // 清理操作
            cancelExpose(position);
        } else {
            // The Looper recycles the delivered message after handleMessage returns, so a copy is
            // what gets cached.
            Message dest = Message.obtain(msg);
            messageCache.put(position, dest);
        }
    }

    public void exposeCache() {
        if (messageCache == null || messageCache.size() == 0) {
            return;
        }

        try {
            // Each resend is a fresh copy with no delay; the cached entry stays until exposed,
            // cancelled, evicted or cleared, so each call retries again.
            for (Map.Entry<Integer, Message> entry : messageCache.snapshot().entrySet()) {
                sendMessage(Message.obtain(entry.getValue()));
            }
        } catch (Throwable e) {
            ExposeUtil.logError(e.toString());
        }
    }

    public void cancelExpose(int position) {
        // 移除等待执行的消息
        super.removeMessages(position);

        try {
            // 移除缓存的未曝光消息
            if (messageCache != null) {
                messageCache.remove(position);
            }
        } catch (Throwable e) {
            ExposeUtil.logError(e.toString());
        }
    }

    /**
     * removeMessages by what drops the earlier pending check, keeping one per position, due delay
     * ms after the latest call.
     */
    public void postExpose(int position, View v) {
        super.removeMessages(position);

        Message message = Message.obtain(this, position);
        message.what = position;
        message.obj = new WeakReference<View>(v);
        super.sendMessageDelayed(message, delay);
    }

    /**
     * Lets already exposed keys report again; queued messages are kept.
     */
    public void reset() {
        exposedKeys.clear();
        if (messageCache != null) {
            messageCache.evictAll();
        }
    }

    /**
     * ExposeManager.detach empties the queue just before this and then drops its reference to the
     * handler.
     */
    public void destroy() {
        distinctCallback = null;
        exposeCallback = null;
        filterCallback = null;
        visibleCallback = null;

        messageCache.evictAll();
        messageCache = null;
    }
}
