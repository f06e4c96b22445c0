/*
 * Full-screen loading dialog that shows an animated icon and a message. Window styling is applied
 * in the constructor, before onCreate builds the content. A message set before the content exists
 * is kept until onCreate, and the animation runs between onStart and onStop.
 */
package com.milavan.wireless.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.ImmersiveUtil;

public class ProgressMessageDialog extends Dialog {
    private ImageView progressIcon;

    private AnimationDrawable loadingAnimation;

    private TextView mTextView;

    /**
     * Holds a message set before onCreate; it is applied once the text view is found.
     */
    private String pendingMessage;

    private Context mContext;

    public ProgressMessageDialog(Context context){
        this(context,0);
    }

    public ProgressMessageDialog(Context context, int theme) {
        // Theme 0 from the one-argument constructor selects the default dialog theme.
        super(context, theme);
        mContext = context;
        applyImmersiveStatusBar();
        applyWindowStyle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.milavan_progress_messgae_dialog);
        progressIcon = (ImageView) findViewById(R.id.progress_icon);
        // The layout's icon drawable must be an AnimationDrawable, otherwise this cast throws.
        loadingAnimation = (AnimationDrawable) progressIcon.getDrawable();

        mTextView = (TextView) findViewById(R.id.progress_desc);
        if(mTextView != null){
            mTextView.setText(pendingMessage);
        }
    }

    /**
     * Before onCreate the text view is null, so the message is stored and applied later instead of
     * set directly.
     */
    public void setMessage(String message){
        if(mTextView != null){
            mTextView.setText(message);
        }else {
            pendingMessage = message;
        }
    }

    /**
     * The isRunning() checks keep start and stop from being repeated on an animation already in
     * that state.
     */
    private void setAnimating(boolean isAnimating) {
        if (isAnimating) {
            if (!loadingAnimation.isRunning()) {
                loadingAnimation.start();
            }
        }
        else {
            if (loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        setAnimating(true);
    }

    @Override
    protected void onStop() {
        super.onStop();

        setAnimating(false);
    }
    private void applyWindowStyle() {
        // Fills the screen and sets windowAnimations to 0 so no open or close animation plays; the
        // background comes from a colour resource.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            //设置去掉转场动画
            lp.windowAnimations = 0;
            window.setAttributes(lp);
            window.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.df_loading_background));
        }
    }
    private void applyImmersiveStatusBar(){
        // Makes the status bar translucent with light-mode icons so the full-screen background
        // reaches behind it.
        ImmersiveUtil.setTranslucentStatus(getWindow(),true);
        ImmersiveUtil.setStatusBarLightMode(getWindow());
    }
}
