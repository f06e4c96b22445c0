/*
 * Adapts a TnetHostPortProvider to ITnetHostPortStrategy by passing the host/port lookup through
 * and turning each call result into a success flag. If building the provider throws, the delegate
 * stays null. In that case getTnetHostPort returns null, results are ignored, and the status is 0.
 */
package unnamed;

import com.alibaba.analytics.core.sync.ITnetHostPortStrategy;
import com.alibaba.analytics.utils.Logger;

class TnetStrategyAdapter implements ITnetHostPortStrategy {

    private TnetHostPortProvider delegate = null;

    public TnetStrategyAdapter() {
        try
        {
            delegate = new TnetHostPortProvider();
        }catch(Throwable throwable)
        {
            // Catches Throwable, not just Exception, so that even an Error during construction
            // leaves a usable adapter.
            Logger.e();
            delegate = null;
        }
    }

    @Override
    public com.alibaba.analytics.core.sync.f getTnetHostPort() {
        // 若出现异常返回null。
        if (delegate != null) {
            return delegate.getTnetHostPort();
        }
        return null;
    }

    @Override
    public void response(com.alibaba.analytics.core.sync.b callResult) {
        if (delegate != null) {
            // Expects a non-null callResult. TnetHostPortManager.response returns early on null
            // before forwarding.
            delegate.updateResult(callResult.isSuccess());
        }
    }

    int getTnetStatus() {
        if (delegate != null) {
            return delegate.getTnetStatus();
        }
        return 0;
    }
}
