/*
 * Shows an update download in progress and hands the finished file to the installer. newInstance
 * stores an UpdateConfig, which onCreateDialog reads back. onCreateView subscribes the dialog to
 * the default EventBus, and dismiss or onDestroyView unsubscribes it. Each DownloadProgressEvent
 * resizes a progress bar and its percentage label. A DownloadCompleteEvent starts the installer,
 * posts UpdateReadyEvent and closes the dialog. Cancel stops the download through
 * UpdateNotifyDialog and exits the process for forced updates.
 */
package com.milavan.wireless.popup.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.cnintl.biz.R;
import com.milavan.wireless.components.event.DownloadCompleteEvent;
import com.milavan.wireless.components.event.DownloadProgressEvent;
import com.milavan.wireless.components.event.UpdateReadyEvent;
import com.milavan.wireless.components.update.UpdateConfig;
import com.milavan.wireless.components.update.UpdateInstaller;
import com.milavan.wireless.utils.DensityUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;

public class UpdateDownloadingDialog extends AppCompatDialogFragment{

    /**
     * Width of the bar in dp at 100%; each progress event scales it and converts it to pixels.
     */
    private final int PROCESS_MAX_WIDTH = 262;

    private View processLayout;

    private TextView versionTextView;

    private TextView processTextView;

    private TextView cancelTextView;

    private UpdateConfig mUpdateConfig;

    /**
     * Pixel width (40dp) below which the percentage label is hidden; computed in onCreateView.
     */
    private int minProcessWidth;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        // Null when the arguments hold no "updateData", which is why onCreateView and the cancel
        // handler check it.
        mUpdateConfig = (UpdateConfig) getArguments().getSerializable("updateData");
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unsubscribing here stops further progress or completion events from reaching a dialog
        // that is already closed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // dismiss may already have unsubscribed, so the check avoids a second unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, DensityUtil.dip2px(getContext(), 100f));
        // The subscription follows the view's lifetime; the check avoids subscribing again if the
        // view is created anew.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View mainView = inflater.inflate(R.layout.update_downloading_dialog_layout, container, false);
        processLayout = mainView.findViewById(R.id.process_layout);
        processTextView = (TextView) mainView.findViewById(R.id.process_textview);
        cancelTextView = (TextView) mainView.findViewById(R.id.cancel_textview);
        versionTextView = (TextView) mainView.findViewById(R.id.version_textview);
        if (mUpdateConfig != null) {
            versionTextView.setText(mUpdateConfig.versionName);
        }
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download is stopped first in both branches, so a forced update never keeps
                // downloading after the process is asked to exit.
                UpdateNotifyDialog.stopDownload();
                if(mUpdateConfig != null && mUpdateConfig.isForceUpdate){
                    System.exit(0);
                } else {
                    dismiss();
                }

            }
        });
        minProcessWidth = DensityUtil.dip2px(getContext(), 40f);
        return mainView;
    }

    /**
     * Named onEventMainThread so EventBus delivers it on the main thread, which lets it resize
     * views directly.
     */
    public void onEventMainThread(DownloadProgressEvent event) {
        // Percentage truncated to two decimals: 1,234,567 of 3,000,000 bytes gives 0.41152 × 10000
        // = 4115.2, cast to 4115, then / 100 = 41.15.
        float process = (int) ((event.getDownloadedSize() / (mUpdateConfig.getFileSizeLong() * 1.0) * 10000)) / 100f;
        // Caps the value in case more bytes arrive than the configured file size.
        if (process > 100f) {
            process = 100f;
        }
        // At 25% the bar is 262 × 25 × 0.01 = 65.5dp, converted to pixels.
        int processWidth = DensityUtil.dip2px(getContext(), PROCESS_MAX_WIDTH * process * 0.01f);
        if (processLayout != null && processLayout.getLayoutParams() != null) {
            processLayout.getLayoutParams().width = processWidth;
            processLayout.requestLayout();
        }
        // The 40dp threshold is reached near 40 / 262 ≈ 15.3%, so the label stays hidden for small
        // progress values.
        if (processWidth < minProcessWidth){
            if(processTextView != null) {
                processTextView.setVisibility(View.GONE);
            }
        } else {

            if(processTextView != null) {
                processTextView.setVisibility(View.VISIBLE);
                if(process >= 100f){
                    processTextView.setText("100%");
                } else{
                    // Float concatenation prints at least one decimal, e.g. "25.0%" or "41.15%".
                    processTextView.setText(process + "%");
                }
            }
        }
    }

    /**
     * Handler for DownloadCompleteEvent with no thread suffix. Without a file nothing happens and
     * the dialog stays open. Otherwise it starts installing, then tells other subscribers the
     * update is ready, keeping the forced flag, then closes, which also unsubscribes.
     */
    public void onEvent(DownloadCompleteEvent event) {
        if(event != null && event.file != null) {
            File file = event.file;
            UpdateInstaller.install(file, getActivity());
            EventBus.getDefault().post(new UpdateReadyEvent(file, event.isForceUpdate));
            dismiss();
        }

    }

    /**
     * Builds a new, empty map on each call.
     */
    private HashMap<String,String> getExtraParams(){
        return new HashMap<>();
    }

    /**
     * Use this instead of the constructor: the config is stored under "updateData", the key
     * onCreateDialog reads.
     */
    public static UpdateDownloadingDialog newInstance(UpdateConfig data) {
        UpdateDownloadingDialog d = new UpdateDownloadingDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("updateData", data);
        d.setArguments(bundle);
        return d;
    }
}
