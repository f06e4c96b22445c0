/*
 * Circular badge that shows either an icon or a number, storing the last number under
 * "king_kong_pick_up_per_num" in SharedPreUtils so init can restore it and setText can compare
 * against it. When the OrangeConfig switch "new_pick_num_anim_switch" is "true" and the number
 * changed, setText schedules a slide from the old value to the new one one second later; otherwise
 * the number is shown at once. The flags animScheduled and animRunning are shared between setText,
 * the delayed Runnable, the TextSlideView callback and resetFlag, and they gate what later calls
 * may do.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.widget.view.roundcorner.RoundFrameLayout;
import com.taobao.orange.OrangeConfig;

public class NumberSlideView extends RoundFrameLayout {
    private final String TAG = NumberSlideView.class.getSimpleName();

    private Context mContext;
    private TextSlideView textSlide;
    private ImageView kingKongIcon;

    /**
     * animScheduled is cleared only by resetFlag, so at most one delayed animation runs per
     * resetFlag cycle; animRunning is cleared by onAnimEnd or resetFlag.
     */
    private boolean animScheduled;
    private boolean animRunning;

    public NumberSlideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs,0);
        mContext = context;
        init();
    }

    public NumberSlideView(Context context) {
        this(context, null);
    }

    private void init() {
        setClipBackground(true);
        setRoundAsCircle(true);
        setStrokeWidth(DensityUtil.dip2px(mContext, 1.5f));
        setForegroundGravity(Gravity.CENTER);

        // 添加动画view
        textSlide = new TextSlideView(getContext());
        // While it animates, TextSlideView sets this badge's background through onBgCallback, and
        // onAnimEnd lets later setText calls redraw the number through showNumber again.
        textSlide.setBackgroundColorCallback(new TextSlideView.TextSlideCallback() {
            @Override
            public void onBgCallback(int color) {
                setBackgroundColor(color);
            }

            @Override
            public void onAnimEnd() {
                animRunning = false;
            }
        });


        // 添加快递图标
        kingKongIcon = new ImageView(getContext());
        kingKongIcon.setImageResource(R.drawable.kingkong_icon);
        // The icon is 7 by 14 dp, centred, with a 1 dp left margin.
        FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(DensityUtil.dp2px(getContext(), 7), DensityUtil.dp2px(getContext(), 14));
        iconLayoutParams.gravity = Gravity.CENTER;
        iconLayoutParams.leftMargin = DensityUtil.dip2px(getContext(), 1);
        addView(kingKongIcon, iconLayoutParams);

        FrameLayout.LayoutParams slideLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        slideLayoutParams.gravity = Gravity.CENTER;
        addView(textSlide, slideLayoutParams);
        // Restores the stored state without animation: an empty or "0" value shows only the icon,
        // and any other value shows the text with the icon hidden; the red colours that showNumber
        // applies are not set here.
        String number = SharedPreUtils.getInstance().getStringStorage("king_kong_pick_up_per_num", "");
        if (!TextUtils.isEmpty(number) && !"0".equals(number)) {
            textSlide.setTextNoAnim(number);
            kingKongIcon.setVisibility(GONE);
        } else {
            textSlide.setVisibility(GONE);
        }
    }

    private void showNumber(String targetNumText) {
        setBackgroundColor(mContext.getResources().getColor(R.color.red6));
        setStrokeColor(mContext.getResources().getColor(R.color.red6));

        if (kingKongIcon != null) {
            kingKongIcon.setVisibility(GONE);
        }

        if (textSlide != null) {
            textSlide.setVisibility(View.VISIBLE);
            // Drops one trailing plus, so "99+" is shown as "99".
            if (targetNumText.endsWith("+")) {
                targetNumText = targetNumText.substring(0, targetNumText.length() - 1);
            }
            textSlide.setTextNoAnim(targetNumText);
        }
    }

    private void showIcon() {
        setBackgroundColor(Color.parseColor("#00000000"));
        setStrokeColor(mContext.getResources().getColor(R.color.white));

        if (kingKongIcon != null) {
            kingKongIcon.setVisibility(View.VISIBLE);
        }

        if (textSlide != null) {
            textSlide.setVisibility(GONE);
        }
    }

    public void resetFlag(){
        animScheduled = false;
        animRunning = false;
    }

    public void setText(final String targetNumText) {
        //number 动画支持
        //如果当前要显示的是新number
        final String savedNumText = SharedPreUtils.getInstance().getStringStorage("king_kong_pick_up_per_num", "");
        // The target is stored even when it is empty or "0", so the next init shows the icon.
        SharedPreUtils.getInstance().saveStorage("king_kong_pick_up_per_num", targetNumText);
        String switchKongKongAnim = OrangeConfig.getInstance().getConfig("home", "new_pick_num_anim_switch", "false");
        // An empty or "0" target always shows the icon, whatever the switch value or the flags.
        if(TextUtils.isEmpty(targetNumText) || "0".equals(targetNumText)) {
            showIcon();
        }
        else if("true".equals(switchKongKongAnim)){
            if(!targetNumText.equals(savedNumText)){
                if(!animScheduled){
                    animScheduled = true;
                    animRunning = true;
                    // The Runnable keeps this call's saved and target values, and both flags are
                    // set before it runs, so repeat calls in the meantime do not schedule a second
                    // animation.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (kingKongIcon != null) {
                                kingKongIcon.setVisibility(GONE);
                            }

                            if (textSlide != null) {
                                textSlide.setVisibility(View.VISIBLE);
                                // When no earlier number was stored, the slide starts from the
                                // target itself with an empty second argument.
                                if(!TextUtils.isEmpty(savedNumText)){
                                    textSlide.setChangeNumText(savedNumText,targetNumText);
                                }
                                else{
                                    textSlide.setChangeNumText(targetNumText,"");
                                }
                            }
                        }
                    },1000);
                } else if(!animRunning){
                    showNumber(targetNumText);
                }
            } else if (!animRunning) {
                showNumber(targetNumText);
            }
        }
        else {
            showNumber(targetNumText);
        }
    }
}
