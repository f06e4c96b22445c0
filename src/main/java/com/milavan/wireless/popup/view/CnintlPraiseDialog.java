/*
 * Shows the praise pop-up as an AppCompatDialogFragment whose content comes from a
 * HomePopupConfig. newInstance puts the config into the fragment arguments, and onCreateDialog
 * reads it into mConfig. onCreateView then fills the title, tips and button texts from mConfig and
 * wires the two buttons, which both report to AdEngine with the config's adUtArgs.
 */
package com.milavan.wireless.popup.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.cnintl.biz.R;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.popup.entity.HomePopupConfig;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

/**
 * The app-praise pop-up: the config's title and comment tips with its good and bad praise
 * buttons. Good reports a click and opens the config's actionUrl (the store page); bad reports a
 * close. Either dismisses it.
 */
public class CnintlPraiseDialog extends AppCompatDialogFragment {
    /**
     * Bundle key under which newInstance stores the config and onCreateDialog reads it back.
     */
    private static final String PRAISE_DATA = "praiseData";

    private HomePopupConfig mConfig;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // DialogFragment calls onCreateDialog before onCreateView, so mConfig is set by the time
        // the views are filled. A fragment created without newInstance has no arguments to read.
        mConfig = (HomePopupConfig) getArguments().getSerializable(PRAISE_DATA);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.praise_dialog_layout, container, false);
        ((TextView) view.findViewById(R.id.praise_title)).setText(mConfig.title);
        ((TextView) view.findViewById(R.id.praise_tips)).setText(mConfig.commentsTips);
        TextView good = view.findViewById(R.id.praise_good);
        TextView bad = view.findViewById(R.id.praise_bad);
        good.setText(mConfig.goodPraiseButtonText);
        bad.setText(mConfig.badPraiseButtonText);
        good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the pop-up before the report and the navigation run.
                dismiss();
                AdEngine.getInstance().reportAdsClick(mConfig.adUtArgs);
                if (!TextUtils.isEmpty(mConfig.actionUrl)) {
                    Router.from(getContext()).toUri(mConfig.actionUrl);
                }
            }
        });
        bad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                AdEngine.getInstance().reportAdsClose(mConfig.adUtArgs);
            }
        });
        return view;
    }

    /**
     * Passing the config through the arguments rather than a constructor lets the framework
     * restore it when it recreates the fragment.
     */
    public static CnintlPraiseDialog newInstance(HomePopupConfig config) {
        CnintlPraiseDialog dialog = new CnintlPraiseDialog();
        Bundle args = new Bundle();
        args.putSerializable(PRAISE_DATA, config);
        dialog.setArguments(args);
        return dialog;
    }
}
