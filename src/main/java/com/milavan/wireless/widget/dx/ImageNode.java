/*
 * Binds image attributes to a CNThemeImageView. The attribute setters store URL, name, local path,
 * priority, scale type, colors, border width and corner radius, and binding pushes them to the
 * view and starts loading. The view keeps the last URL it loaded in a tag, so a bind with the same
 * non-empty URL returns early. Color strings go through ColorResolver and only successfully
 * resolved colors are applied; border width and corner radius pass through DensityUtil.dip2px.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.milavan.wireless.core.R;
import com.milavan.wireless.theme.widget.CNThemeImageView;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import unnamed.ColorResolver;

public class ImageNode extends DXWidgetNode {
    public static final long fillColorKeyId = -7838253434742695693L;
    public static final long borderColorKeyId = -414411699317053619L;
    public static final long borderWidthKeyId = -2266378298757038532L;
    public static final long cornerRadiusKeyId = -3003892564323556944L;
    public static final long imageNameKeyId = 8842287408427345805L;
    public static final long imageUrlKeyId = 3520785955321526846L;
    public static final long priorityKeyId = -6245348485448721360L;
    public static final long scaleTypeKeyId = 1015096712691932083L;
    public static final long localPathKeyId = 5324735645107935333L;
    public static final long NODE_TYPE_ID = 4508840005068325402L;
    private String fillColor;
    private String borderColor;
    private double borderWidth;
    private double cornerRadius;
    private String imageName;
    private String imageUrl;
    private int priority;
    public static final int priorityLow = 0;
    public static final int priorityHigh = 1;
    private int scaleType;
    public static final int scaleFitCenter = 0;
    public static final int scaleFitXy = 1;
    public static final int scaleCenterCrop = 2;
    private String localPath;

    static public class ImageBuilder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object o) {
            return new ImageNode();
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new ImageNode();
    }

    /**
     * instanceof is false for null, so a null source is ignored just like a node of another type.
     */
    @Override
    public void a(DXWidgetNode node, boolean flag) {
        if (!(node instanceof ImageNode)) {
            return;
        }

        super.a(node, flag);
        ImageNode n = (ImageNode) node;
        fillColor = n.fillColor;
        borderColor = n.borderColor;
        borderWidth = n.borderWidth;
        cornerRadius = n.cornerRadius;
        imageName = n.imageName;
        imageUrl = n.imageUrl;
        priority = n.priority;
        scaleType = n.scaleType;
        localPath = n.localPath;

    }

    @Override
    protected View d(Context context) {
        return new CNThemeImageView(context);
    }

    @Override
    protected void a(Context context, View view) {
        if (view == null) {
            return;
        }

        // Example: tag "a.png" with imageUrl "a.png" skips the rest; an empty or null imageUrl, or
        // no tag yet, always leads to a full bind.
        Object tagObj = view.getTag(R.id.dx_imageview_cache_tag);
        if (tagObj != null) {
            CharSequence tag = (CharSequence) tagObj;
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(imageUrl)) {
                if (TextUtils.equals(tag, imageUrl)) {
                    return;
                }
            }
        }

        // The cast relies on the view coming from d above, which creates a CNThemeImageView.
        CNThemeImageView imageView = (CNThemeImageView) view;
        imageView.setImageUrl(imageUrl);
        imageView.setImageName(imageName);
        imageView.setLocalPath(localPath);
        imageView.setPriorityType(priority);
        scaleType(imageView);
        boolean changed = false;
        // The changed flag notes whether a fill or border color was set, and only then is z called
        // with the view; width and radius alone do not trigger it.
        ColorResolver.ColorResult filColor = ColorResolver.resolveColor(fillColor);
        if (filColor != null && filColor.success) {
            cA(filColor.res);
            changed = true;
        }


        // Zero means unset, so no call is made; any other value, such as 2.5, is converted by
        // dip2px before being applied.
        if (borderWidth != 0) {
            setBorderWidth(DensityUtil.dip2px(context, (float) borderWidth));
        }

        if (cornerRadius != 0) {
            setCornerRadius(DensityUtil.dip2px(context, (float) cornerRadius));
        }
        ColorResolver.ColorResult bdColor = ColorResolver.resolveColor(borderColor);
        if (bdColor != null && bdColor.success) {
            setBorderColor(bdColor.res);
            changed = true;
        }

        if (changed) {
            z(view);
        }

        imageView.loadImage();
        // The tag is stored after loading starts, so the next bind with this URL can return early.
        imageView.setTag(R.id.dx_imageview_cache_tag, imageUrl);
    }

    private void scaleType(CNThemeImageView imageView) {
        // Values other than 0, 1 and 2 leave the view's current scale type untouched.
        switch (scaleType) {
            case scaleFitCenter: {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            }
            case scaleFitXy: {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            }
            case scaleCenterCrop: {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    @Override
    protected void a(Context context, View view, long id) {
        super.a(context, view, id);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void b(long key, String value) {
        if (key == fillColorKeyId) {
            this.fillColor = value;
        } else if (key == borderColorKeyId) {
            this.borderColor = value;
        } else if (key == imageNameKeyId) {
            this.imageName = value;
        } else if (key == imageUrlKeyId) {
            this.imageUrl = value;
        } else if (key == localPathKeyId) {
            this.localPath = value;
        } else {
            super.b(key, value);
        }

    }

    @Override
    protected void a(long key, double value) {
        if (key == borderWidthKeyId) {
            this.borderWidth = value;
        } else if (key == cornerRadiusKeyId) {
            this.cornerRadius = value;
        } else {
            super.a(key, value);
        }

    }

    @Override
    protected void d(long key, int value) {
        // scaleTypeKeyId has the same value as AlphaNode.scaleTypeKeyIdA.
        if (key ==priorityKeyId) {
            this.priority = value;
        } else if (key == scaleTypeKeyId) {
            this.scaleType = value;
        } else {
            super.d(key, value);
        }

    }


    

}
