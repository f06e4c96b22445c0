/*
 * Supplies media players from a factory object loaded at runtime, either from a dex or jar file or
 * from a class already loadable, and reached only through reflection. initPlugin moves the state
 * from -1 or PENDING to LOADING and calls loadFactory. loadFactory starts a FactoryLoadRunnable
 * and waits up to 2 s on loadLock for it to set factory and state. createPlayer checks
 * isAvailable, runs a one-time FaultMonitor check that moves VALID to VALID_READY, then calls the
 * factory's create method.
 */
package com.uc.media.impl;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.uc.media.MediaControlView;
import com.uc.media.MediaPlayer;
import com.uc.media.MediaPlayerFactory;
import com.uc.media.Settings;
import com.uc.media.util.DexLoader;
import com.uc.media.util.DexPluginConfig;
import com.uc.media.util.FaultMonitor;
import com.uc.media.util.MediaUtils;
import com.uc.media.util.ReflectUtils;
import com.uc.media.util.UcMediaLog;

import dalvik.system.DexClassLoader;

import java.io.File;

// MediaPlayerFactory impl by plugin.
public final class PluginFactoryBuilder extends MediaPlayerFactory {
  static final int STATE_MEDIA_PLAYER_FACTORY_LOADING = 0;
  static final int STATE_MEDIA_PLAYER_FACTORY_VALID = 1;
  static final int STATE_MEDIA_PLAYER_FACTORY_VALID_READY = 2;
  static final int STATE_MEDIA_PLAYER_FACTORY_PENDING = -2;
  static final int STATE_MEDIA_PLAYER_FACTORY_INVALID = -3;

  final Settings settings;
  // 用于互斥的锁.
  final DexPluginConfig loadLock;
  /**
   * Starts at -1, an unnamed not-yet-loaded state that initPlugin treats the same as PENDING.
   */
  int state = -1;
  Object factory;

  private PluginFactoryBuilder(Settings settings, DexPluginConfig loadLock) {
    this.settings = settings;
    this.loadLock = loadLock;
  }

  public static PluginFactoryBuilder of(Settings settings, DexPluginConfig config) {
    return new PluginFactoryBuilder(settings, config);
  }

  @Override
  public String toString() {
    return "" + factory;
  }

  @Override
  public final boolean isAvailable() {
    // While VALID, this asks the factory's own valid() by reflection. A false answer moves the
    // state to INVALID, and no path leaves INVALID.
    if (state == STATE_MEDIA_PLAYER_FACTORY_VALID
        && !(Boolean)ReflectUtils.invokeVirtual(
            boolean.class, factory, "valid", new Object[0])) {
      state = STATE_MEDIA_PLAYER_FACTORY_INVALID;
      UcMediaLog.printLog(Log.ERROR, "ucmedia.MediaPlayerFactoryPluginImpl", "factory invalid - " + factory);
    }
    // Every state except INVALID counts as available, including -1, LOADING and PENDING, in which
    // createPlayer still returns null.
    return state != STATE_MEDIA_PLAYER_FACTORY_INVALID;
  }

  private void loadFactory(Context context) {
    UcMediaLog.printLog(Log.INFO, "ucmedia.MediaPlayerFactoryPluginImpl", "load factory - " + loadLock);
    synchronized (loadLock) {
      try {
        FactoryLoadRunnable loadRunnable = new FactoryLoadRunnable(this, context);
        (new Thread(loadRunnable)).start();
        // wait releases loadLock so the loader thread can enter its block; this thread resumes on
        // notify or after 2000 ms.
        loadLock.wait(2000);
        // After a timeout the state stays LOADING, so a loader thread that finishes later can
        // still set VALID or INVALID.
        if (state == STATE_MEDIA_PLAYER_FACTORY_LOADING) {
          UcMediaLog.printLog(Log.ERROR, "ucmedia",
              "ucmedia.MediaPlayerFactoryPluginImpl load MediaPlayerFacory timeout - " + loadLock);
          // timeout.
        }
      } catch (InterruptedException e) {
        // interrupted.
        state = STATE_MEDIA_PLAYER_FACTORY_PENDING;
        // PENDING lets the next initPlugin or createPlayer call start a new load.
        UcMediaLog.printLog(Log.ERROR, "ucmedia",
            "ucmedia.MediaPlayerFactoryPluginImpl start CreateFactoryAsyncTask interrupted: " + e + " - " + loadLock);
      } catch (Throwable t) {
        state = STATE_MEDIA_PLAYER_FACTORY_INVALID;
        UcMediaLog.printLog(Log.ERROR, "ucmedia",
            "ucmedia.MediaPlayerFactoryPluginImpl start CreateFactoryAsyncTask failed: " + t + " - " + loadLock);
      }
    }
  }

  @Override
  public final void setOption(String key, String value) {}

  @Override
  public final void initPlugin(Context context, Settings settings, String extra) {
    if (state == STATE_MEDIA_PLAYER_FACTORY_PENDING || state == -1) {
      // create again.
      synchronized (PluginFactoryBuilder.class) {
        if (state == STATE_MEDIA_PLAYER_FACTORY_PENDING || state == -1) {
          state = STATE_MEDIA_PLAYER_FACTORY_LOADING;
          loadFactory(context);
        }
      }
    }
  }

  // 从插件dex创建MediaPlayerFactory.
  static Object loadFactoryObject(Context context, Settings settings, DexPluginConfig config) {
    // With no dex path but a native library directory, a jar with the conventional name in that
    // directory is used and stored back into config. soDir is concatenated directly, so it must
    // end with a separator.
    if (MediaUtils.isEmpty(config.dexPath) && !MediaUtils.isEmpty(config.soDir)) {
      // Try auto pick dex path by convention.
      String jar = config.soDir + "ucmedia_plugins_apollo.jar";
      if (new File(jar).exists()) {
        config.dexPath = jar;
      }
    }
    Class<?> factoryClass = null;
    // 从jar中构建.
    if (!MediaUtils.isEmpty(config.dexPath)) {
      String cacheDir = context.getApplicationInfo().dataDir + "/cache";
      DexClassLoader loader = DexLoader.loadDex(config.dexPath, cacheDir, config.soDir);
      if (loader == null) {
        UcMediaLog.printLog(Log.ERROR, "ucmedia",
            "ucmedia.MediaPlayerFactoryPluginImpl load dex failed - " + config.dexPath);
        return null;
      }
      try {
        // A failed class load is only logged; factoryClass stays null and the method returns null
        // below.
        factoryClass = loader.loadClass(config.factoryClass);
      } catch (Throwable t) {
        UcMediaLog.printLog(Log.ERROR, "ucmedia",
            "ucmedia.MediaPlayerFactoryPluginImpl load MediaPlayFactory class from " + loader
            + " exception, " + t);
      }
    } else {
      // 直接从classloader中构建.
      try {
        factoryClass = Class.forName(config.factoryClass);
      } catch (Throwable t) {
        UcMediaLog.printLog(Log.ERROR, "ucmedia.MediaPlayerFactoryPluginImpl",
            "load class " + config.factoryClass + " failed: " + t);
      }
    }
    if (factoryClass == null) {
      return null;
    }
    // The factory needs a no-argument constructor and an init(Context, Object, String) method.
    // init receives the application context, the settings and config.source.
    Object factory = ReflectUtils.newInstance(factoryClass, new Object[0]);
    if (factory != null) {
      // init factory.
      ReflectUtils.invokeByName(void.class, factory, "init",
          new Class<?>[] { Context.class, Object.class, String.class },
          new Object[] { context.getApplicationContext(), settings, config.source });
    } else {
      UcMediaLog.printLog(Log.ERROR, "ucmedia", "ucmedia.MediaPlayerFactoryPluginImpl " + config.factoryClass
          + " create failed - " + config);
      return null;
    }
    return factory;
  }

  /**
   * The monitor file is named after source.hashCode(), so builders with the same source share one
   * file. mkdir creates only the last directory level.
   */
  static FaultMonitor createMonitorLock(Context context, String source) {
    String cacheDir = context.getApplicationInfo().dataDir + "/cache";
    File dir = new File(cacheDir);
    if (!dir.exists()) {
      dir.mkdir();
    }
    return new FaultMonitor(MediaUtils.joinPath(cacheDir,
        ".ucmedia_media_player_factory_impl_monitor_" + source.hashCode()));
  }

  @Override
  public final MediaPlayer createPlayer(int type, Context context,
      String source, boolean audioOnly, boolean timeShifting, String extra) {
    if (!isAvailable()) {
      return null;
    }
    if (state == STATE_MEDIA_PLAYER_FACTORY_PENDING) {
      // try recover.
      initPlugin(context, null, null);
      return null;
    }
    // The monitor check runs once per builder: passing moves the state to VALID_READY so later
    // calls go straight to creation, and failing sets INVALID.
    if (state == STATE_MEDIA_PLAYER_FACTORY_VALID) {
      synchronized (PluginFactoryBuilder.class) {
        if (state == STATE_MEDIA_PLAYER_FACTORY_VALID) {
          FaultMonitor monitor = createMonitorLock(context, loadLock.source);
          try {
            if (monitor.isValid() && monitor.isEnabled()) {
              state = STATE_MEDIA_PLAYER_FACTORY_VALID_READY;
              return createPlayerInstance(type, context, source, audioOnly, timeShifting, extra);
            }
          } finally {
            monitor.recordSuccess();
          }
          state = STATE_MEDIA_PLAYER_FACTORY_INVALID;
        }
      }
    }
    if (state == STATE_MEDIA_PLAYER_FACTORY_VALID_READY) {
      return createPlayerInstance(type, context, source, audioOnly, timeShifting, extra);
    }
    return null;
  }

  private MediaPlayer createPlayerInstance(int type, Context context,
      String source, boolean audioOnly, boolean timeShifting, String extra) {
    if (factory == null) {
      return null;
    }
    // A result that already is a MediaPlayer is returned as is, any other non-null object is
    // wrapped in ReflectMediaPlayer, and null gives null.
    Object player = ReflectUtils.invokeByName(Object.class, factory, "create",
        new Class<?>[] { int.class, Context.class, String.class, boolean.class,
        boolean.class, String.class },
        new Object[] { type, context, source, audioOnly, timeShifting, extra });
    if (player instanceof MediaPlayer) {
      return (MediaPlayer)player;
    } else if (player != null) {
      return new ReflectMediaPlayer(type, audioOnly, player);
    }
    return null;
  }

  @Override
  public final MediaControlView createView(int type, Context context, Bundle extras) {
    return null;
  }
}
