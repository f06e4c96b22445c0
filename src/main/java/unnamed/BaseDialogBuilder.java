/*
 * Collects dialog settings into a DTO and a content view that the subclass supplies, then turns
 * them into a GuoguoCommonDialog on build. The constructor gets both objects through createDto and
 * createContentView, so most setters write straight into that DTO. The cancel flags and the close
 * listener wait in fields until build. build binds the DTO to the view and keeps the dialog in
 * mDialog so the button handlers can dismiss it later. Setters return this, so calls chain and end
 * with build or create.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;

import java.util.List;

/**
 * 基类弹框Builder
 */
public abstract class BaseDialogBuilder {
    /**
     * Both default to true, so the dialog can be cancelled and closed by outside taps unless the
     * caller turns these off.
     */
    private boolean mCancelable = true;
    private boolean canceledOnTouchOutside = true;
    protected IGuoguoDialog mDialog;
    protected Context mContext;
    protected GuoguoDialogBaseDto dialogDto;
    protected GGBaseDialogContentView contentView;

    private GuoguoCommonDialog.GuoguoDialogCloseListener closeListener;

    public BaseDialogBuilder(Context context) {
        // mContext is set before the two factory calls because subclasses build their content view
        // from it. These calls run before the subclass constructor body, so the subclass's own
        // fields are still unset while they run.
        this.mContext = context;
        dialogDto = createDto();
        contentView = createContentView();
    }

    public IGuoguoDialog build() {
        // No dialog can be made without a context, so callers get null here and must check for it.
        if (mContext == null) {
            return null;
        }
        // Each call makes a new dialog and replaces mDialog, so the button handlers dismiss the
        // dialog built last.
        mDialog = new GuoguoCommonDialog(mContext);
        mDialog.setCancelable(mCancelable);
        mDialog.setCloseListener(closeListener);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // If there is no content view, the dialog is returned without one and the DTO is never
        // handed over.
        if (contentView != null) {
            contentView.setData(dialogDto);
            mDialog.setContentView(contentView);
        }
        return mDialog;
    }

    /**
     * 设置是否显示关闭按钮
     */
    public BaseDialogBuilder setShowClose(boolean showClose) {
        dialogDto.showClose = showClose;
        return this;
    }

    /**
     * 设置url类型插图
     */
    public BaseDialogBuilder setTipUrl(String tipUrl) {
        dialogDto.tipUrl = tipUrl;
        return this;
    }

    /**
     * 设置drawable和mipmap中资源id, 需要先map
     */
    public BaseDialogBuilder setTipRes(int res) {
        dialogDto.tipRes = res;
        return this;
    }

    /**
     * 设置URL类型，组件的LOGO
     */
    public BaseDialogBuilder setLogoUrl(String url) {
        dialogDto.logoUrl = url;
        return this;
    }

    /**
     * 设置drawable和mipmap中资源id, 需要先map
     */
    public BaseDialogBuilder setLogoRes(int res) {
        dialogDto.logoRes = res;
        return this;
    }

    public BaseDialogBuilder setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public BaseDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public BaseDialogBuilder setDefaultMainButton(String buttonText, final DialogButtonClickListener buttonListener) {
        GuoguoDialogButtonDto mainButton = new GuoguoDialogButtonDto();
        mainButton.buttonText = buttonText;
        // The caller's action runs first and then the dialog closes; a null listener just closes
        // it. mDialog is read at click time, not when the button is set up.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.click();
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        };
        mainButton.clickListener = clickListener;
        dialogDto.defaultMainButton = mainButton;
        return this;
    }

    public BaseDialogBuilder setDefaultMinorButton(String buttonText, final DialogButtonClickListener buttonListener) {
        // Clicks behave the same as on the main button. A later call, or
        // setDefaultMinorButtonWithColor, replaces this button.
        GuoguoDialogButtonDto mainButton = new GuoguoDialogButtonDto();
        mainButton.buttonText = buttonText;
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.click();
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        };
        mainButton.clickListener = clickListener;
        dialogDto.defaultMinorButton = mainButton;
        return this;
    }

    /** The main button under the name that the permission and phone screens call it by. */
    public BaseDialogBuilder setPositiveButton(String buttonText, DialogButtonClickListener buttonListener) {
        return setDefaultMainButton(buttonText, buttonListener);
    }

    /** The minor button under the name that the permission screens call it by. */
    public BaseDialogBuilder setNegativeButton(String buttonText, DialogButtonClickListener buttonListener) {
        return setDefaultMinorButton(buttonText, buttonListener);
    }

    public IGuoguoDialog create() {
        return build();
    }

    public BaseDialogBuilder setDefaultMinorButtonWithColor(String buttonText, String textColor, final DialogButtonClickListener buttonListener) {
        GuoguoDialogButtonDto mainButton = new GuoguoDialogButtonDto();
        mainButton.buttonText = buttonText;
        mainButton.textColor = textColor;
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.click();
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        };
        mainButton.clickListener = clickListener;
        dialogDto.defaultMinorButton = mainButton;
        return this;
    }

    public BaseDialogBuilder setButtonDtos(List<GuoguoDialogButtonDto> buttonDtos) {
        // The list is stored as given, not copied, so later changes the caller makes to it show up
        // in the DTO.
        dialogDto.buttonDtos = buttonDtos;
        return this;
    }

    /**
     * 底部辅助链接
     *
     * @param buttonText    描述
     * @param clickListener 事件监听
     */
    public BaseDialogBuilder setBottomLink(String buttonText, View.OnClickListener clickListener) {
        // Unlike the main and minor buttons, this listener is stored as given and does not dismiss
        // the dialog.
        GuoguoDialogButtonDto dto = new GuoguoDialogButtonDto();
        dto.buttonText = buttonText;
        dto.clickListener = clickListener;
        dialogDto.bottomLink = dto;
        return this;
    }

    public BaseDialogBuilder setCloseListener(GuoguoCommonDialog.GuoguoDialogCloseListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    /**
     * Called from the base constructor before the subclass's fields are assigned. The result
     * becomes dialogDto, which the base setters write into without a null check.
     */
    @NonNull
    protected abstract GuoguoDialogBaseDto createDto();

    /**
     * Also called from the base constructor, after createDto; the view receives the DTO only when
     * build runs.
     */
    @NonNull
    protected abstract GGBaseDialogContentView createContentView();
}
