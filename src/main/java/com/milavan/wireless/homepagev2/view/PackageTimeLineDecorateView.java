/*
 * Draws the timeline strip beside a package card from a PackageDecoratorLineDTO: a top segment, a
 * bottom segment, a node icon, a coloured dot and a column of tag images. setData drives it. A
 * null decorator hides the whole view; otherwise each part is shown or hidden by whether its field
 * is filled. Colours go through parseColor, which accepts 0x-prefixed strings and falls back to a
 * light grey when parsing fails. Tag images load asynchronously, and each one resizes its own view
 * when its bitmap arrives.
 */
package com.milavan.wireless.homepagev2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.cnintl.biz.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.homepagev2.entity.PackageDecoratorLineDTO;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;

public class PackageTimeLineDecorateView extends RelativeLayout {
    private static final String TAG = "PackageTimeLineDecorate";

    public PackageTimeLineDecorateView(Context context) {
        this(context, null);
    }

    public PackageTimeLineDecorateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so the layout is inflated once per instance
     * whichever constructor is used.
     */
    public PackageTimeLineDecorateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initViews();
    }

    private FrameLayout topLine;
    private FrameLayout bottomLine;
    private AnyImageView nodeIconView;
    private LinearLayout tagListLayout;
    private RelativeLayout decoratorRoot;
    private View roundDefaultView;
    private Context mContext;

    private void initViews() {
        // This view is the parent, so the layout's children attach directly under this
        // RelativeLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.package_info_eta_line_item, this);//root view
        decoratorRoot = findViewById(R.id.decorator_line_root);
        topLine = findViewById(R.id.line_top);
        bottomLine = findViewById(R.id.line_bottom);
        nodeIconView = findViewById(R.id.iv_icon);
        tagListLayout = findViewById(R.id.layout_tag_list);
        roundDefaultView = findViewById(R.id.round_default);
    }

    public void setData(PackageDecoratorLineDTO packageDecorator) {
        if (packageDecorator == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // The dot appears only when pointColor is set and there are no tag icons. With tags it
        // becomes INVISIBLE and still takes its space.
        if (TextUtils.isEmpty(packageDecorator.pointColor) || (packageDecorator.tagIconList != null && !packageDecorator.tagIconList.isEmpty())) {
            roundDefaultView.setVisibility(View.INVISIBLE);
        } else {
            // mutate() gives this view its own drawable state, so setting the colour does not
            // recolour the same drawable on other cards. The cast requires the resource to be a
            // GradientDrawable.
            GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.package_item_eta_round_divider).mutate();
            gradientDrawable.setColor(parseColor(packageDecorator.pointColor));
            roundDefaultView.setBackgroundDrawable(gradientDrawable);
            roundDefaultView.setVisibility(View.VISIBLE);
        }
        // A missing colour makes a segment INVISIBLE rather than GONE, so it still takes space in
        // the layout.
        if (!TextUtils.isEmpty(packageDecorator.preColor)) {
            topLine.setVisibility(View.VISIBLE);
            topLine.setBackgroundColor(parseColor(packageDecorator.preColor));
        } else {
            topLine.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(packageDecorator.groupColor)) {
            bottomLine.setVisibility(View.VISIBLE);
            bottomLine.setBackgroundColor(parseColor(packageDecorator.groupColor));
        } else {
            bottomLine.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(packageDecorator.nodeIcon)) {
            nodeIconView.setVisibility(View.VISIBLE);
            ImageLoaderSupport.getInstance().loadImage(nodeIconView, packageDecorator.nodeIcon);
        } else {
            nodeIconView.setVisibility(View.GONE);
        }
        if (packageDecorator.tagIconList != null && !packageDecorator.tagIconList.isEmpty()) {
            tagListLayout.setVisibility(VISIBLE);
            // Old tag views are removed first, otherwise a reused strip would keep the previous
            // card's icons.
            tagListLayout.removeAllViews();
            for (int i = 0, count = packageDecorator.tagIconList.size(); i < count; i++) {
                AnyImageView tagIcon = new AnyImageView(mContext);
                tagIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                tagIcon.setLayoutParams(new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT));
                // A 2 dp gap goes under every tag except the last. For example, three tags get
                // gaps under the first two.
                if (i < count - 1) {
                    ((MarginLayoutParams) tagIcon.getLayoutParams()).bottomMargin = DensityUtil.dip2px(mContext, 2);
                }
                // The callback may run off the UI thread, so the view is resized and filled
                // through UIThreadUtil.
                ImageLoaderSupport.getInstance().loadImage(packageDecorator.tagIconList.get(i), new ILoadCallback() {

                    @Override
                    public void onCompleted(final Bitmap bitmap, String s) {
                        // Empty, recycled or null results are ignored, and failures do nothing, so
                        // the tag view keeps its WRAP_CONTENT height and shows no image.
                        if (bitmap != null && !bitmap.isRecycled() && !TextUtils.isEmpty(s)) {
                            UIThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ViewGroup.LayoutParams layoutParams = tagIcon.getLayoutParams();
                                    if (layoutParams != null) {
                                        // The height keeps the bitmap's aspect ratio at a fixed 14
                                        // dp width rather than the view's actual width. If 14 dp
                                        // is 42 px, a 100x40 bitmap gives 40 * 42 / 100 = 16 px
                                        // after integer division.
                                        layoutParams.height = bitmap.getHeight() * DensityUtil.dip2px(mContext, 14) / bitmap.getWidth();
                                    }
                                    tagIcon.setImageBitmap(bitmap);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {

                    }
                });
                tagListLayout.addView(tagIcon);
            }
        } else {
            tagListLayout.setVisibility(GONE);
        }
    }

    /**
     * Every "0x" becomes "#", so "0xFF8800" parses as "#FF8800". On any failure, including a null
     * input throwing inside the first try, the error is logged and #EDEDED is returned, with white
     * as a last fallback.
     */
    public int parseColor(String strColor) {
        int color;
        try {
            color = Color.parseColor(strColor.replace("0x", "#"));
        } catch (Throwable throwable) {
            ServiceLocator.instance.getLog().e(TAG, "parse color error: "+strColor);
            try {
                color = Color.parseColor("#EDEDED");
            } catch (Throwable throwable1) {
                ServiceLocator.instance.getLog().e(TAG, "parse color error: "+strColor);
                color = Color.WHITE;
            }
        }
        return color;
    }

}
