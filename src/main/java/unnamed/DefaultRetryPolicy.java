package unnamed;

import com.taobao.downloader.inner.IRetryPolicy;

/**
 * Two retries after the first attempt, 15 s to connect and 15 s to read.
 */
public class DefaultRetryPolicy implements IRetryPolicy {
    @Override
    public int getRetryCount() {
        return 2;
    }

    @Override
    public int getConnectTimeout() {
        // Milliseconds: 15000 is 15 s, the same as the read timeout below.
        return 15000;
    }

    @Override
    public int getReadTimeout() {
        return 15000;
    }
}
