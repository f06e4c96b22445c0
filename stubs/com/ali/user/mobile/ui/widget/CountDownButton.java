// Stand-in for the AliUser login SDK's send-code button (com.ali.user.mobile.ui.widget.CountDownButton):
// after a code is sent it counts the seconds down and is disabled until the count ends.
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

public class CountDownButton extends Button {
    private CountDownTimer timer;
    private CharSequence idleText;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isCountDowning() {
        return timer != null;
    }

    public void startCountDown(long millis, long interval) {
        cancelCountDown();
        idleText = getText();
        setEnabled(false);
        timer = new CountDownTimer(millis, interval) {
            @Override
            public void onTick(long left) {
                setText((left / 1000) + "s");
            }

            @Override
            public void onFinish() {
                cancelCountDown();
            }
        }.start();
    }

    public void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(idleText);
            setEnabled(true);
        }
    }
}
