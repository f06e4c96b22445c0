/*
 * Draws the timeline column beside a package card from a decorator DTO: a top segment, a bottom
 * segment, either a round node or a node icon, and a vertical stack of tag images. setData shows
 * or hides each piece depending on whether its field is set. parseHexColor turns the DTO's color
 * strings into color ints, with a fallback color when parsing fails. Tag images load
 * asynchronously, and each one gets its bitmap and a height scaled from its width once loading
 * completes.
 */
package com.milavan.wireless.global.main.fragment.home.view;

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
import com.milavan.cnintl.biz_global.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.homepagev2.entity.PackageDecoratorLineDTO;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;

public class GlobalPackageTimeLineDecorateView extends RelativeLayout {

    private static final String TAG = "PackageTimeLineDecorate";
    private Context mContext;
    private RelativeLayout lineRoot;
    private FrameLayout topLine;
    private FrameLayout bottomLine;
    private AnyImageView nodeIconView;
    private LinearLayout tagListLayout;
    private View defaultRoundView;

    public GlobalPackageTimeLineDecorateView(Context context) {
        this(context, null);
    }

    public GlobalPackageTimeLineDecorateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalPackageTimeLineDecorateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Children are inflated and looked up in the constructor, so setData can be called as soon
        // as the view exists.
        initViews();
    }

    private void initViews() {
        // The layout is inflated with this view as its parent and attached to it.
        LayoutInflater.from(getContext()).inflate(R.layout.global_package_info_eta_line_item, this);

        lineRoot = (RelativeLayout) findViewById(R.id.decorator_line_root);
        topLine = (FrameLayout) findViewById(R.id.line_top);
        bottomLine = (FrameLayout) findViewById(R.id.line_bottom);
        nodeIconView = (AnyImageView) findViewById(R.id.iv_icon);
        tagListLayout = (LinearLayout) findViewById(R.id.layout_tag_list);
        defaultRoundView = findViewById(R.id.round_default);
    }

    public void setData(PackageDecoratorLineDTO lineDTO) {
        // A null DTO hides the whole column and leaves the children as they were.
        if (lineDTO == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        //设置节点颜色
        if (!TextUtils.isEmpty(lineDTO.pointColor) && (lineDTO.tagIconList == null || lineDTO.tagIconList.isEmpty())) {
            // The cast assumes the drawable resource is a shape. The drawable is mutated so its
            // color does not affect other users of that drawable.
            GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.global_package_item_eta_round_divider).mutate();
            // The round node shows only when pointColor is set and there are no tag icons.
            // Otherwise it becomes INVISIBLE, which keeps its space in the layout.
            drawable.setColor(parseHexColor(lineDTO.pointColor));
            defaultRoundView.setBackgroundDrawable(drawable);
            defaultRoundView.setVisibility(View.VISIBLE);
        } else {
            defaultRoundView.setVisibility(View.INVISIBLE);
        }
        //设置上方时间轴
        if (!TextUtils.isEmpty(lineDTO.preColor)) {
            topLine.setVisibility(View.VISIBLE);
            // A missing color makes a segment INVISIBLE rather than GONE, so the column keeps its
            // shape.
            topLine.setBackgroundColor(parseHexColor(lineDTO.preColor));
        } else {
            topLine.setVisibility(View.INVISIBLE);
        }

        //设置下方时间轴
        if (!TextUtils.isEmpty(lineDTO.groupColor)) {
            bottomLine.setVisibility(View.VISIBLE);
            bottomLine.setBackgroundColor(parseHexColor(lineDTO.groupColor));
        } else {
            bottomLine.setVisibility(View.INVISIBLE);
        }

        //设置节点图标
        if (!TextUtils.isEmpty(lineDTO.nodeIcon)) {
            nodeIconView.setVisibility(View.VISIBLE);
            // The node icon is loaded only when a URL is set; otherwise it is removed from the
            // layout.
            ImageLoaderSupport.getInstance().loadImage(nodeIconView, lineDTO.nodeIcon);
        } else {
            nodeIconView.setVisibility(View.GONE);
        }

        //设置标签
        if (lineDTO.tagIconList == null || lineDTO.tagIconList.isEmpty()) {
            tagListLayout.setVisibility(GONE);
        } else {
            tagListLayout.setVisibility(VISIBLE);
            // Old tags are removed first so that binding again does not stack icons.
            tagListLayout.removeAllViews();
            final int size = lineDTO.tagIconList.size();
            for (int i = 0; i < size; i++) {
                final AnyImageView tagIcon = new AnyImageView(mContext);
                tagIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                tagIcon.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Every icon except the last gets a 2 dp gap below it.
                if (i < size - 1) {
                    ((ViewGroup.MarginLayoutParams) tagIcon.getLayoutParams()).bottomMargin = DensityUtil.dip2px(mContext, 2);
                }
                ImageLoaderSupport.getInstance().loadImage(lineDTO.tagIconList.get(i), new ILoadCallback() {
                    @Override
                    public void onCompleted(final Bitmap bitmap, String url) {
                        // A null or recycled bitmap, or an empty URL, leaves the icon at its
                        // default wrap-content height with no image.
                        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(url)) {
                            return;
                        }
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // For example, a 40×20 bitmap at a density where 14 dp is 42 px
                                // gets a height of 20×42/40 = 21 px. The multiplication happens
                                // before the integer division.
                                ViewGroup.LayoutParams params = tagIcon.getLayoutParams();
                                if (params != null) {
                                    // 按宽度 14dp 等比计算高度
                                    params.height = bitmap.getHeight() * DensityUtil.dip2px(mContext, 14) / bitmap.getWidth();
                                }
                                tagIcon.setImageBitmap(bitmap);
                            }
                        });
                    }

                    @Override
                    public void onFailed(Throwable throwable) {

                    }
                });
                // The icon is added right away and takes its image and height only when the load
                // completes.
                tagListLayout.addView(tagIcon);
            }
        }
    }

    /**
     * "0x" is rewritten to "#" before parsing. Any failure, including a null string whose replace
     * call throws, is logged and falls back to #EDEDED, and to white if that fallback also fails.
     */
    public int parseHexColor(String hexColor) {
        try {
            return Color.parseColor(hexColor.replace("0x", "#"));
        } catch (Throwable e) {
            ServiceLocator.INSTANCE.getLog().e(TAG, "parse color error: " + hexColor);
            try {
                return Color.parseColor("#EDEDED");
            } catch (Throwable th) {
                ServiceLocator.INSTANCE.getLog().e(TAG, "parse color error: " + hexColor);
                return Color.WHITE;
            }
        }
    }
}
