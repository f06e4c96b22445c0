/*
 * An immutable message built from native code. It holds source and message ids, two int arguments,
 * a bids string and an extras map. describe turns it into readable text, naming the message id
 * through ProcEvent.
 */
package com.uc.proc;

import java.util.HashMap;
import java.util.Locale;

import com.uc.media.StringConcatUtil;

import org.chromium.base.annotations.CalledByNativeUnchecked;

public class ProcMsg {
    public final int srcId;
    public final int msgId;
    public final int arg2;
    public final int arg3;
    public final String bids;
    public final HashMap extras;

    private ProcMsg(int srcId, int msgId, String bids, int arg2, int arg3, HashMap extras) {
        this.srcId = srcId;
        this.msgId = msgId;
        this.bids = bids;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.extras = extras;
    }

    /**
     * The reserved and reserved2 parameters are not stored.
     */
    @CalledByNativeUnchecked
    public static ProcMsg create(int reserved, int srcId, int msgId, String bids, String reserved2, int arg2, int arg3, HashMap extras) {
        return new ProcMsg(srcId, msgId, bids, arg2, arg3, extras);
    }

    public final String describe() {
        String base = String.format(
                Locale.getDefault(), "msgId: %s, arg2: %d, arg3: %d",
                msgIdDesc(msgId), arg2, arg3);
        // bids is appended only for message id 7 when it is non-null, e.g. "msgId: <name>, arg2:
        // 1, arg3: 0, bids: x". Every other case returns the base text.
        if (msgId != 7 || bids == null) {
            return base;
        }
        StringBuilder sb = StringConcatUtil.concat(base, ", bids: ");
        sb.append(bids);
        return sb.toString();
    }

    @CalledByNativeUnchecked
    public static String msgIdDesc(int id) {
        return ProcEvent.getEventName(id);
    }
}
