/*
 * Shows a home popup image from a GlobalPopupLayerModel that newInstance passes through the
 * fragment arguments. Tapping the image reports a click, dismisses the dialog and routes to the
 * action link. Tapping the close icon reports the same click event and only dismisses. Show, click
 * and close are each also tracked on the home page, with the model's code sent as bizId.
 */
package com.milavan.wireless.global.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.milavan.cnintl.biz_global.R;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.imageloader.ImageLoaderTempUtil;
import com.milavan.wireless.global.utils.GlobalPopupBizMgr;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.TrackingUtil;

public class GlobalPopupDialog extends AppCompatDialogFragment {

    private static final String POPUP_DATA="popupData";

    ImageView mImageView;


    private static final String GUOGUO_BIND_TAO = "guoguo://go/cnintl_bind_tao";


    /**
     * This is the nested GlobalPopupLayerModel below, not the entity class of the same name, and
     * it is read back in onCreateDialog.
     */
    GlobalPopupLayerModel mPopData;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Not cancelable, so the popup closes only through its image or its close icon.
        this.setCancelable(false);
        mPopData = (GlobalPopupLayerModel) getArguments().getSerializable(POPUP_DATA);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.global_popup_dialog_layout,container,false);
        mImageView = view.findViewById(R.id.popup_image_view);

        mImageView.getDrawable().getCurrent();

        // The image is loaded only when a picture URL exists; otherwise the layout's own drawable
        // stays.
        if(mImageView !=null && mPopData !=null && mPopData.picUrl !=null){
            ImageLoaderTempUtil.getInstance().loadImage(mImageView,mPopData.picUrl);
        }
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before handleImageViewClick dismisses the dialog and
                // routes away.
                GlobalPopupBizMgr.INSTANCE.reportPopupEvent(mPopData, GlobalPopupBizMgr.PopEvent.CLICK);
                handleImageViewClick(mPopData);
                //点击浮层点击点
                TrackingUtil.sendControlClickWithPageAndMap(
                    "Global_Page_home",
                    "poplayer_clk",
                    getExtraParams()
                );
            }
        });

        view.findViewById(R.id.popup_closse_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击浮层关闭点击点
                GlobalPopupBizMgr.INSTANCE.reportPopupEvent(mPopData, GlobalPopupBizMgr.PopEvent.CLICK);
                closeDialog();
                TrackingUtil.sendControlClickWithPageAndMap(
                    "Global_Page_home",
                    "poplayer_cls",
                    getExtraParams()
                );
            }
        });
        // The show event is sent whenever the view is created, including after recreation.
        TrackingUtil.sendFieldEventWithMap(
            "Global_Page_home",
            "poplayer_show",
            getExtraParams()
        );
        return view;



    }

    private HashMap<String, String> getExtraParams() {
        // The map is empty when no data was passed; a null code is still put as a null bizId.
        HashMap<String, String> map = new HashMap<String, String>();
        if (mPopData != null) {
            map.put("bizId", mPopData.code);
        }
        return map;
    }

    /**
     * 关闭弹窗
     */
    private void closeDialog(){
        this.dismiss();
    }

    /**
     * 处理点击事件
     */
    private void handleImageViewClick(GlobalPopupLayerModel popData){
        this.dismiss();
        // The dialog is dismissed even when there is no link, so an image without an actionUrl
        // just closes.
        if (popData != null && !TextUtils.isEmpty(popData.actionUrl)) {
            Router.from(getContext()).toUri(popData.actionUrl);
        }
    }

    /**
     * 实例化信息弹窗实例
     */
    public static GlobalPopupDialog newInstance(GlobalPopupLayerModel popupData){
        GlobalPopupDialog dialog=new GlobalPopupDialog();
        Bundle args=new Bundle();
        args.putSerializable(POPUP_DATA,popupData);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The popup data this dialog actually uses: code serves as the tracked bizId and picUrl as the
     * image.
     */
    public static class GlobalPopupLayerModel implements Serializable {
        public String type;
        public String picUrl;
        public String actionUrl;
        public String code;
    }
}
