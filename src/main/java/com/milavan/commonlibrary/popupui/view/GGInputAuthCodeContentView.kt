/*
 * Shows a dialog body where the user types an auth code and can ask for a new one. The resend text
 * counts down and can only be tapped once the countdown ends. getSubContentView inflates the
 * layout and sets up the views. setData must come after it, because each view update is skipped
 * while its view is still null. setData fills in the texts, starts the countdown and keeps the
 * caller's listeners. Input events from the code field and taps on the resend text are passed on
 * to those listeners. restartTimer starts the countdown again, for example after a resend.
 */
package com.milavan.commonlibrary.popupui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto
import com.milavan.commonlibrary.popupui.entity.InputAuthCodeDialogDto
import com.milavan.commonlibrary.utils.MultiContentGetter
import com.milavan.wireless.core.R
import com.milavan.wireless.uikit.view.textview.NumberAuthCodeInputView

open class GGInputAuthCodeContentView(context: Context) : GGBaseDialogContentView(context),
    View.OnClickListener, NumberAuthCodeInputView.OnCaptchaListener {

    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var resendView: TextView? = null
    private var captchaInputView: NumberAuthCodeInputView? = null
    /**
     * Gets tapped only after the countdown ends, and only through onClick.
     */
    private var resendListener: View.OnClickListener? = null
    private var finishListener: NumberAuthCodeInputView.OnCaptchaListener? = null
    /**
     * Holds the one running countdown; startTimer cancels it before replacing it.
     */
    private var countDownTimer: CountDownTimer? = null


    override fun getSubContentView(): View {
        val view = LayoutInflater.from(context).inflate(
            R.layout.gg_input_auth_code_layout,
            null,
            false
        );
        titleView = view.findViewById<View>(R.id.gg_dialog_title) as TextView
        contentView = view.findViewById<View>(R.id.tv_content) as TextView;
        resendView = view.findViewById<View>(R.id.tv_operation) as TextView;
        captchaInputView = view.findViewById<View>(R.id.et_captcha) as NumberAuthCodeInputView
        // Sets this class as the listener, so the input is passed on to whatever finishListener
        // setData stores later.
        captchaInputView?.setListener(this)
        // Setting a click listener makes the view clickable, so setCountDownTime must turn that
        // off again afterwards.
        resendView?.setOnClickListener(this)
        return view
    }

    override fun <D : GuoguoDialogBaseDto> setData(data: D?) {
        super.setData(data)
        // Only InputAuthCodeDialogDto data fills this view; for any other type, only the base
        // class handles it.
        if (data != null && data is InputAuthCodeDialogDto) {
            setTitle(data.title);
            setContent(data.content);
            setCountDownTime(data.countDownTime)
            resendListener = data.resendListener;
            finishListener = data.finishListener;

            setShowClose(true)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setCountDownTime(countDownTime: Int) {
        resendView?.let {
            it.setTextColor(Color.parseColor("#888888"))
            it.isClickable = false
            val format =
                MultiContentGetter.getString(R.string.cnintl_phone_manager_resend_count_down)
            it.text = String.format(format, countDownTime.toString())
        }
        startTimer(1, countDownTime)
    }

    /**
     * Only starts a new timer, so the text stays the same until the first onTick runs.
     */
    fun restartTimer(countDownTime:Int) {
        startTimer(1, countDownTime)
    }

    /**
     * Both values are in seconds. For FrameData 1 and 60 seconds, the timer runs for 60000 ms with
     * a tick every 1000 ms.
     */
    private fun startTimer(FrameData: Int, durationSeconds: Int) {
        countDownTimer?.cancel()
        countDownTimer =
            object : CountDownTimer((durationSeconds * 1000).toLong(), (FrameData * 1000).toLong()) {
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    resendView?.let {
                        it.setTextColor(Color.parseColor("#888888"))
                        it.isClickable = false
                        val format =
                            MultiContentGetter.getString(R.string.cnintl_phone_manager_resend_count_down)
                        // Integer division drops the fraction, so 59500 ms left shows as 59.
                        it.text = String.format(format, (millisUntilFinished / 1000).toString())
                    }
                }

                @SuppressLint("SetTextI18n")
                override fun onFinish() {
                    resendView?.let {
                        it.setTextColor(Color.parseColor("#0095ff"))
                        it.isClickable = true
                        val content =
                            MultiContentGetter.getString(R.string.cnintl_phone_manager_resend_simple)
                        it.text = content
                    }
                }

            }.start();
    }

    private fun setContent(content: String?) {
        if (content != null) {
            contentView?.let {
                it.text = content
            }
        }
    }

    private fun setTitle(title: String?) {
        if (title != null) {
            titleView?.let {
                it.text = title
            }
        }
    }

    override fun onCaptchaInputFinish(captcha: CharSequence?) {
        finishListener?.onCaptchaInputFinish(captcha)
    }

    override fun onCaptchaTextSize(captcha: CharSequence?, size: Int) {
        finishListener?.onCaptchaTextSize(captcha, size)
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                // Only this view's id gets through. A tap does nothing if the caller gave no
                // resend listener.
                R.id.tv_operation -> resendListener?.onClick(v)
            }
        }
    }

}
