/*
 * A Runnable that carries a Priority and passes run straight to its payload. For logging, toString
 * of an anonymous payload shows the instance that encloses it, read by reflection.
 */
package com.milavan.wireless.concurrent;

import java.lang.reflect.Field;

/**
 * @Title: PrioritizedRunnable
 * @Package com.milavan.wireless.concurrent
 */
public class PrioritizedRunnable extends PrioritizedItem<Runnable> implements Runnable {

    public PrioritizedRunnable(Priority priority, Runnable run) {
        super(priority, run);
    }

    @Override
    public void run() {
        payload.run();
    }

    @Override
    public String toString() {
        if (payload.getClass().isAnonymousClass()) {
            return getOuterClass(payload).toString();
        }
        return payload.toString();
    }

    private Object getOuterClass(Object obj) {
        try {
            Field $this = obj.getClass().getDeclaredField("this$0");
            $this.setAccessible(true);
            return $this.get(obj);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // If the synthetic this$0 field is absent, as in an anonymous class made in a static
        // context, or cannot be read, the payload itself is returned.
        return obj;
    }
}
