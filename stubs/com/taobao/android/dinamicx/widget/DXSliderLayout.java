// Stand-in for DinamicX's slider node (com.taobao.android.dinamicx.widget.DXSliderLayout): pages
// that turn while its timer runs.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.view.DXNativeAutoLoopRecyclerView;

public class DXSliderLayout extends DXScrollerLayout {
    private boolean timerRunning;

    @Override
    public DXWidgetNode build(Object context) {
        return new DXSliderLayout();
    }

    @Override
    protected View d(Context context) {
        return new DXNativeAutoLoopRecyclerView(context);
    }

    public void startTimer() {
        timerRunning = true;
    }

    public void stopTimer() {
        timerRunning = false;
    }

    public boolean isTimerRunning() {
        return timerRunning;
    }
}
