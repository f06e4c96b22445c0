/*
 * Shows an app update prompt built from an UpdateConfig that newInstance stores in the fragment
 * arguments. onCreateDialog reads the config back before onCreateView binds its title, version,
 * update notes and button texts. Confirm opens the download link in an external viewer and reports
 * an ad click. Cancel is shown only for optional updates; it dismisses the dialog and reports an
 * ad close. A forced update cannot be cancelled or dismissed from this dialog.
 */
package com.milavan.wireless.global.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.cnintl.biz_global.R;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.update.UpdateConfig;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.sls.CnintlSLSManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Description  国际站更新提示弹窗
 */
public class GlobalCnintlUpdateNotifyDialog extends AppCompatDialogFragment {
    public static final String UPDATE_DATA="updateData";
    private TextView updateInfoTextView;
    private TextView versionTextView;
    private TextView cancelTextView;
    private TextView confirmTextView;
    private TextView titleTextView;

    /**
     * Read back from the arguments in onCreateDialog, which the dialog fragment lifecycle runs
     * before onCreateView uses it.
     */
    private UpdateConfig mUpdateConfig;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches do not close the dialog, so only the buttons can.
        this.setCancelable(false);
        mUpdateConfig= (UpdateConfig) getArguments().getSerializable(UPDATE_DATA);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window lets the inflated layout define the visible shape, and the 100dp
        // bottom padding lifts the content above the bottom of the screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, DensityUtil.dip2px(getActivity(),100));
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.global_update_notify_dialog_layout,container,false);
        updateInfoTextView = view.findViewById(R.id.update_info_textview);
        versionTextView = view.findViewById(R.id.version_textview);
        cancelTextView = view.findViewById(R.id.cancel_textview);
        confirmTextView = view.findViewById(R.id.confirm_textview);
        titleTextView=view.findViewById(R.id.title_textview);
        updateInfoTextView.setText(mUpdateConfig.updateInfo);
        versionTextView.setText(mUpdateConfig.versionName);
        titleTextView.setText(mUpdateConfig.title);
        confirmTextView.setText(mUpdateConfig.confirmButtonContent);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到相应的网页地址
                Uri uri=Uri.parse(mUpdateConfig.downloadUrl);
                Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                // A failure to start the viewer, such as no app handling the URL, is logged and
                // committed to the CNUpdate module with the URL attached, and the dialog carries
                // on.
                try {
                    getContext().startActivity(intent);
                } catch (Throwable e) {
                    MilavanLogger.e("UpdateNotifyDialog","update url error",e);
                    Map<String, String> extraSLSInfo = new HashMap<>();
                    extraSLSInfo.put("url", mUpdateConfig.downloadUrl);
                    CnintlSLSManager.getInstance().commitFailWithModule("CNUpdate", "jumpError", null, e.getMessage(), extraSLSInfo);
                }
                // The click is reported whether or not the launch succeeded; for a forced update
                // the dialog then stays open so the user can retry.
                AdEngine.getInstance().reportAdsClick(mUpdateConfig.adUtArgs);
                if(mUpdateConfig==null || !mUpdateConfig.isForceUpdate){
                    dismiss();
                }
            }
        });
        cancelTextView.setText(mUpdateConfig.cancelButtonContent);
        // Forced updates get no cancel button at all, which leaves confirm as the only action.
        if(mUpdateConfig.isForceUpdate){
            //强制更新，隐藏取消按钮
            cancelTextView.setVisibility(View.GONE);
        }else{
            cancelTextView.setVisibility(View.VISIBLE);
            cancelTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mUpdateConfig!=null && mUpdateConfig.isForceUpdate){
                        //强制更新退出应用
                        System.exit(0);
                    }else{
                        dismiss();
                    }
                    //上报关闭
                    AdEngine.getInstance().reportAdsClose(mUpdateConfig.adUtArgs);
                }
            });
        }
        return view;
    }

    /**
     * 实例化升级弹窗
     */
    public static GlobalCnintlUpdateNotifyDialog newInstance(UpdateConfig config){
        GlobalCnintlUpdateNotifyDialog dialog=new GlobalCnintlUpdateNotifyDialog();
        Bundle args=new Bundle();
        args.putSerializable(UPDATE_DATA,config);
        dialog.setArguments(args);
        return dialog;
    }
}
