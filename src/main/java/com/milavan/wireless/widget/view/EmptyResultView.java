/*
 * Placeholder panel for empty or failed loads. It inflates empty_result_layout into itself and
 * shows some mix of a title, a title annotation, an image, annotation text and a reload button.
 * Each show method first hides all five through hideAllViews and then turns on only what it fills,
 * so nothing from an earlier call stays visible. showState maps the TYPE_ constants to string and
 * drawable resources. In the global business mode reported by GlobalBizHolder, however, init swaps
 * in a separate error view and showState only wires its retry button. setBackgroundColor and
 * setEmptyLayoutTop act on the inner root layout, not on this LinearLayout itself.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.GlobalBizHolder;
import com.milavan.wireless.core.R;

public class EmptyResultView extends LinearLayout {

    /**
     * Groups are spaced 0x1000 apart, with related codes at +1 (TYPE_ERROR_SERVER is 0x1001).
     * showState gives every code except TYPE_EMPTY the same load-error text and picture. An
     * unknown value leaves all five views hidden.
     */
    public static final int TYPE_ERROR_DEFAULT = 0;
    public static final int TYPE_ERROR_NETWORK = 1 * 0x1000;
    public static final int TYPE_ERROR_SERVER = TYPE_ERROR_NETWORK + 1;
    public static final int TYPE_ERROR_TIMEOUT = 2 * 0x1000;
    public static final int TYPE_ERROR_SYSTEM = 3 * 0x1000;
    public static final int TYPE_ERROR_DATA = TYPE_ERROR_SYSTEM + 1;

    public static final int TYPE_EMPTY = 4 * 0x1000;
    public static final int TYPE_EMPTY_ALT = TYPE_EMPTY + 1;


    private TextView titleView;
    private TextView titleAnnotationView;
    private TextView annotationView;
    private ImageView imageView;
    private Button reloadButton;

    /**
     * Inner layout that takes the background color and margins set through this view.
     */
    private LinearLayout rootLayout;

    public EmptyResultView(Context context) {
        super(context);
        init(context);
    }

    public EmptyResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflating with this as root attaches the layout's views as children; the lookups below
     * depend on those ids existing in it.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.empty_result_layout, this);
        titleView = (TextView) findViewById(R.id.empty_title_view);
        titleAnnotationView = (TextView) findViewById(R.id.empty_title_annotation_view);
        imageView = (ImageView) findViewById(R.id.empty_imageview);
        annotationView = (TextView) findViewById(R.id.empty_annotation);
        reloadButton = (Button) findViewById(R.id.reload_btn);
        rootLayout = (LinearLayout) findViewById(R.id.empty_layout);
        // Chosen once at construction: in global mode the global error view is shown and the other
        // error view is hidden for the life of this view.
        if(GlobalBizHolder.getInstance().isInGlobalBiz()) {
            findViewById(R.id.global_error_view).setVisibility(VISIBLE);
            findViewById(R.id.ll_cnintl_error).setVisibility(GONE);
        }
    }

    /**
     * 显示类型
     */
    public void showState(int errorType, ReloadListener reloadListener) {
        // Global mode is read again on each call, and errorType is ignored in this branch.
        if (GlobalBizHolder.getInstance().isInGlobalBiz()) {
            // Here, hideAllViews and the type switch are skipped, and a null reloadListener makes
            // the click do nothing.
            findViewById(R.id.bt_retry).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (reloadListener != null) {
                        reloadListener.reload();
                    }
                }
            });
        } else {
            // Hiding first keeps a title or title annotation from an earlier show call out of the
            // error states.
            hideAllViews();
            switch (errorType) {
                case TYPE_ERROR_DEFAULT:
                    showAnnotationRes(R.string.load_data_error_text);
                    showImage(R.drawable.load_data_error_pic);
                    bindReloadButton(reloadListener);
                    break;
                case TYPE_ERROR_TIMEOUT:
                    showAnnotationRes(R.string.load_data_error_text);
                    showImage(R.drawable.load_data_error_pic);
                    bindReloadButton(reloadListener);
                    break;
                case TYPE_ERROR_NETWORK:
                    showAnnotationRes(R.string.load_data_error_text);
                    showImage(R.drawable.load_data_error_pic);
                    bindReloadButton(reloadListener);
                    break;
                case TYPE_ERROR_SERVER:
                    showAnnotationRes(R.string.load_data_error_text);
                    showImage(R.drawable.load_data_error_pic);
                    bindReloadButton(reloadListener);
                    break;
                case TYPE_ERROR_SYSTEM:
                    showAnnotationRes(R.string.load_data_error_text);
                    showImage(R.drawable.load_data_error_pic);
                    bindReloadButton(reloadListener);
                    break;
                case TYPE_ERROR_DATA:
                    showAnnotationRes(R.string.load_data_error_text);
                    showImage(R.drawable.load_data_error_pic);
                    bindReloadButton(reloadListener);
                    break;
                case TYPE_EMPTY:
                    showAnnotationRes(R.string.empty_data_tip_text);
                    showImage(R.drawable.empty_data_tip_picture);
                    bindReloadButton(reloadListener);
                    break;
                case TYPE_EMPTY_ALT:
                    showAnnotationRes(R.string.load_data_error_text);
                    showImage(R.drawable.load_data_error_pic);
                    bindReloadButton(reloadListener);
                default:
                    break;
            }
        }
    }

    /**
     * Only the five content views are hidden; rootLayout and the global error views keep their
     * visibility.
     */
    private void hideAllViews() {

        titleView.setVisibility(GONE);
        titleAnnotationView.setVisibility(GONE);
        imageView.setVisibility(GONE);
        annotationView.setVisibility(GONE);
        reloadButton.setVisibility(GONE);
    }

    /**
     * Leaves the reload button hidden; a null text hides the annotation too.
     */
    public void showAnnotationWithIcon(CharSequence emptyText, int imageRes) {
        hideAllViews();
        setEmptyAnnotationText(emptyText);
        showImage(imageRes);
    }


    public void showAnnotationWithReload(CharSequence emptyText, int imageRes,
                                         ReloadListener reloadListener) {
        hideAllViews();
        setEmptyAnnotationText(emptyText);
        showImage(imageRes);
        bindReloadButton(reloadListener);
    }

    /**
     * Link movement makes clickable spans in the annotation respond to taps. hideAllViews does not
     * undo it, so it stays on for later calls.
     */
    public void showTitleIconAnnotation(CharSequence title, int imageRes, CharSequence annotation) {
        hideAllViews();
        setEmptyTitleText(title);
        showImage(imageRes);
        setEmptyAnnotationText(annotation);
        enableLinkMovement();
    }

    /**
     * Same as showTitleIconAnnotation plus the title annotation; any null text keeps its view
     * hidden.
     */
    public void showFullContent(CharSequence title, CharSequence titleAnnotation, int imageRes, CharSequence annotation) {
        hideAllViews();
        setEmptyTitleText(title);
        setEmptyTitleAnnotationTextView(titleAnnotation);
        showImage(imageRes);
        setEmptyAnnotationText(annotation);
        enableLinkMovement();
    }

    /**
     * A width or height of 0 means wrap content, other values are pixels. New params replace the
     * old ones, and the other views keep their visibility.
     */
    public void setImageWithSize(int resId, int width, int height) {
        imageView.setVisibility(VISIBLE);
        if (width == 0) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (height == 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        imageView.setImageResource(resId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        imageView.setLayoutParams(params);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Redirects the color to rootLayout so the visible panel changes color.
        rootLayout.setBackgroundColor(color);
    }

    /**
     * 居中显示
     */
    public void setEmptyLayoutTop(int topMargin, int horizontalMargin) {
        // Fills the parent, centered, with horizontalMargin on the left and right and topMargin at
        // both the top and the bottom.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.setMargins(horizontalMargin,topMargin,horizontalMargin,topMargin);
        rootLayout.setLayoutParams(params);
    }

     private void showImage(int imageRes) {
        imageView.setVisibility(VISIBLE);
        imageView.setImageResource(imageRes);
    }

    /**
     * Only null hides the view; an empty string still shows it with no text.
     */
    public void setEmptyAnnotationText(CharSequence emptyText) {
        if (emptyText == null) {
            annotationView.setVisibility(GONE);
        } else {
            annotationView.setVisibility(VISIBLE);
            annotationView.setText(emptyText);
        }
    }

    private void enableLinkMovement() {
        annotationView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Takes a string resource id, unlike the CharSequence setters.
     */
    private void showAnnotationRes(int messageStrRes) {
        annotationView.setVisibility(VISIBLE);
        annotationView.setText(messageStrRes);
    }

    public void setEmptyTitleText(CharSequence emptyText) {
        if (emptyText == null) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(emptyText);
        }
    }

    public void setEmptyTitleAnnotationTextView(CharSequence annotationText) {
        if (annotationText == null) {
            titleAnnotationView.setVisibility(GONE);
        } else {
            titleAnnotationView.setVisibility(VISIBLE);
            titleAnnotationView.setText(annotationText);
        }
    }

    private void bindReloadButton(final ReloadListener reloadListener) {
        // A null listener hides the button and clears its click handler, so a listener bound by an
        // earlier call cannot fire.
        reloadButton.setVisibility(reloadListener != null ? VISIBLE : GONE);
        reloadButton.setOnClickListener(reloadListener != null ? new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                reloadListener.reload();
            }
        } : null);
    }

    public interface ReloadListener {
        void reload();
    }
}
