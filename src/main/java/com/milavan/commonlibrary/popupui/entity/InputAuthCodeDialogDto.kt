/*
 * Holds the settings for a dialog that asks for an auth code: its texts, its resend and input
 * callbacks, and the countdown length in seconds.
 */
package com.milavan.commonlibrary.popupui.entity

import android.view.View

import com.milavan.wireless.uikit.view.textview.NumberAuthCodeInputView

import java.io.Serializable

data class InputAuthCodeDialogDto(
    var title: String?,
    var content: String?,
    var resendListener: View.OnClickListener?,
    var finishListener: NumberAuthCodeInputView.OnCaptchaListener?,
    var countDownTime:Int = 60
) : GuoguoDialogBaseDto(), Serializable
