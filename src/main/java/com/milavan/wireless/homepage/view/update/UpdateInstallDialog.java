/*
 * Asks the user to install an update package that has already been downloaded, as either an
 * optional or a mandatory (forced) update. newInstance puts the directory path and the force flag
 * into the fragment arguments. onCreateDialog reads them back before onCreateView builds the view.
 * In forced mode the subtitle is shown, the dialog stays open after the installer starts, and
 * cancelling ends the whole process. Otherwise either button closes the dialog.
 */
package com.milavan.wireless.homepage.view.update;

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

import com.milavan.wireless.components.update.UpdateInstaller;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.DensityUtil;

import java.io.File;

public class UpdateInstallDialog extends AppCompatDialogFragment {

    private TextView cancelTextView;

    private TextView confirmTextView;

    private TextView subTitleTextView;

    /**
     * Fixed file name inside the directory taken from the arguments; set in onCreateDialog, which
     * runs before the confirm button can be clicked.
     */
    private File mDownloadFile;

    /**
     * Decides whether the subtitle shows, whether confirm closes the dialog and whether cancel
     * dismisses or exits the process.
     */
    private boolean isForceUpdate;

    public static final String IS_FORCE = "is_force";

    public static final String FILE_PATCH = "filePath";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches cannot close the dialog, so the two buttons are the
        // only ways out.
        setCancelable(false);
        isForceUpdate = getArguments().getBoolean(IS_FORCE);
        // Stored with putSerializable in newInstance but read with getString; this works because
        // the stored value is a String. Arguments must come from newInstance, since getArguments()
        // is null when none were set.
        String filePath = getArguments().getString(FILE_PATCH);
        mDownloadFile = new File(filePath, "cnintl4android_tmp.apk");
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets the layout's own background show, and 100dp of
        // bottom padding on the decor view lifts the content upward.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, DensityUtil.dip2px(getActivity(), 100f));
        View mainView = inflater.inflate(R.layout.update_install_dialog_layout, container, false);
        cancelTextView = (TextView) mainView.findViewById(R.id.cancel_textview);
        confirmTextView = (TextView) mainView.findViewById(R.id.confirm_textview);
        subTitleTextView = (TextView) mainView.findViewById(R.id.subtitle_textview);
        if (isForceUpdate) {
            subTitleTextView.setVisibility(View.VISIBLE);
        } else {
            subTitleTextView.setVisibility(View.GONE);
        }
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateInstaller.install(mDownloadFile, getActivity());
                // In forced mode the dialog stays up after the installer is launched, so returning
                // from the installer lands back on this prompt.
                if (!isForceUpdate) {
                    dismiss();
                }
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A forced update cannot be declined, so cancelling ends the process instead of
                // dismissing.
                if(isForceUpdate){
                    System.exit(0);
                } else {
                    dismiss();
                }
            }
        });
        return mainView;
    }

    /**
     * Use this instead of the constructor: onCreateDialog reads both arguments set here.
     */
    public static UpdateInstallDialog newInstance(String path, boolean force) {
        UpdateInstallDialog d = new UpdateInstallDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FILE_PATCH, path);
        bundle.putBoolean(IS_FORCE, force);
        d.setArguments(bundle);
        return d;
    }
}
