/*
 * A LinearLayout that shows one centered message in light text on a grey background. It starts
 * GONE and not focusable, so callers must make it visible to show it.
 */
package com.uc.media.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.media.util.MediaUtils;

import org.chromium.base.UCStringResources;

// message overlay view.
public final class MessageOverlayView extends LinearLayout {
  private TextView messageText;

  public MessageOverlayView(Context context) {
    super(context);
    setFocusable(false);
    setVisibility(View.GONE);
    setOrientation(this.VERTICAL);
    setGravity(Gravity.CENTER);
    setBackgroundColor(Color.rgb(128, 128, 128));
    messageText = new TextView(context);
    // The size is set in pixels after converting 18dp, so it follows screen density but not the
    // user's font scale.
    messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        MediaUtils.dpToPx(getContext(), 18));
    messageText.setText(UCStringResources.a(39728));
    messageText.setTextColor(Color.rgb(246, 246, 246));
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.topMargin = MediaUtils.dpToPx(getContext(), 100);
    addView(messageText, params);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // Returning false leaves touches unconsumed, so they pass on to the parent.
    return false;
  }
}
