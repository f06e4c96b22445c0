/*
 * Configures an image dialog. The base builder creates a GuoguoImgDialogDto and a
 * GGImgDialogContentView, and the setters here fill image-specific fields of that same DTO before
 * build hands it to the view.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoImgDialogDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.commonlibrary.popupui.view.GGImgDialogContentView;

public class ImgDialogBuilder extends BaseDialogBuilder {

    private GuoguoImgDialogDto imageDto;

    public ImgDialogBuilder(Context context) {
        super(context);
        // createDto below always returns the image DTO, so this cast succeeds. The null checks in
        // the setters only matter if a subclass overrides createDto with another type.
        if (dialogDto instanceof GuoguoImgDialogDto) {
            imageDto = (GuoguoImgDialogDto) dialogDto;
        }
    }

    /**
     * 设置标题
     */
    public ImgDialogBuilder setTitle(String title) {
        if (imageDto != null) {
            imageDto.title = title;
        }
        return this;
    }

    /**
     * 设置内容
     */
    public ImgDialogBuilder setContent(String content) {
        if (imageDto != null) {
            imageDto.content = content;
        }
        return this;
    }

    /**
     * 整段内容中的可点击的子链接
     *
     * @param spannableText 可点击字段
     * @param spannableUrl  可点击字段指向的url
     */
    public ImgDialogBuilder setSpannable(String spannableText, String spannableUrl) {
        // setSpannable and setSpannableWithListener share spannableText, so calling both keeps the
        // text from the later call while the url and the listener both stay set.
        if (imageDto != null) {
            imageDto.spannableText = spannableText;
            imageDto.spannableUrl = spannableUrl;
        }
        return this;
    }

    /**
     * 整段内容中的可点击的子链接
     *
     * @param spannableText 可点击字段
     * @param mListener  可点击字段指向的Listener
     */
    public ImgDialogBuilder setSpannableWithListener(String spannableText, View.OnClickListener mListener) {
        if (imageDto != null) {
            imageDto.spannableText = spannableText;
            imageDto.mListener = mListener;
        }
        return this;
    }

    /**
     * 设置图片地址
     */
    public ImgDialogBuilder setUrl(String url) {
        if (imageDto != null) {
            imageDto.url = url;
        }
        return this;
    }

    /**
     * 设置drawable和mipmap中资源id, 需要先map
     */
    public ImgDialogBuilder setLogoRes2(int res) {
        // It returns ImgDialogBuilder instead of the base type, so image setters can still follow
        // in a chain.
        if (imageDto != null) {
            imageDto.logoRes = res;
        }
        return this;
    }

    /**
     * 设置文本显示行数
     */
    public ImgDialogBuilder setLines(int lines) {
        if (imageDto != null) {
            imageDto.lines = lines;
        }
        return this;
    }

    /**
     * 设置是否显示关闭按钮
     */
    public ImgDialogBuilder setShowClose2(boolean showClose) {
        // Like the base setShowClose, but it returns this builder's type so the chain keeps the
        // image-specific setters.
        if (imageDto != null) {
            imageDto.showClose = showClose;
        }
        return this;
    }

    @NonNull
    @Override
    protected GuoguoDialogBaseDto createDto() {
        return new GuoguoImgDialogDto();
    }

    @NonNull
    @Override
    protected GGBaseDialogContentView createContentView() {
        return new GGImgDialogContentView(mContext);
    }
}
