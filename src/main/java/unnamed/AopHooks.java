package unnamed;

import com.alibaba.wireless.security.aopsdk.AopBridge;
import com.alibaba.wireless.security.aopsdk.AopManager;
import com.alibaba.wireless.security.aopsdk.Invocation;

/**
 * <p>Provide methods to handle method advice.</p>
 *
 * <p>Supports the unwrapping of primitive types from callback hooks.
 * See {@link #unwrapBoolean}, {@link #unwrapInt} for detail.</p>
 *
 * <p>Also included is the AopManager integrated with callback bridges.</p>
 */
public class AopHooks extends AopBridge {

    /**
     * Every unwrap method checks the throwable first, so a recorded exception always wins over any
     * stored result.
     */
    public static byte unwrapByte(CallResult serializedResult) throws Throwable {
        if (serializedResult.hasThrowable()) {
            throw serializedResult.getThrowable();
        }
        // Casting a null or differently boxed result throws, for example a ClassCastException when
        // an Integer is stored and a byte is expected.
        return (Byte) serializedResult.getResult();
    }

    public static char unwrapChar(CallResult serializedResult) throws Throwable {
        if (serializedResult.hasThrowable()) {
            throw serializedResult.getThrowable();
        }
        return (Character) serializedResult.getResult();
    }

    public static double unwrapDouble(CallResult serializedResult) throws Throwable {
        if (serializedResult.hasThrowable()) {
            throw serializedResult.getThrowable();
        }
        return (Double) serializedResult.getResult();
    }

    public static float unwrapFloat(CallResult serializedResult) throws Throwable {
        if (serializedResult.hasThrowable()) {
            throw serializedResult.getThrowable();
        }
        return (Float) serializedResult.getResult();
    }

    public static int unwrapInt(CallResult serializedResult) throws Throwable {
        if (serializedResult.hasThrowable()) {
            throw serializedResult.getThrowable();
        }
        return (Integer) serializedResult.getResult();
    }

    public static long unwrapLong(CallResult serializedResult) throws Throwable {
        if (serializedResult.hasThrowable()) {
            throw serializedResult.getThrowable();
        }
        return (Long) serializedResult.getResult();
    }

    /**
     * Runs the before-advice and returns a fresh CallResult bound to these arguments; blocked
     * stays false unless the bridge accepted the call and asked to block it.
     */
    public static CallResult beforeCall(CallArgs args) {
        CallResult ret = new CallResult();
        ret.arguments = args;

        Invocation invocation = new Invocation(args);
        // The block check is only reached when callBeforeBridge returns true; a block request on a
        // false return is ignored.
        if (AopManager.getInstance().getBridge().callBeforeBridge(invocation)) {
            if (invocation.shouldBlock()) {
                // mark the call as blocked and hand back the bridge's result instead.
                ret.blocked = true;
                ret.setResult(invocation.getResult());
            }
        }

        // The time-cost report is sent whether or not the call was blocked.
        if (invocation.shouldReport) {
            AopManager.getInstance().getBridge().reportTimeCost(invocation);
        }
        return ret;
    }

    /**
     * Rebuilds an Invocation from the stored arguments so the after-advice sees the original
     * result and exception, then copies back whatever the bridge left, which may be a replaced
     * value or a cleared or new exception.
     */
    public static CallResult afterCall(CallResult ret) {
        Object result = ret.getResult();
        Throwable ex = ret.getThrowable();

        Invocation inv = new Invocation(ret.arguments);
        inv.setResult(result);
        inv.setThrowable(ex);

        AopManager.getInstance().getBridge().callAfterBridge(inv);

        // take over result and exception as left by the bridge.
        ret.setResult(inv.getResult());
        ret.setThrowable(inv.getThrowable());
        return ret;
    }

    /**
     * Unwraps a <code>CallResult</code> whose value is an <code>Object</code>. If an exception is
     * present, it is thrown, thus the caller may process it by normal try/catch; otherwise the
     * result is returned.
     */
    public static Object unwrapObject(CallResult serializedResult) throws Throwable {
        if (serializedResult.hasThrowable()) {
            throw serializedResult.getThrowable();
        }
        return serializedResult.getResult();
    }

    public static short unwrapShort(CallResult serializedResult) throws Throwable {
        if (serializedResult.hasThrowable()) {
            throw serializedResult.getThrowable();
        }
        return (Short) serializedResult.getResult();
    }

    /**
     * For void calls: rethrows a recorded exception and otherwise does nothing.
     */
    public static void rethrowIfThrown(CallResult args) throws Throwable {
        if (args.hasThrowable()) {
            throw args.getThrowable();
        }
    }

    public static boolean unwrapBoolean(CallResult serializedResult) throws Throwable {
        if (serializedResult.hasThrowable()) {
            throw serializedResult.getThrowable();
        }
        return (Boolean) serializedResult.getResult();
    }
}
