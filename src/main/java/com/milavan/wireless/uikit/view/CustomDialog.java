/*
 * Provides a Dialog subclass plus a nested fluent builder that collects title, message, images,
 * buttons and window options and turns them into one dialog in create(). Setters only store
 * values, converting dp sizes to pixels where noted; no view is touched until create() inflates
 * the custom_dialog layout, or takes a caller-supplied root, and looks up its child views by id.
 * create() then fills the content, wires the buttons and sizes the window. An image given by URL
 * loads asynchronously and is applied later on the UI thread of the hosting Activity.
 */
package com.milavan.wireless.uikit.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewManager;
import com.alibaba.android.anyimageview.core.ILoadListener;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.uikit.R;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.milavan.wireless.utils.DensityUtil;

/**
 * Dialog样式
 */
public class CustomDialog extends Dialog {
    /**
     * Dialog width in dp used when setDialogWidth was not given a positive value; create()
     * converts it to pixels.
     */
    private static final int DEFAULT_WIDTH = 285;
    /**
     * Radius in dp used when rounding the header bitmap's corners.
     */
    private static final int CORNER_RADIUS = 10;
    private static final int DEFAULT_PADDING = 45;
    private static final String TAG = "a";

    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    public CustomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected CustomDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Behaves exactly like Dialog.show().
     */
    @Override
    public void show() {
        super.show();
    }

    /**
     * Each setter stores one option and returns this for chaining; create() reads the stored
     * options and builds a CustomDialog from them.
     */
    public static class MessageDialogBuilder {
        /**
         * Theme handed to newDialog; the two-argument constructor replaces it.
         */
        private int themeResId = R.style.dialog;
        private Context context;

        private String title;
        private String positiveButtonText;
        private DialogInterface.OnClickListener positiveClickListener;

        private String neutralButtonText;
        private DialogInterface.OnClickListener neutralClickListener;

        private String negativeButtonText;
        private DialogInterface.OnClickListener negativeClickListener;
        private String message;
        private Spanned messageSpanned;

        private View customView;

        private int headerImageResId;
        private int contentImageResId;
        private Drawable contentDrawable;
        private String imageUrl;
        /**
         * Pixel size for the content image view; stays WRAP_CONTENT (-2) until setContentSize gets
         * a positive value, and the URL loader swaps any non-positive value for the bitmap's own
         * size.
         */
        private int contentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int contentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        /**
         * Both cancel options default to true and are applied to the dialog at the end of
         * create().
         */
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;

        /**
         * Holds the most recently created dialog; assigned as the last step of create().
         */
        private CustomDialog dialog;
        private int marginLeft;
        private int marginTop;
        private int marginRight;
        private int marginBottom;
        /**
         * Caller-supplied root view; when non-null it is used instead of the inflated layout, and
         * create() skips all button wiring.
         */
        private View mRootView;
        /**
         * Width in dp; zero or negative falls back to DEFAULT_WIDTH.
         */
        private int dialogWidth;
        private DialogInterface.OnCancelListener cancelListener;
        /**
         * Zero means unset and is shown as Gravity.CENTER by updateMessageLayout.
         */
        private int messageGravity;

        /**
         * View references filled by initView from whichever root create() uses; they stay null
         * until create() runs.
         */
        private ImageView headerImageView;
        private ImageView contentImageView;
        private TextView titleTextView;
        private TextView messageTextView;
        private View buttonDivider;
        private Button negativeButton;
        private Button positiveButton;
        private Button extraButton;
        private View extraButtonLayout;
        private LinearLayout contentLayout;

        public MessageDialogBuilder(Context context){
            this.context = context;
        }

        public MessageDialogBuilder(Context context, int theme){
            this.context = context;
            themeResId = theme;
        }

        public MessageDialogBuilder setCustomView(View customView){
            this.customView = customView;
            return this;
        }

        public MessageDialogBuilder setHeaderImageResId(int resID){
            this.headerImageResId = resID;
            return this;
        }

        public MessageDialogBuilder setContentImageResId(int resID){
            this.contentImageResId = resID;
            return this;
        }

        public MessageDialogBuilder setContentDrawable(Drawable drawable){
            this.contentDrawable = drawable;
            return this;
        }

        public MessageDialogBuilder setImageUrl(String url){
            this.imageUrl = url;
            return this;
        }

        /**
         * 设置图片内容区域宽高
         * 如果不设置，则按原图显示
         */
        public MessageDialogBuilder setContentSize(int width, int height){
            // Positive dp values are converted to pixels; zero or negative means wrap content. For
            // example setContentSize(0, 120) leaves the width wrapping and sets the height to
            // dip2px(120).
            if(width > 0){
                contentWidth = DensityUtil.dip2px(context, width);
            }else{
                contentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            if(height > 0){
                contentHeight = DensityUtil.dip2px(context, height);
            }else{
                contentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            return this;
        }

        /**
         * 设置图片内容区域边距，会和setContentSize的值共同计算
         */
        public MessageDialogBuilder setContentMargin(int left, int top, int right, int bottom){
            // Zero stays zero without conversion; every other value, negatives included, goes
            // through dip2px. create() applies these margins together with the content size to the
            // content image view.
            marginLeft = left == 0 ? 0 : DensityUtil.dip2px(context, left);
            marginTop = top == 0 ? 0 : DensityUtil.dip2px(context, top);
            marginRight = right == 0 ? 0 : DensityUtil.dip2px(context, right);
            marginBottom = bottom == 0 ? 0 : DensityUtil.dip2px(context, bottom);
            return this;
        }

        public MessageDialogBuilder setTitle(int titleID){
            // Resolves the resource at once through the builder's context, so later locale changes
            // do not affect the stored title.
            this.title = (String)context.getText(titleID);
            return this;
        }

        public MessageDialogBuilder setTitle(String title){
            this.title = title;
            return this;
        }

        /**
         * The single-argument message setters center the text by default.
         */
        public MessageDialogBuilder setMessage(String message){
            return this.setMessage(message, Gravity.CENTER);
        }

        public MessageDialogBuilder setMessage(int messageID) {
            return setMessage(messageID, Gravity.CENTER);
        }

        public MessageDialogBuilder setMessage(Spanned message){
            return this.setMessage(message, Gravity.CENTER);
        }

        /**
         * String and Spanned messages are kept in separate fields; if both are set, create() shows
         * the String one.
         */
        public MessageDialogBuilder setMessage(String message, int gravity){
            this.message = message;
            this.messageGravity = gravity;
            return this;
        }

        public MessageDialogBuilder setMessage(int messageID, int gravity) {
            this.message = (String)this.context.getText(messageID);
            this.messageGravity = gravity;
            return this;
        }

        /**
         * Changes gravity without touching the message text, for either message kind.
         */
        public MessageDialogBuilder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public MessageDialogBuilder setMessage(Spanned resSpanned, int gravity){
            this.messageSpanned = resSpanned;
            this.messageGravity = gravity;
            return this;
        }

        /**
         * Giving a button text is what makes it appear; the listener may be null and the button
         * still dismisses the dialog.
         */
        public MessageDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener){
            positiveButtonText = (String)context.getText(textId);
            positiveClickListener = listener;
            return this;
        }

        public MessageDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener){
            positiveButtonText = text;
            positiveClickListener = listener;
            return this;
        }

        public MessageDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener){
            negativeButtonText = (String)context.getText(textId);
            negativeClickListener = listener;
            return this;
        }

        public MessageDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public MessageDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener){
            negativeButtonText = text;
            negativeClickListener = listener;
            return this;
        }

        public MessageDialogBuilder setNeutralButton(int textID, DialogInterface.OnClickListener listener){
            neutralButtonText = (String)context.getText(textID);
            neutralClickListener = listener;
            return this;
        }

        public MessageDialogBuilder setNeutralButton(String text,  DialogInterface.OnClickListener listener){
            neutralButtonText = text;
            neutralClickListener = listener;
            return this;
        }

        public MessageDialogBuilder setCanceledOnTouchOutside(boolean cancel){
            canceledOnTouchOutside = cancel;
            return this;
        }

        public MessageDialogBuilder setCancelable(boolean cancel){
            cancelable = cancel;
            return this;
        }

        /**
         * 设置 rootView，可自行控制dialog中每个view的绘制
         */
        public MessageDialogBuilder setRootView(View rootView) {
            this.mRootView = rootView;
            return this;
        }

        public MessageDialogBuilder setDialogWidth(int dialogWidth) {
            this.dialogWidth = dialogWidth;
            return this;
        }

        /**
         * Factory hook: a builder subclass can override this to return its own CustomDialog
         * subtype built with the same theme.
         */
        protected CustomDialog newDialog(Context context, int themeResId) {
            return new CustomDialog(context, themeResId);
        }

        public CustomDialog create() {
            // This local shadows the dialog field; the button listeners below capture the local,
            // so each click acts on the dialog built in this call.
            CustomDialog dialog = newDialog(context, themeResId);
            View mRootView = this.mRootView;
            if(mRootView == null) {
                // Inflated with a null parent, so the layout params come from the addContentView
                // call that follows.
                mRootView = LayoutInflater.from(context).inflate(getLayout(), null);
            }
            dialog.addContentView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Must run before any content setup, because every view field used below is looked up
            // here.
            initView(mRootView);

            // A custom view replaces whatever content_layout held and skips the header image,
            // content image, title and message steps entirely.
            if(customView != null){
                contentLayout.removeAllViews();
                contentLayout.addView(customView);
            } else{
                if(headerImageResId != 0){
                    // 头图只对顶部两角做圆角处理
                    headerImageView.setVisibility(View.VISIBLE);
                    // A resource that does not decode to a bitmap yields null; that case is only
                    // logged, and the header view stays visible without an image.
                    Bitmap originBitmap = BitmapFactory.decodeResource(context.getResources(), headerImageResId);
                    if(originBitmap != null){
                        Bitmap bitmap = RoundBitmapTransformation.roundCorners(originBitmap, DensityUtil.dip2px(context, CORNER_RADIUS), RoundBitmapTransformation.CornerType.TOP);
                        headerImageView.setImageBitmap(bitmap);
                    }else{
                        MilavanLogger.w(TAG, "headerImageResId not a normal bitmap");
                    }
                }
                // Any one of the three image sources makes the content image visible; when several
                // are set, the resource id wins, then the drawable, then the URL.
                if(contentImageResId != 0 || contentDrawable != null || !TextUtils.isEmpty(imageUrl)){
                    contentImageView.setVisibility(View.VISIBLE);
                    try{
                        // The cast expects the image view's parent to be a LinearLayout; if it
                        // throws, the error is logged and the image keeps the layout's own size
                        // and margins.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)contentImageView.getLayoutParams();
                        params.leftMargin = marginLeft;
                        params.topMargin = marginTop;
                        params.rightMargin = marginRight;
                        params.bottomMargin = marginBottom;
                        params.width = contentWidth;
                        params.height = contentHeight;
                    }catch (Exception e){
                        MilavanLogger.e(TAG, "contentImageView get layoutParams error", e);
                    }

                    if(contentImageResId != 0){
                        contentImageView.setImageResource(contentImageResId);
                    }else {
                        if (contentDrawable != null) {
                            contentImageView.setImageDrawable(contentDrawable);
                        } else if(!TextUtils.isEmpty(imageUrl)){
                            // The result is applied through runOnUiThread, and only while the
                            // context is an Activity that is not finishing; with any other context
                            // the loaded bitmap is dropped.
                            AnyImageViewManager.load(context, imageUrl, new ILoadListener() {
                                @Override
                                public void onCompleted(final Bitmap bitmap, String url) {
                                    if (context instanceof Activity && !((Activity) context).isFinishing()) {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentImageView.getLayoutParams();
                                                // Non-positive sizes, such as the WRAP_CONTENT
                                                // default of -2, are replaced by the bitmap's pixel
                                                // size, while a size set through setContentSize is
                                                // kept.
                                                if(layoutParams.width <= 0)
                                                    layoutParams.width = bitmap.getWidth();
                                                if(layoutParams.height <= 0)
                                                    layoutParams.height = bitmap.getHeight();
                                                contentImageView.setImageBitmap(bitmap);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onFailed(Throwable t) {

                                }
                            });
                        }
                    }

                    // Only a resource or drawable set synchronously above can be an
                    // AnimationDrawable here; a URL image is set as a bitmap, so it is never
                    // started by this step.
                    Drawable drawable = contentImageView.getDrawable();
                    if (drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).start();
                    }
                }

                // The title must be resolved before the message, because updateMessageLayout
                // checks whether the title view is visible.
                if (!TextUtils.isEmpty(this.title)) {
                    titleTextView.setVisibility(View.VISIBLE);
                    titleTextView.setText(this.title);
                }

                // A non-empty String message wins over a Spanned one; LinkMovementMethod makes
                // clickable spans in the Spanned text respond to taps.
                if (!TextUtils.isEmpty(message)) {
                    messageTextView.setText(message);
                    updateMessageLayout();
                } else if (messageSpanned != null) {
                    messageTextView.setText(messageSpanned);
                    messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    updateMessageLayout();
                }
            }

            // Buttons are wired only on the inflated default layout; a caller-supplied root view
            // handles its own buttons.
            if(this.mRootView == null){
                // The divider hides only when both positive and negative texts are empty; the
                // neutral button does not affect it.
                if(TextUtils.isEmpty(positiveButtonText) && TextUtils.isEmpty(negativeButtonText)){
                    buttonDivider.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(positiveButtonText)){
                    positiveButton.setVisibility(View.VISIBLE);
                    positiveButton.setText(positiveButtonText);
                    positiveButton.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The listener runs first with BUTTON_POSITIVE, then the
                                    // dialog dismisses on every click, whether or not a listener
                                    // was given.
                                    if(positiveClickListener != null) {
                                        positiveClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                    }
                                    dialog.dismiss();
                                }
                            });
                }

                if(!TextUtils.isEmpty(negativeButtonText)){
                    negativeButton.setVisibility(View.VISIBLE);
                    negativeButton.setText(negativeButtonText);
                    negativeButton.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Same order as the positive button: the listener gets
                                    // BUTTON_NEGATIVE, then the dialog dismisses.
                                    if(negativeClickListener != null) {
                                        negativeClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                    }
                                    dialog.dismiss();
                                }
                            });
                }

                if(!TextUtils.isEmpty(neutralButtonText)){
                    // The neutral button sits in its own container, so the container is made
                    // visible rather than the button alone.
                    extraButtonLayout.setVisibility(View.VISIBLE);
                    extraButton.setText(neutralButtonText);
                    extraButton.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The listener gets BUTTON_NEUTRAL, then the dialog dismisses,
                                    // matching the other two buttons.
                                    if(neutralClickListener != null) {
                                        neutralClickListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                                    }
                                    dialog.dismiss();
                                }
                            });
                }
            }

            // A null listener leaves any cancel listener already on the dialog in place.
            if (this.cancelListener != null) {
                dialog.setOnCancelListener(this.cancelListener);
            }
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);

            // Width in dp converted to pixels: with no setDialogWidth call this is dip2px(285),
            // which is 570 px on a screen where dip2px doubles values; the height stays whatever
            // the window attributes already hold.
            params.width = DensityUtil.dip2px(context, dialogWidth > 0 ? dialogWidth : DEFAULT_WIDTH);
            // Passes the window attributes, now carrying the computed width, as the root view's
            // layout params after all views are filled.
            dialog.setContentView(mRootView, params);

            dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
            dialog.setCancelable(this.cancelable);
            this.dialog = dialog;
            return dialog;
        }

        /**
         * Shows the message and applies its gravity, with 0 treated as CENTER. When no title,
         * header image or content image is visible, it adds a 30 dp top margin, so it depends on
         * those visibilities having been set earlier in create().
         */
        private void updateMessageLayout()
        {
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setGravity(this.messageGravity == 0 ? Gravity.CENTER : this.messageGravity);
            if(      (titleTextView.getVisibility() != View.VISIBLE)
                &&   (headerImageView.getVisibility() != View.VISIBLE)
                &&   (contentImageView.getVisibility() != View.VISIBLE) )
            {
                if( messageTextView.getLayoutParams() instanceof LinearLayout.LayoutParams )
                {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)messageTextView.getLayoutParams();
                    params.topMargin = DensityUtil.dip2px(this.context, 30.0f);
                }
            }
        }

        private int getLayout() {
            return R.layout.custom_dialog;
        }

        /**
         * Rebinds every view field to the given root, so each create() call points them at that
         * call's views; a lookup returns null when the root has no view with that id.
         */
        private void initView(View view) {
            headerImageView = (ImageView)view.findViewById(R.id.header_imageview);
            contentImageView = (ImageView)view.findViewById(R.id.title_tips_imageview);
            titleTextView = (TextView) view.findViewById(R.id.title_textview);
            messageTextView = (TextView) view.findViewById(R.id.message_textview);
            buttonDivider = view.findViewById(R.id.dialog_button_divider_view);
            negativeButton = (Button) view.findViewById(R.id.negative_button);
            positiveButton = (Button) view.findViewById(R.id.positive_button);
            extraButton = (Button) view.findViewById(R.id.extra_button);
            extraButtonLayout = view.findViewById(R.id.dialog_extra_button_layout);
            contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
        }
    }
}
