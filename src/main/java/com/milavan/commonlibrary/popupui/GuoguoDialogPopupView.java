/*
 * Wraps a MessageDialog whose body is a GuoguoDialogCustomContentView filled from a
 * GuoguoDialogContentDto, which the nested Builder assembles. The constructor fills the content
 * view, sizes the window and registers show, dismiss and cancel listeners. These pass each event
 * as a PopViewEntity status to whatever callback statusChangeCallback has set by the time the
 * event fires. Showing, dismissing and cancelling act only while the context is an Activity that
 * is not finishing. Buttons added after construction are only collected until refreshButtons draws
 * them.
 */
package com.milavan.commonlibrary.popupui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto;
import com.milavan.commonlibrary.popupui.manager.IPopupView;
import com.milavan.commonlibrary.popupui.manager.PopViewEntity;
import com.milavan.commonlibrary.popupui.manager.PopupType;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.uikit.view.MessageDialog;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GuoguoDialogPopupView implements IPopupView{

    private static final String TAG = "GuoguoUiDialog";
    private Context mContext;
    private GuoguoDialogCustomContentView contentView;
    private MessageDialog dialog;
    private PopViewEntity.StatusChangeCallback statusCallback;
    private DialogInterface.OnCancelListener cancelListener;
    /**
     * Buttons queued by addButton after construction, kept apart from the buttons already drawn
     * from the content object.
     */
    private List<GuoguoDialogButtonDto> buttons;

    public GuoguoDialogPopupView(@NonNull Context context, @NonNull GuoguoDialogContentDto contentDto) {
        this.mContext = context;
        contentView = new GuoguoDialogCustomContentView(context);
        contentView.setDialogTitle(contentDto.title);
        contentView.setShowClose(contentDto.showClose);
        contentView.setDialogContent1(contentDto.content1, contentDto.content1Spannable);
        contentView.setDialogContent2(contentDto.content2, contentDto.content2Spannable);
        contentView.setBottomLinkText(contentDto.bottomLinkText);
        contentView.setBottomButton(contentDto.buttons);
        // The image may be a String URL or an Integer drawable resource id; other types are
        // ignored, and an exception while applying the image is logged instead of thrown.
        if(contentDto.imagePath != null){
            try{
                if(contentDto.imagePath instanceof String){
                    contentView.setImageUrl((String)contentDto.imagePath);
                }else if(contentDto.imagePath instanceof Integer){
                    contentView.setImageUrl((int)contentDto.imagePath);
                }
            }catch(Exception e){
                MilavanLogger.e(TAG, "set image path error " + e.getStackTrace());
                e.printStackTrace();
            }
        }
        contentView.setRichContent(contentDto.richTextContent);
        MessageDialog.MessageDialogBuilder dialogBuilder = new MessageDialog.MessageDialogBuilder(context);
        dialog = dialogBuilder.create();
        // Width becomes 300 dp, and height is MATCH_PARENT, which is -1; applyWindowSize's height
        // > 0 check therefore fails, and the window height stays WRAP_CONTENT.
        int width = DensityUtil.dp2px(context, 300);
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        applyWindowSize(dialog, width, height);
        dialog.setContentView(contentView);
        dialog.setCancelable(contentDto.cancelable);
        // The listeners read statusCallback when the event fires, so a callback set after
        // construction still receives the event.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if(statusCallback == null){
                    return;
                }
                statusCallback.statusChanged(PopViewEntity.Status.SHOW);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(statusCallback == null){
                    return;
                }
                statusCallback.statusChanged(PopViewEntity.Status.DISMISS);
            }
        });
        // Dialog.cancel also dismisses, so after this listener reports CANCEL the dismiss listener
        // reports DISMISS as well.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The status callback and cancelListener are each notified only when set.
                if(statusCallback != null){
                    statusCallback.statusChanged(PopViewEntity.Status.CANCEL);
                }

                if(cancelListener == null){
                    return;
                }
                // Passes the outer dialog field, which is the same dialog this listener is
                // attached to.
                cancelListener.onCancel(GuoguoDialogPopupView.this.dialog);
            }
        });
        // The close icon dismisses rather than cancels, so it produces only DISMISS and never
        // reaches cancelListener.
        contentView.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupView();
            }
        });
    }

    /**
     * Empty text is dropped, and the size > 3 check runs before each add, so at most four buttons
     * are kept; nothing is drawn until refreshButtons.
     */
    public void addButton(CharSequence buttonText, View.OnClickListener clickListener){
        if(TextUtils.isEmpty(buttonText)){
            return;
        }
        if(buttons == null){
            buttons = new ArrayList<>();
        }
        if(buttons.size() > 3){
            return;
        }
        GuoguoDialogButtonDto button = new GuoguoDialogButtonDto();
        button.buttonText = buttonText.toString();
        button.clickListener = clickListener;
        this.buttons.add(button);
    }

    public void refreshButtons(){
        if(buttons == null){
            return;
        }
        // Passes the queued list to the content view, which adds a view for each entry.
        contentView.setBottomButton(buttons);
    }

    /**
     * Unlike addButton, this applies the link to the content view at once; empty text leaves the
     * current link as it is.
     */
    public void setBottomLink(CharSequence bottomLink, View.OnClickListener clickListener){
        if(TextUtils.isEmpty(bottomLink)){
            return;
        }
        GuoguoDialogButtonDto linkButton = new GuoguoDialogButtonDto();
        linkButton.buttonText = bottomLink.toString();
        linkButton.clickListener = clickListener;
        contentView.setBottomLinkText(linkButton);
    }

    @Override
    public void showPopupView() {
        if(dialog == null){
            return;
        }
        // A context that is not an Activity never shows the dialog; the image margin is refreshed
        // here so it reflects the final visibility of image and title.
        if(mContext instanceof Activity && !((Activity)mContext).isFinishing()){
            contentView.refreshImageMargin();
            dialog.show();
        }
    }

    @Override
    public void dismissPopupView() {
        if(dialog == null){
            return;
        }
        if(mContext instanceof Activity && !((Activity)mContext).isFinishing()){
            // Only a dialog that is showing is dismissed.
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    @Override
    public void cancelPopupView() {
        if(dialog == null){
            return;
        }
        if(mContext instanceof Activity && !((Activity)mContext).isFinishing()) {
            // Unlike dismissPopupView, this does not check isShowing first.
            dialog.cancel();
        }
    }

    @Override
    public void statusChangeCallback(PopViewEntity.StatusChangeCallback callback) {
        this.statusCallback = callback;
    }

    @Override
    public PopupType obtainType() {
        return PopupType.OTHER;
    }

    @Override
    public boolean isPopupViewShowing() {
        return dialog.isShowing();
    }

    /**
     * Both sizes start as WRAP_CONTENT and are replaced only by positive values, so MATCH_PARENT
     * (-1) or 0 leaves WRAP_CONTENT in place.
     */
    private void applyWindowSize(MessageDialog dialog, int width, int height){
        if(dialog == null){
            return;
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        if(width > 0){
            attributes.width = width;
        }
        if(height > 0){
            attributes.height = height;
        }
        window.setAttributes(attributes);
        // A transparent window background means the only visible drawing is the content view's
        // own.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Refreshes text parts and buttons of an existing dialog. It sets content1 without spannable
     * text, passes content2 as its own spannable text, and leaves image, close icon, rich text and
     * cancelable as they were. setBottomButton adds views for the given buttons next to any
     * already in the layout.
     */
    public void updateContent(@NonNull GuoguoDialogContentDto contentDto) {
        if(contentView == null){
            return;
        }
        contentView.setDialogTitle(contentDto.title);
        contentView.setDialogContent1(contentDto.content1);
        contentView.setDialogContent2(contentDto.content2, contentDto.content2);
        contentView.setBottomLinkText(contentDto.bottomLinkText);
        contentView.setBottomButton(contentDto.buttons);
    }

    /**
     * Collects settings into a fresh content object, and build hands that object to the
     * constructor, which reads it only during construction.
     */
    public static class Builder {
        private Context mContext;
        private GuoguoDialogContentDto dto;
        public Builder(@NonNull Context context) {
            this.mContext = context;
            this.dto = new GuoguoDialogContentDto();
        }
        public GuoguoDialogPopupView build() {
            return new GuoguoDialogPopupView(this.mContext, this.dto);
        }
        public Builder setTitle(CharSequence title){
            dto.title = title;
            return this;
        }
        public Builder setContent1(CharSequence content1){
            dto.content1 = content1;
            return this;
        }
        public Builder setShowClose(boolean showClose){
            dto.showClose = showClose;
            return this;
        }

        public Builder setContent1Spannable(CharSequence content1Spannable) {
            dto.content1Spannable = content1Spannable;
            return this;
        }

        public Builder setContent2(CharSequence content2){
            dto.content2 = content2;
            return this;
        }
        public Builder setContent2Spannable(CharSequence content2Spannable) {
            dto.content2Spannable = content2Spannable;
            return this;
        }

        public Builder setImagePath(Object imagePath) {
            dto.imagePath = imagePath;
            return this;
        }
        /**
         * Empty text is ignored, so an earlier non-empty value is kept.
         */
        public Builder setRichTextContent(CharSequence richTextContent){
            if(TextUtils.isEmpty(richTextContent)){
                return this;
            }
            dto.richTextContent = richTextContent;
            return this;
        }
        /**
         * Same rule as the instance addButton: empty text is dropped, at most four buttons are
         * kept, and the fifth and later are ignored.
         */
        public Builder addButton(CharSequence buttonText, View.OnClickListener clickListener){
            if(TextUtils.isEmpty(buttonText)){
                return this;
            }
            if(dto.buttons == null){
                dto.buttons = new ArrayList<>();
            }
            if(dto.buttons.size() > 3){
                return this;
            }
            GuoguoDialogButtonDto button = new GuoguoDialogButtonDto();
            button.buttonText = buttonText.toString();
            button.clickListener = clickListener;
            dto.buttons.add(button);
            return this;
        }

        /**
         * 设置底部链接, 类似于文本样式的可点击按钮
         * @param bottomLink 底部链接的文案, 如果不填写, 则不展示这个按钮
         * @param bottomListener 可点击之后的处理回调
         * @return builder本身
         */
        public Builder setBottomLink(CharSequence bottomLink, View.OnClickListener bottomListener){
            if(TextUtils.isEmpty(bottomLink)){
                return this;
            }
            // A second call reuses the existing link object and overwrites its text and listener.
            if(dto.bottomLinkText == null){
                dto.bottomLinkText = new GuoguoDialogButtonDto();
            }
            dto.bottomLinkText.buttonText = bottomLink.toString();
            dto.bottomLinkText.clickListener = bottomListener;
            return this;
        }
        public Builder setBottomLinkTextSpannable(CharSequence bottomLinkText){
            dto.bottomLinkTextSpannable = bottomLinkText;
            return this;
        }

        /**
         * 可以通过这个标识位标识弹框是否可以通过点击外边区域, 或者通过物理按钮返回取消掉
         * @param cancelable 不传为true
         * @return 当前构造器
         */
        public Builder setCancelable(boolean cancelable){
            dto.cancelable = cancelable;
            return this;
        }
    }
}
