package com.uc.sdk_glue.auth;

import android.text.TextUtils;

import com.uc.sdk_glue.extension.ExtensionRegistry;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Checks the stored auth result and starts a request when it is missing, expired or unreadable.
 * "sa_r" holds the stored result; "sa_d", "sa_dc" and "sa_tc" hold the session stamp, the count
 * tied to that stamp, and the total count.
 */
public final class SdkAuthenticator
{
    private final AppCredentials appInfo;
    private final AuthKey keyEntry;

    public SdkAuthenticator(AppCredentials appInfo, AuthKey keyEntry)
    {
        this.appInfo = appInfo;
        this.keyEntry = keyEntry;
    }

    protected final AtomicBoolean inProgress = new AtomicBoolean(false);
    protected final AtomicInteger retryCount = new AtomicInteger(1);

    /**
     * With no stored result, or on any error, this returns true while a request runs. An expired
     * result still decides the answer right away.
     */
    public final boolean authenticate()
    {
        try
        {
            AuthResult result = new AuthResult(ExtensionRegistry.queryString("sa_r"));

            if(!result.valid)
            {
                //未缓存，获取verify
                this.requestAuth(4);
                return true;
            }

            if(result.expired)
            {
                this.requestAuth(3);
            }

            if(!result.authValid)
            {
                Logger.warn("CoreAuthS", "check: unmatched " + result);
            }

            AuthStatReporter sr = new AuthStatReporter(result);
            sr.keyEntry = this.keyEntry;

            ExtensionRegistry.invokeCoreAuth(sr::report, 0L);

            return result.authValid;

        }
        catch(Throwable e)
        {
            Logger.warnWithError("CoreAuthS", "failed", e);
            this.requestAuth(5);
            return true;
        }
    }

    private void requestAuth(int reason)
    {

        if(TextUtils.isEmpty(this.sessionId))
        {
            this.sessionId = (new TimeFormatter()).formatNow();
        }
        String getKey = this.sessionId;
        String setKey = ExtensionRegistry.queryString("sa_d");
        int dc = 0;
        // The stored count applies only when "sa_d" equals this instance's stamp; otherwise it
        // starts at 0. Once it reaches setting 153, no request is sent.
        if(!TextUtils.isEmpty(getKey) && getKey.equals(setKey))
        {
            try
            {
                dc = Integer.valueOf(ExtensionRegistry.queryString("sa_dc"));
            }
            catch(Throwable e)
            {
                // no usable stored count, start from zero
            }
        }

        if(dc >= GlobalSettingsHelper.getIntSetting(153))
        {
            Logger.warn("CoreAuthS", "reqA: rdc " + dc + "," + reason);
        }
        else if(!this.inProgress.getAndSet(true))
        {
            Logger.info("CoreAuthS", "sar=" + reason);
            // The timeout grows with retryCount: 60000 ms on the first request, 120000 ms after
            // one retry.
            AuthRequest request = (new AuthRequest(this.appInfo, this.keyEntry)).setCallTimeout((long) this.retryCount.get() * 60000L);

            request.listener = this;
            request.start();
        }

    }

    private volatile String sessionId;

    public final void onResult(AuthRequest request, AuthResult result)
    {
        Objects.toString(result);
        this.inProgress.set(false);

        // An unreadable response counts as failure reason 1 and goes through retry.
        if(!result.valid)
        {
            this.retry(request, 1);
        }
        else
        {
            int fails = result.errorCode;
            // An errorCode of 0 is reported as reason 2.
            if(fails == 0) fails = 2;

            boolean authValid = result.authValid;
            AuthStatReporter reporter = new AuthStatReporter(fails, request, result);
            reporter.keyEntry = this.keyEntry;

            ExtensionRegistry.invokeCoreAuth(reporter::report, 0L);

            ExtensionRegistry.reportBoolean(authValid);

            String proceedData = result.rawData;
            ExtensionRegistry.invokeWithArgs(new String[]{"sa_r"}, new Object[]{proceedData});
            if(TextUtils.isEmpty(this.sessionId))
            {
                this.sessionId = (new TimeFormatter()).formatNow();
            }
            String sessionId = this.sessionId;
            // Success resets both counters to 0 under the current stamp.
            ExtensionRegistry.invokeWithArgs(new String[]{"sa_d", "sa_dc", "sa_tc"}, new Object[]{sessionId, String.valueOf(0), String.valueOf(0)});
            GlobalSettingsHelper.setSetting(154, String.valueOf(0));
        }

    }

    public final void onFailure(AuthRequest request, int fails, Throwable ex)
    {
        Logger.errorWithThrowable("CoreAuthS", ("failed: " + fails) + "`" + request.getResponseCode() + "`" + request.getResponseBody(), ex);
        this.inProgress.set(false);
        this.retry(request, fails);

    }

    private void retry(AuthRequest request, int reason)
    {
        // Locking on inProgress makes concurrent retries update the counters one at a time.
        // requestAuth runs inside the lock.
        synchronized(this.inProgress)
        {
            int attempt = this.retryCount.incrementAndGet();
            int totalCount = 0;
            try
            {
                totalCount = Integer.valueOf(ExtensionRegistry.queryString("sa_tc"));
            }
            catch(Throwable e)
            {
                // no usable stored count, start from zero
            }

            ++totalCount;
            // Past setting 156 the failure is reported and false is published, yet a retry may
            // still follow below.
            if(totalCount > GlobalSettingsHelper.getIntSetting(156))
            {
                Logger.warn("CoreAuthS", "onAF: rtc " + totalCount);
                AuthStatReporter reporter = new AuthStatReporter(reason, request, (AuthResult) null);
                reporter.keyEntry = this.keyEntry;
                ExtensionRegistry.invokeCoreAuth(reporter::report, 0L);
                ExtensionRegistry.reportBoolean(false);
            }

            if(TextUtils.isEmpty(this.sessionId))
            {
                this.sessionId = (new TimeFormatter()).formatNow();
            }
            String getKey = this.sessionId;
            String setKey = ExtensionRegistry.queryString("sa_d");
            int dailyCount = 0;
            if(!TextUtils.isEmpty(getKey) && getKey.equals(setKey))
            {
                try
                {
                    dailyCount = Integer.valueOf(ExtensionRegistry.queryString("sa_dc"));
                }
                catch(Throwable e)
                {
                    // no usable stored count, start from zero
                }
            }

            ++dailyCount;
            // Example: with setting 153 at 3 and a stored count of 1, the count becomes 2 and
            // another request is sent; from 2 it becomes 3 and stops. attempt is capped separately
            // by setting 155.
            if(dailyCount < GlobalSettingsHelper.getIntSetting(153) && attempt <= GlobalSettingsHelper.getIntSetting(155))
            {
                this.requestAuth(reason);
            }
            else
            {
                Logger.warn("CoreAuthS", "onAF: rdc " + dailyCount + ", " + attempt);
            }

            if(TextUtils.isEmpty(this.sessionId))
            {
                this.sessionId = (new TimeFormatter()).formatNow();
            }
            String sessionId = this.sessionId;
            // Counters are saved whether or not a retry was sent. Setting 154 mirrors the total
            // count.
            ExtensionRegistry.invokeWithArgs((new String[]{"sa_d", "sa_dc", "sa_tc"}), new Object[]{sessionId, String.valueOf(dailyCount), String.valueOf(totalCount)});
            GlobalSettingsHelper.setSetting(154, String.valueOf(totalCount));
        }

    }

}
