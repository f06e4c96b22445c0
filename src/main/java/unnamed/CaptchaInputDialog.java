package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.InputAuthCodeDialogDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.commonlibrary.popupui.view.GGInputAuthCodeContentView;
import com.milavan.wireless.core.R;
import com.milavan.wireless.uikit.view.textview.NumberAuthCodeInputView;

/**
 * Builder for the verification-code dialog: title, text, the code boxes and a resend link that
 * counts down before it can be tapped again.
 */
public class CaptchaInputDialog extends BaseDialogBuilder {

    private InputAuthCodeDialogDto inputDto;

    public CaptchaInputDialog(Context context) {
        super(context);
        // The cast throws ClassCastException unless dialogDto is an InputAuthCodeDialogDto, so
        // createDto must keep returning one.
        inputDto = (InputAuthCodeDialogDto) dialogDto;
    }

    public CaptchaInputDialog setTitle(String title) {
        inputDto.setTitle(title);
        // Every setter returns this so the calls can be chained.
        return this;
    }

    public CaptchaInputDialog setContent(String content) {
        inputDto.setContent(content);
        return this;
    }

    /** Seconds before resend can be tapped, counted from when the dialog is built. */
    public CaptchaInputDialog setCountDownTime(int countDownTime) {
        // Stored on the DTO only; startCountDown is the way to restart the timer of a dialog
        // already shown.
        inputDto.setCountDownTime(countDownTime);
        return this;
    }

    public CaptchaInputDialog setCaptchaListener(NumberAuthCodeInputView.OnCaptchaListener listener) {
        inputDto.setFinishListener(listener);
        return this;
    }

    public CaptchaInputDialog setResendClickListener(View.OnClickListener listener) {
        inputDto.setResendListener(listener);
        return this;
    }

    /** Starts the resend countdown again, e.g. after the code was sent once more. */
    public void startCountDown(int countDownTime) {
        ((GGInputAuthCodeContentView) contentView).restartTimer(countDownTime);
    }

    /** Empties the code boxes, e.g. after a wrong code. */
    public void clearText() {
        ((TextView) contentView.findViewById(R.id.et_captcha)).setText("");
    }

    @NonNull
    @Override
    protected GuoguoDialogBaseDto createDto() {
        // Starts with four null arguments and 60; the setters above overwrite the DTO's fields.
        return new InputAuthCodeDialogDto(null, null, null, null, 60);
    }

    @NonNull
    @Override
    protected GGBaseDialogContentView createContentView() {
        // startCountDown casts contentView to this type, so the two must change together.
        return new GGInputAuthCodeContentView(mContext);
    }
}
