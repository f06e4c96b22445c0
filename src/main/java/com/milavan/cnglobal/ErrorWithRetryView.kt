/*
 * A FrameLayout that inflates the error-with-retry layout into itself when constructed and lets
 * callers attach a click handler to that layout's retry button.
 */
package com.milavan.cnglobal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.milavan.wireless.core.R

class ErrorWithRetryView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs after whichever constructor is used, so all three constructors get the inflated
     * content.
     */
    init {
        init()
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.global_ui_error_try, this)
    }

    fun setRetryClickListener(onClick: View.OnClickListener){
        // The !! throws if the inflated layout lacks bt_retry.
        findViewById<View>(R.id.bt_retry)!!.setOnClickListener(onClick)
    }
}
