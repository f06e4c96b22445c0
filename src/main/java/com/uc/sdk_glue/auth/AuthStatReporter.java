package com.uc.sdk_glue.auth;

import com.uc.core.stat.AuthStat;

/**
 * One auth statistic record. Callers may set keyEntry before calling report().
 */
final class AuthStatReporter
{
    public int reason;
    public boolean ok;
    public AuthRequest request;
    public AuthResult result;
    public AuthKey keyEntry;

    /**
     * ok stays false when result is null.
     */
    public AuthStatReporter(int reason, AuthRequest request, AuthResult result)
    {
        this.ok = false;
        this.keyEntry = null;
        this.reason = reason;
        this.request = request;
        this.result = result;

        if(result != null)
        {
            this.ok = result.authValid;
        }
    }

    /**
     * Reason 6 marks a report built from a stored result. A null result throws here.
     */
    public AuthStatReporter(AuthResult result)
    {
        this.request = null;
        this.keyEntry = null;
        this.reason = 6;
        this.result = result;
        this.ok = result.authValid;
    }

    public final void report()
    {
        try
        {

            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("Ainfo reason:").append(this.reason).append(", ok:").append(this.ok).append(", req:").append(this.request != null ? this.request.toString(): "").append(", ret:").append(this.result != null ? this.result.toString(): "").append(", key:").append(this.keyEntry != null ? this.keyEntry.toString(): "");
            Logger.info("CoreAuthS", logBuilder.toString());
            String log = "";
            if(this.request != null)
            {
                log = this.request.getResponseBody();
                // The response body and the message are each cut to 1024 characters before they go
                // into the stat.
                if(log != null && log.length() > 1024)
                {
                    log = log.substring(0, 1024);
                }
            }

            String message = "";
            if(this.result != null)
            {
                message = this.result.message;
                if(message != null && message.length() > 1024)
                {
                    message = message.substring(0, 1024);
                }
            }



            AuthStat stat = new AuthStat();
            stat.ok = this.ok ? 1 : 0;
            stat.reason = this.reason;
            stat.hasRequest = this.request != null ? 1 : 0;
            // Key fields are filled only for a valid key; otherwise they keep their AuthStat
            // defaults.
            if(this.keyEntry != null && this.keyEntry.valid)
            {
                stat.keyMatched = this.keyEntry.checked ? 1 : 0;
                stat.keySecret = this.keyEntry.secret;
                stat.keyExtra = this.keyEntry.extra;
            }

            if(this.request != null)
            {
                stat.responseCode = this.request.getResponseCode();
                stat.responseBody = log;
            }

            if(this.result != null)
            {
                stat.resultValid = this.result.valid ? 1 : 0;
                stat.authValid = this.result.authValid ? 1 : 0;
                stat.expired = this.result.expired ? 1 : 0;
                stat.sessionExpired = String.valueOf(this.result.sessionExpired);
                stat.resultCode = this.result.resultCode;
                stat.message = message;
                stat.errorCode = this.result.errorCode;
            }

            stat.commit();
        }
        catch(Throwable e)
        {
            // statistics are best effort
        }
    }

}
