/*
 * Supplies DinamicX with SimpleDraweeView image views and loads web images into them: URLs that
 * ImageLoaderTempUtil accepts go through it alone, otherwise the view gets no fade, center-crop
 * scaling, an optional placeholder and setImageURI.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.imageloader.ImageLoaderTempUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.android.dinamicx.widget.IDXWebImageInterface;

public class DxImageViewFactory implements IDXWebImageInterface {
    @Override
    public ImageView buildView(Context context) {
        return new SimpleDraweeView(context);
    }

    @Override
    public void setImage(ImageView imageView, String imageUrl, DXImageWidgetNode.b imageLoadOptions) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        if (ImageLoaderTempUtil.getInstance().canLoad(imageUrl)) {
            ImageLoaderTempUtil.getInstance().loadImage(imageView, imageUrl);
            return;
        }
        // No return follows the animated load, so an .apng URL is also passed to setImageURI
        // below; a failure here is only logged and the static path still runs.
        if (imageUrl.contains(".apng")) {
            try {
                MilavanLogger.d("GuoGuoDXImageViewImpl", "load apng");
                ImageLoaderSupport.getInstance().loadAnimateImage(imageView, imageUrl);
            } catch (Exception e) {
                MilavanLogger.e("GuoGuoDXImageViewImpl", "apng load error:" + e.getMessage());
            }
        }
        // The cast needs a view made by buildView; any other ImageView throws ClassCastException.
        SimpleDraweeView sImageView = (SimpleDraweeView) imageView;
        sImageView.getHierarchy().setFadeDuration(0);
        sImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // A zero Jn skips the placeholder.
        if (imageLoadOptions != null && imageLoadOptions.Jn != 0) {
            sImageView.getHierarchy().setPlaceholderImage(imageLoadOptions.Jn);
        }
        sImageView.setImageURI(imageUrl);

    }
}
