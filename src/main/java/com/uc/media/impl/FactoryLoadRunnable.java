/*
 * Loads the plugin factory on the thread that PluginFactoryBuilder.loadFactory starts while it
 * holds loadLock and waits on it. Entering the synchronized block here succeeds once that wait
 * releases the monitor. The result goes into the builder's factory and state fields, and notify
 * wakes the waiting thread.
 */
package com.uc.media.impl;

import android.content.Context;
import android.util.Log;

import com.uc.media.util.FaultMonitor;
import com.uc.media.util.UcMediaLog;

final class FactoryLoadRunnable implements Runnable {
  final PluginFactoryBuilder factoryHolder;
  final Context appContext;

  FactoryLoadRunnable(PluginFactoryBuilder factoryHolder, Context context) {
    this.factoryHolder = factoryHolder;
    this.appContext = context;
  }

  @Override
  public final void run() {
    FaultMonitor monitor;
    synchronized (factoryHolder.loadLock) {
      try {
        monitor = PluginFactoryBuilder.createMonitorLock(appContext, factoryHolder.loadLock.source);
        try {
          if (monitor.isValid() && monitor.isEnabled()) {
            factoryHolder.factory = PluginFactoryBuilder.loadFactoryObject(appContext,
                factoryHolder.settings, factoryHolder.loadLock);
          } else {
            UcMediaLog.printLog(Log.ERROR, "ucmedia.MediaPlayerFactoryPluginImpl", "Check valid failed!");
          }
        } finally {
          // recordSuccess runs whether the check passed, failed or loading threw.
          monitor.recordSuccess();
        }
        if (factoryHolder.factory == null) {
          factoryHolder.state = PluginFactoryBuilder.STATE_MEDIA_PLAYER_FACTORY_INVALID;
        } else {
          factoryHolder.state = PluginFactoryBuilder.STATE_MEDIA_PLAYER_FACTORY_VALID;
        }
      } finally {
        // Notifying in finally wakes the waiter even if loading threw; state is then left at
        // loading, which the waiter logs as a timeout.
        factoryHolder.loadLock.notify();
      }
    }
  }
}
