/*
 * Record for one history page. It is built either fresh from a URL, which derives a page id at
 * construction, or back from a Bundle that holds each field under its own key.
 */
package com.uc.webkit.impl;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

final class HistoryEntry
{
  public byte[] opaqueState;
  public String originalUrl;
  public float pageScale;
  public String title;
  public String url;
  public boolean isPost;
  public int bizMode;
  public final int pageId;
  private static final AtomicInteger idCounter = new AtomicInteger(1);

  public HistoryEntry(String url, boolean isPost, int bizMode)
  {
    this.pageScale = 1.0F;
    this.url = url;
    this.originalUrl = url;
    this.isPost = isPost;
    this.bizMode = bizMode;
    // Runs last so that computeKey sees isPost and url already set.
    this.pageId = computeKey();
  }

  /**
   * A missing IsPost gives false and a missing PageScale gives 1.0, while dropState discards the
   * saved opaque bytes. The stored PageId is reused as it stands and does not advance idCounter.
   */
  public HistoryEntry(Bundle inputState, boolean dropState) {
    this.isPost = (inputState.getInt("IsPost", 0) != 0);
    this.opaqueState = (dropState ? null : inputState.getByteArray("Opaque"));
    this.originalUrl = inputState.getString("OriginalUrl");
    this.pageScale = inputState.getFloat("PageScale", 1.0F);
    this.title = inputState.getString("Title");
    this.url = inputState.getString("Url");
    this.pageId = inputState.getInt("PageId");
    this.bizMode = inputState.getInt("BizMode");
  }

  /**
   * Hashes a string such as "1@url@7". The shared counter makes each string distinct within the
   * process, though two different strings can still hash to the same int. An empty or null url is
   * replaced by this object's hashCode.
   */
  private int computeKey() {
    return new StringBuilder().append(this.isPost ? "1" : "0").append("@")
      .append(TextUtils.isEmpty(this.url) ? String.valueOf(hashCode()) : this.url).append("@")
      .append(idCounter.getAndIncrement()).toString().hashCode();
  }
}
