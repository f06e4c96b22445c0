/*
 * Builds the player's bottom control bar over a transparent-to-dark vertical gradient. The top row
 * holds the time text, a weighted spacer that pushes the buttons to the right, a volume button, a
 * rotate button that starts hidden, and the full-screen button. The progress bar sits below that
 * row. Button clicks are forwarded to listeners owned by the host DefaultSettings. refreshProgress
 * and updateTimeText read the host's state (controlsVisible, controlState, playerState, duration,
 * position) to enable the bar and format the time.
 */
package com.uc.media.impl;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;

import com.uc.media.util.MediaUtils;
import com.uc.media.widget.RotateScreenButton;
import com.uc.media.widget.StyledSeekBar;
import com.uc.media.widget.MarqueeTextView;

final class PlayerControlBar extends RelativeLayout {
    StyledSeekBar progressBar;
    ImageView fullScreenButton;
    ImageView volumeButton;
    RotateScreenButton extraButton;
    final DefaultSettings host;
    private MarqueeTextView timeText;
    /**
     * Created when the field is initialised, so it exists before the constructor attaches it to
     * the progress bar.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarChangeListener(this);

    PlayerControlBar(DefaultSettings owner, Context context) {
        super(context);
        this.host = owner;
        int barHeight = MediaUtils.dpToPx(owner.context, 22.0F);
        this.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, -536870912}));
        this.timeText = DefaultSettings.createTextView(owner.context, 2130837508, "0:00 / 0:00");
        this.progressBar = StyledSeekBar.createStyled(owner.context, barHeight);
        // The bar uses a fixed 0..1000 scale that does not depend on the media duration.
        this.progressBar.setMax(1000);
        this.progressBar.setId(2130837507);
        int spacing = MediaUtils.dpToPx(owner.context, 10.0F);
        this.progressBar.setPadding(spacing, 0, spacing, 0);
        // A thumb offset of 0, together with the 10 dp side padding, keeps the thumb inside the
        // bar's horizontal bounds.
        this.progressBar.setThumbOffset(0);
        this.progressBar.setOnSeekBarChangeListener(this.seekListener);
        this.fullScreenButton = DefaultSettings.createIconButton(owner.context, 2130837506, "enterFullScreen", owner.playClickListener);
        this.volumeButton = DefaultSettings.createIconButton(owner.context, 2130837511, "volumeOn", owner.fullScreenClickListener);
        this.extraButton = new RotateScreenButton(owner.context, owner.unlockClickListener);
        // GONE rather than INVISIBLE, so the hidden button takes up no space in the row.
        this.extraButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout buttonRow = new LinearLayout(owner.context);
        buttonRow.setId(2130837515);
        buttonRow.setLayoutParams(rowParams);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = spacing;
        params.gravity = Gravity.CENTER_VERTICAL;
        buttonRow.addView(this.timeText, params);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A weight of 1 lets the empty Space take all the remaining width, which pushes the
        // buttons after it to the right edge.
        params.weight = 1.0F;
        buttonRow.addView(new Space(owner.context), params);
        int buttonSize = MediaUtils.dpToPx(owner.context, 26.0F);
        params = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        params.gravity = 8388629;
        params.weight = 0.0F;
        buttonRow.addView(this.volumeButton, params);
        params = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        params.gravity = 8388629;
        params.leftMargin = buttonSize;
        params.weight = 0.0F;
        buttonRow.addView(this.extraButton, params);
        params = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        params.gravity = 8388629;
        params.weight = 0.0F;
        params.leftMargin = buttonSize;
        params.rightMargin = spacing;
        buttonRow.addView(this.fullScreenButton, params);
        RelativeLayout container = new RelativeLayout(owner.context);
        container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        container.addView(buttonRow);
        rowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        spacing = MediaUtils.dpToPx(owner.context, 3.0F);
        rowParams.leftMargin = spacing;
        rowParams.rightMargin = spacing;
        rowParams.bottomMargin = spacing;
        rowParams.topMargin = spacing / 2;
        // progress bar sits below the button row
        rowParams.addRule(RelativeLayout.BELOW, buttonRow.getId());
        container.addView(this.progressBar, rowParams);
        this.addView(container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    final void updateFullScreenIcon() {
        if (this.fullScreenButton != null) {
            // INVISIBLE keeps the button's space, so the other buttons do not shift when full
            // screen is disabled.
            if (this.host.fullScreenDisabled) {
                this.fullScreenButton.setVisibility(View.INVISIBLE);
            } else {
                this.fullScreenButton.setVisibility(View.VISIBLE);
            }
        }

    }

    final void refreshProgress() {
        // Does nothing while the controls are hidden, so the bar can be refreshed often without
        // work for hidden views.
        if (this.host.controlsVisible) {
            // A controlState of 0 resets the bar and disables it.
            if (this.host.controlState == 0) {
                this.progressBar.setEnabled(false);
                this.progressBar.setProgress(0);
                this.updateTimeText(0);
            } else {
                // With an unknown (non-positive) duration, dragging is disabled and the bar is
                // reset. This method updates only the text, not the bar's progress.
                if (this.host.duration > 0) {
                    this.progressBar.setEnabled(true);
                } else {
                    this.progressBar.setEnabled(false);
                    this.progressBar.setProgress(0);
                }

                this.updateTimeText(this.host.position);
            }

        }
    }

    final void updateTimeText(int position) {
        String text;
        // playerState 4 and above covers PREPARED, PLAYING, PAUSED and COMPLETED in PlayerStates.
        // Earlier states show a fixed zero placeholder.
        if (this.host.playerState >= 4) {
            text = MediaUtils.formatDuration(position);
            // The total is added after a " / " separator only when the duration is known.
            // Otherwise just the position is shown.
            if (this.host.duration > 0) {
                text = com.uc.core.rename.androidx.appcompat.widget.o.a(com.uc.core.rename.androidx.core.graphics.b.a(text,
                        " / ")).append(MediaUtils.formatDuration(this.host.duration)).toString();
            }
        } else {
            text = "0:00 / 0:00";
        }

        this.timeText.setText(text);
    }
}
