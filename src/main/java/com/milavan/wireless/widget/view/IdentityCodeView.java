/*
 * Shows an identity code as text and as a barcode, and keeps it current while the view is
 * attached. The constructor builds the layout and starts the first request. Each successful
 * callback renders the code and queues one delayed task that requests again, so the refreshes form
 * a chain. Only one task is kept in refreshTask, and replacing it cancels the older one. Detaching
 * sets detached and removes the pending task, and attaching again restarts the chain.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.concurrent.NamedRunnable;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.core.R;
import com.milavan.wireless.identity_code.service.IdentityCodeService;
import com.milavan.wireless.utils.encode.MaCodeEncoder;

import org.jetbrains.annotations.Nullable;

public class IdentityCodeView extends FrameLayout {
    private String TAG = "IdentityCodeView";
    private int barcodeHeight;
    private int barcodeWidth;
    private TextView identityCodeText;
    private ImageView identityCodeImage;

    private NamedRunnable refreshTask;
    /**
     * Starts false, so the first attach does not request a second time, because the constructor
     * already asked through getData; late callbacks check it and do nothing once the view is off
     * screen.
     */
    private boolean detached;
    /**
     * Stays 0 until the first success, so errors before any code was shown schedule no retry.
     */
    private long lastRefreshInterval;

    public IdentityCodeView(@NonNull Context context, int width, int height) {
        super(context);
        initViews(context);
        // These sizes are read only when a code is rendered, where they are passed to the barcode
        // encoder.
        barcodeHeight = height;
        barcodeWidth = width;
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dx_view_identity_code_view, this);

        identityCodeImage = (ImageView) findViewById(R.id.iv_identity_code);
        identityCodeText = (TextView) findViewById(R.id.identity_code_textview);
        getData();
    }

    public void getData(){
        IdentityCodeService.Companion.getInstanceLazy().refreshIdentityCode();

        refreshIndentityCode();
    }

    /**
     * The callback passes refreshInterval in seconds; every success re-renders the code and
     * schedules one more refresh, so refreshes keep running while the view is attached.
     */
    public void refreshIndentityCode(){
        IdentityCodeService.Companion.getInstanceLazy().requestIdentityCode(
                new IdentityCodeService.GetIdentityCodeCallback(){
                    @Override
                    public void success(@Nullable String identityCode, @Nullable String codeType, final long refreshInterval) {
                        if (detached) {
                            return;
                        }
                        renderUIData(identityCode, codeType);
                        lastRefreshInterval = refreshInterval;
                        delayRefresh(refreshInterval);
                    }

                    @Override
                    public void error() {
                        // A failed refresh after a code was shown tries again at the last interval.
                        if (!detached && lastRefreshInterval > 0) {
                            delayRefresh(lastRefreshInterval);
                        }
                    }
                });
    }

    /**
     * 延迟刷新身份码
     * @param refreshInterval 单位秒
     */
    private void delayRefresh(final long refreshInterval) {
        // Removing any queued task first keeps at most one pending refresh, so the success and
        // error paths cannot start two chains at once.
        if (refreshTask != null) {
            Log.i(TAG, " canceling current refresh task");
            TaskExecutor.getInstance().removeTask(refreshTask);
            refreshTask = null;
        }
        refreshTask = new NamedRunnable("refresh_identity_code") {
            @Override
            public void run() {
                try{
                    Log.i(TAG, ": refresh after " + refreshInterval + " seconds");
                    refreshIndentityCode();
                }catch(Exception e){
                    Log.i(TAG, ": interval refresh identity job error: " + e.getMessage());
                }
            }
        };
        // The interval is in seconds and the executor takes milliseconds, so 30 seconds becomes
        // 30000; the product is cast to int.
        TaskExecutor.getInstance().queueTaskDelayed(refreshTask,
                (int) (refreshInterval * 1000));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refreshing stops while the view is off screen and starts again when it comes back.
        if (detached) {
            detached = false;
            refreshIndentityCode();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag is set before the task is removed, so a request already in flight returns in
        // its callback without rendering or scheduling.
        detached = true;
        if (refreshTask != null) {
            TaskExecutor.getInstance().removeTask(refreshTask);
            refreshTask = null;
        }
    }

    private void renderUIData(String identityCode, String codeType) {
        refreshIdentityCodeUI(identityCode);
    }

    private void refreshIdentityCodeUI(String codeStr){
        identityCodeText.setText(codeStr);

        //生成条形码
        Bitmap bitmap = MaCodeEncoder.syncEncodeBarcode(codeStr, barcodeWidth, barcodeHeight, 0);
        // When the encoder returns null the text still shows the new code, but the image keeps the
        // previous barcode.
        if (bitmap != null) {
            identityCodeImage.setImageBitmap(bitmap);
        }
    }

}
