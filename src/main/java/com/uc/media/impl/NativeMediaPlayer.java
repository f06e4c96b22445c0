/*
 * Simulates playback without decoding. Every call is logged, and the recent log lines are drawn
 * onto the current Surface together with a grid, frames, progress and the source URL. Position
 * comes from the wall clock: the time since startClock plus positionOffset, both of which start
 * and seekTo reset. prepareAsync, seekTo and reaching the end post their callbacks through a
 * Handler on the calling thread's looper.
 */
package com.uc.media.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import com.uc.media.MediaSource;
import com.uc.media.PlayerConfig;
import com.uc.media.util.MediaUtils;
import com.uc.media.util.UcMediaLog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

// Simulated player that draws its log lines and progress onto the surface.
public final class NativeMediaPlayer extends MediaPlayerBase {
  private Paint redPaint;
  private Paint yellowPaint;
  private Paint dashPaint;
  private Paint textPaint;
  /**
   * appendLog keeps at most this many of the most recent entries.
   */
  private int maxLogLines = 9;
  private long positionOffset;
  private long startClock;
  private ArrayList logLines = new ArrayList();
  private static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss ", Locale.getDefault());

  public NativeMediaPlayer(PlayerConfig config) {
    super(config.playerId, config.audioOnly);
    type = 3;
    initPaints();
  }

  @Override
  public final void setSurface(Surface surface) {
    // A surfaceless player, or the same surface passed again, is a no-op, so the surface in use is
    // not released.
    if (surfaceless || isSameSurface(this.surface, surface)) {
      return;
    }
    super.setSurface(surface);
    if (this.surface != null) {
      this.surface.release();
    }
    this.surface = surface;
    appendLog("setSurface " + surface);
  }

  @Override
  protected final int queryPosition() {
    // Position advances only while isLooping() and prepared are both true; otherwise the last
    // cached position is returned unchanged.
    if (isLooping() && prepared) {
      // Example: seekTo(5000) resets the clock, so a query 2000 ms later returns 7000.
      int position = (int)(System.currentTimeMillis() - startClock + positionOffset);
      // At or past the end, completion is posted rather than called directly, and the position is
      // clamped to duration.
      if (position >= duration) {
        // 模拟播放结束.
        new Handler().post(new CompletionRunnable(this));
        position = duration;
      }
      // Each position query also repaints the overlay; if the canvas lock throws or returns null,
      // the repaint is skipped.
      if (surface != null) {
        Canvas c = null;
        try {
          c = surface.lockCanvas(null);
        } catch (Throwable t) {
          return position;
        }
        if (c == null) {
          UcMediaLog.printLog(Log.INFO, "MediaPlayerBasic", "lock surface failure");
          return position;
        }
        try {
          drawOverlay(c);
        } finally {
          surface.unlockCanvasAndPost(c);
        }
      }
      return position;
    }
    return cachedPosition;
  }

  private synchronized void appendLog(String s) {
    UcMediaLog.verbose("MediaPlayerBasic", s);
    logLines.add(TIME_FORMAT.format(new Date()) + s);
    // Drops the oldest entries first; for example, the tenth entry evicts the first.
    while (logLines.size() > maxLogLines) {
      logLines.remove(0);
    }
    if (surface != null) {
      Canvas c = null;
      try {
        c = surface.lockCanvas(null);
      } catch (Throwable t) {
        return;
      }
      if (c == null) {
        UcMediaLog.printLog(Log.INFO, "MediaPlayerBasic", "lock surface failure");
        return;
      }
      try {
        drawOverlay(c);
      } finally {
        surface.unlockCanvasAndPost(c);
      }
    }
  }

  @Override
  public final void setVolume(float leftVolume, float rightVolume) {
    appendLog("setVolume left/right " + leftVolume + "/" + rightVolume);
  }

  @Override
  public final void setDataSource(Context context, MediaSource source) throws IOException {
    super.setDataSource(context, source);
    appendLog("setDataSource - " + source);
    if (source != null) {
      Map headers = source.headers;
      String ua = null;
      if (headers != null) {
        ua = (String)headers.get("User-Agent");
      }
      if (!MediaUtils.isEmpty(ua)) {
        appendLog("UA: " + ua);
      }
    }
  }

  @Override
  public final void start() {
    if (!startPlayback()) {
      return;
    }
    appendLog("start");
    // Starting at or past the end rewinds to 0, so playback restarts from the beginning.
    if (cachedPosition >= duration) {
      cachedPosition = 0;
    }
    // The clock restarts here, so queryPosition counts on from the cached or sought position.
    positionOffset = cachedPosition;
    startClock = System.currentTimeMillis();
  }

  @Override
  public final void pause() {
    super.pause();
    appendLog("pause");
  }

  @Override
  public final void seekTo(long msec) {
    appendLog("seekTo " + MediaUtils.formatDuration((int)msec));
    // Out-of-range targets leave the position unchanged, but seek-complete is still posted.
    if (msec >= 0 && msec <= duration) {
      positionOffset = msec;
      cachedPosition = (int)msec;
      startClock = System.currentTimeMillis();
    }
    new Handler().post(new SeekCompleteRunnable(this));
  }

  @Override
  public final void prepareAsync() {
    super.prepareAsync();
    appendLog("prepareAsync");
    new Handler().post(new PreparedRunnable(this));
  }

  @Override
  public final Object invoke(String name, Object param) {
    String args = "";
    // Array elements are each followed by a comma; for example, {"a","b"} logs as name/0/0/a,b,.
    // Other values use their string form, and null becomes "null".
    if (param instanceof String[]) {
      String[] params = (String[])param;
      for (String p : params) {
        args += p + ",";
      }
    } else {
      args += param;
    }
    appendLog(name + "/0/0/" + args);
    return null;
  }

  private void initPaints() {
    redPaint = new Paint();
    redPaint.setColor(Color.RED);
    redPaint.setStyle(Paint.Style.STROKE);
    redPaint.setStrokeWidth(2);

    yellowPaint = new Paint();
    yellowPaint.setColor(Color.YELLOW);
    yellowPaint.setStyle(Paint.Style.STROKE);
    yellowPaint.setStrokeWidth(2);

    dashPaint = new Paint();
    dashPaint.setColor(0xffb0b0b0);
    dashPaint.setStyle(Paint.Style.STROKE);
    dashPaint.setStrokeWidth(1);
    dashPaint.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 0));

    textPaint = new Paint();
    textPaint.setAntiAlias(true);
    textPaint.setColor(Color.WHITE);
    textPaint.setTextSize(24);
    textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
  }

  private void drawOverlay(Canvas c) {
    c.drawColor(Color.BLACK);
    int x, y;
    int w = c.getWidth();
    int h = c.getHeight();
    // Cell size for an 8 by 8 grid; for example, a width of 804 gives x = 100 and vertical lines
    // at 102, 202 and so on up to 702.
    x = (w - 4) / 8;
    y = (h - 4) / 8;
    for (int i = 1, j = 2 + y; i < 8; i++, j += y) {
      c.drawLine(2, j, w - 4, j, dashPaint);
    }
    for (int i = 1, j = 2 + x; i < 8; i++, j += x) {
      c.drawLine(j, 2, j, h - 4, dashPaint);
    }
    // The red frame is inset 2 px and the yellow frame 4 px.
    c.drawRect(new Rect(2, 2, w - 2, h - 2), redPaint);
    c.drawRect(new Rect(4, 4, w - 4, h - 4), yellowPaint);
    // Log lines are drawn downward from y = 30, each line advancing 32 px.
    y = 30;
    for (int i = 0; i < logLines.size(); ++i) {
      y = drawLogLine(c, (String)logLines.get(i), y);
    }
    // 绘制url和进度
    String url = null;
    if (dataSource != null) {
      if (dataSource.uri != null) {
        url = dataSource.uri.toString();
      } else {
        url = dataSource.fileDescriptor.toString();
      }
    }
    // With a URL, progress sits 36 px above the bottom and the URL 12 px above it; a height of 600
    // gives 564 and 588. Without a URL, progress sits at the height minus 12.
    y = c.getHeight() - (url != null ? 1 : 0) * 24 - 12;
    String progress = MediaUtils.formatDuration(cachedPosition) + " / "
        + MediaUtils.formatDuration(duration);
    drawLogLine(c, progress, y);
    y += 24;
    if (url != null) {
      drawLogLine(c, url, y);
    }
  }

  private int drawLogLine(Canvas c, String line, int y) {
    if (MediaUtils.isEmpty(line)) {
      return y;
    }
    int len = line.length();
    // Lines longer than 60 characters become the first 47, then "...", then the last 10, which is
    // 60 characters in all.
    if (len > 60 && len > 13) {
      line = line.substring(0, 47) + "..." + line.substring(len - 10);
    }
    c.drawText(line, 12, y, textPaint);
    return y + 32;
  }
}
