package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsException;

/**
 * Opens the default ACCS channel client, which push (Agoo) and the account binding use.
 */
public class AccsInitJob implements IInitJob {
    @Override
    public void execute(String name) {
        try {
            // The client is not kept here. "default" must match the channel name that PushInitJob
            // registers on.
            ACCSClient.getAccsClient("default");
        } catch (AccsException e) {
            // Handed to the scheduler, which reports it through InitHelper.reportInitError.
            throw new IllegalStateException(e);
        }
    }
}
