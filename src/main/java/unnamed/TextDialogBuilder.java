/*
 * Configures a text dialog. The base builder creates a GuoguoTextDialogDto and a
 * GGTextDialogContentView, and these setters write the title, content, clickable links, colors,
 * gravity and padding into that DTO, which build later binds to the view.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoTextDialogDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.commonlibrary.popupui.view.GGTextDialogContentView;

public class TextDialogBuilder extends BaseDialogBuilder {

    private GuoguoTextDialogDto textDto;

    public TextDialogBuilder(Context context) {
        super(context);
        // createDto below always returns the text DTO, so this cast sets textDto. Several setters
        // further down use textDto without checking it for null.
        if (dialogDto instanceof GuoguoTextDialogDto) {
            textDto = (GuoguoTextDialogDto) dialogDto;
        }
    }

    public TextDialogBuilder setTitle(String title) {
        if (textDto != null) {
            textDto.title = title;
        }
        return this;
    }

    public TextDialogBuilder setContent(String content) {
        if (textDto != null) {
            textDto.content = content;
        }
        return this;
    }

    /**
     * 整段内容中的可点击的子链接
     *
     * @param spannableTexts 可点击字段
     * @param spannableUrls  可点击字段指向的url
     */
    public TextDialogBuilder setSpannableTexts(String[] spannableTexts, String[] spannableUrls) {
       // Goes through the colored variant with no per-link colors, so it also turns on multi-link
       // mode.
       return setSpannableTextsWithColors(spannableTexts, spannableUrls, null);
    }

    /**
     * 整段内容中的可点击的子链接
     *
     * @param spannableTexts 可点击字段
     * @param spannableUrls  可点击字段指向的url
     */
    public TextDialogBuilder setSpannableTextsWithColors(String[] spannableTexts, String[] spannableUrls, String[] spannableTextColors) {
        if (textDto != null) {
            // Turns on multi-link mode. The three arrays are stored as given, without copying them
            // or comparing their lengths.
            textDto.useMultiSpannable = true;
            textDto.spannableTexts = spannableTexts;
            textDto.spannableUrls = spannableUrls;
            textDto.spannableTextColors = spannableTextColors;
        }
        return this;
    }

    /**
     * 设置可点击字段的颜色
     *
     * @param spannableTextColor 可点击字段的颜色
     */
    public TextDialogBuilder setSpannableTextColor(String spannableTextColor) {
        if (textDto != null) {
            // A single color for the clickable text, stored in a field separate from the per-link
            // array that setSpannableTextsWithColors sets.
            textDto.spannableTextColor = spannableTextColor;
        }
        return this;
    }


    /**
     * 设置文本大小
     */
    public TextDialogBuilder setContentSize(int contentSize) {
        textDto.contentSize = contentSize;
        return this;
    }

    /**
     * 设置文本颜色
     */
    public TextDialogBuilder setContentColor(String contentColor) {
        textDto.contentColor = contentColor;
        return this;
    }

    /**
     * 设置标题颜色
     */
    public TextDialogBuilder setTitleColor(String titleColor) {
        textDto.titleColor = titleColor;
        return this;
    }

    /**
     * 设置文本占位
     */
    public TextDialogBuilder setGravity(int gravity) {
        textDto.gravity = gravity;
        return this;
    }

    public TextDialogBuilder setContentGravity(int gravity) {
        // Alias for setGravity; both write the same gravity field.
        return setGravity(gravity);
    }

    /**
     * 设置paddings
     */
    public TextDialogBuilder setPadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        // All four sides are set in one call, so a caller changing one side must pass the other
        // three again.
        textDto.leftPadding = leftPadding;
        textDto.topPadding = topPadding;
        textDto.rightPadding = rightPadding;
        textDto.bottomPadding = bottomPadding;
        return this;
    }

    @NonNull
    @Override
    protected GuoguoDialogBaseDto createDto() {
        return new GuoguoTextDialogDto();
    }

    @NonNull
    @Override
    protected GGBaseDialogContentView createContentView() {
        return new GGTextDialogContentView(mContext);
    }
}
