/*
 * Bottom sheet that tells the user the outcome of a door-open attempt and offers follow-up
 * actions. The constructor finds the views and wires the close button. showResult then picks one
 * of three setups from the render entity: success, no package to pick up, or any other error. Each
 * setup sets the icon, the message, both button labels and their click handlers. Every handler
 * ends by dismissing, and some first route to another page, one of them carrying the station id.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.URLUtils;
import com.milavan.wireless.widget.view.entity.OpenDoorRenderEntity;

import java.util.HashMap;

/**
 * 开门结果提示框
 */
public class OpenDoorResultDialog extends BaseDialog {

    private static final String ERROR_UN_SUPPORT_STATION = "UN_SUPPORT_STATION_OPEN_DOOR";//站点不支持扫码（或取件码）开门
    private static final String ERROR_NO_PICKUP = "NO_PICKUP_PACKAGE";//没有包裹可取，不能开门
    private static final String ERROR_OPEN_DOOR_FAIL = "OPEN_DOOR_FAIL";//扫码开门失败

    private ImageView mIconView;
    private TextView messageView;
    private TextView mainButton;
    private TextView subButton;
    private View closeView;
    private View subButtonLayout;

    /**
     * Kept so the anonymous click handlers can route from it and read string resources.
     */
    private Context mContext;

    public OpenDoorResultDialog(@NonNull Context context) {
        this(context, 0);
    }

    public OpenDoorResultDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initViews();
    }

    private void initViews() {
        adjustLayout();
        closeView = findViewById(R.id.close_view);
        mIconView = (ImageView) findViewById(R.id.icon_view);
        messageView = (TextView) findViewById(R.id.tips_view);
        mainButton = (TextView) findViewById(R.id.main_button_view);
        subButtonLayout = findViewById(R.id.sub_button_layout);
        subButton = (TextView) findViewById(R.id.sub_button_view);

        // The close view dismisses in every state, because it is wired once here and showResult
        // never replaces its listener.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Call before show. A null entity returns early and leaves the views as the layout defines
     * them or as an earlier call set them. stationId is final so the no-package handler can
     * capture it.
     */
    public void showResult(final String stationId, OpenDoorRenderEntity openDoorRenderEntity) {
        if (openDoorRenderEntity == null) {
            return;
        }
        // Success uses fixed texts from resources and ignores errorMsg. The main button only
        // closes, and the secondary action opens the same route as the generic-error main button.
        if (openDoorRenderEntity.success) {
            mIconView.setImageResource(R.drawable.open_door_success_icon);
            messageView.setText(mContext.getText(R.string.open_door_success_text));
            mainButton.setText(mContext.getText(R.string.open_door_success_text));
            mainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            subButton.setText(mContext.getText(R.string.open_door_scan_again));
            // The listener sits on the layout around the secondary label, so taps anywhere in that
            // layout trigger it, not only taps on the label.
            subButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.from(mContext).toUri("guoguo://go/huoyan");
                    dismiss();
                }
            });
        } else {
            // TextUtils.equals is null-safe, so a null errorCode falls to the generic branch. Only
            // NO_PICKUP_PACKAGE reaches this branch; every other code, including OPEN_DOOR_FAIL
            // and UN_SUPPORT_STATION_OPEN_DOOR, shares the generic one.
            if (TextUtils.equals(openDoorRenderEntity.errorCode, ERROR_NO_PICKUP)) {
                mIconView.setImageResource(R.drawable.open_door_no_package_error_icon);
                messageView.setText(openDoorRenderEntity.errorMsg);
                mainButton.setText(mContext.getText(R.string.open_door_guide_helptake));
                mainButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("stationId", stationId);
                        // Example: stationId "S1" is passed to URLUtils.appendUri as a stationId
                        // parameter on the pickup-agent query route, which already carries
                        // source=scanOpenDoor.
                        String url = URLUtils.appendUri("guoguo://go/pickup_agent_query?source=scanOpenDoor", params);
                        Router.from(mContext).toUri(url);
                        dismiss();
                    }
                });
                subButton.setText(mContext.getText(R.string.cnintl_common_i_know));
                subButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            } else {
                // Generic failure shows the server's errorMsg and offers a retry through the same
                // route as the success screen's secondary action.
                mIconView.setImageResource(R.drawable.open_door_common_error_icon);
                messageView.setText(openDoorRenderEntity.errorMsg);
                mainButton.setText(mContext.getText(R.string.open_door_scan_again));
                mainButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.from(mContext).toUri("guoguo://go/huoyan");
                        dismiss();
                    }
                });
                subButton.setText(mContext.getText(R.string.cnintl_common_i_know));
                subButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void show() {
        // Only delegates, so the views must already have been set up by showResult.
        super.show();
    }

    private void adjustLayout() {
        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        lp.horizontalMargin = 0f;
        lp.x = 0;
        lp.width = DensityUtil.getScreenMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * init dialog 子类实现布局
     */
    @Override
    public void inflateContentView() {
        setContentView(R.layout.open_door_bottom_dialog);
    }
}
