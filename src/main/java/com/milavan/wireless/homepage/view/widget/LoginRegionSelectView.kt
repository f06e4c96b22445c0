/*
 * Shows the current area on the login screen and lets the user change it. The view inflates its
 * layout and stays invisible until it is attached to a window. It only becomes visible if
 * AreaLanguageUtil returns an area, and then shows "name >". Tapping the area text opens
 * AreaLanguageSetActivity in reselect mode and asks ActivityLifecycleManager to finish other
 * activities.
 */
package com.milavan.wireless.homepage.view.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.milavan.cnintl4android.ActivityLifecycleManager
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.core.R
import com.milavan.wireless.homepage.view.activity.launch.AreaLanguageSetActivity
import com.milavan.wireless.utils.AreaLanguageUtil
import com.milavan.wireless.widget.view.CnIntlTextView

class LoginRegionSelectView : FrameLayout {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private lateinit var tvRegion: CnIntlTextView
    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.view_login_region_select, this)
        // INVISIBLE keeps the view's layout space while no area is known.
        visibility = INVISIBLE
        initView()
    }

    private fun initView() {
        // The layout must contain intl_login_area, or the non-null assertion throws during
        // construction.
        tvRegion = findViewById<CnIntlTextView>(R.id.intl_login_area)!!
        tvRegion.setOnClickListener {
            openAreaSelector()
        }
        // The hint text is read through the application instance rather than this view's context.
        findViewById<TextView>(R.id.tv_hint)!!.setText(MilavanApplication.getInstance().getText(R.string.cn_login_hint_area_select))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The area is read again on every attach, so re-attaching shows the current one. A null
        // result leaves the earlier visibility and text unchanged.
        initData()
    }

    private fun initData() {
        val currentArea = AreaLanguageUtil.getInstance().getCurrentAreaInfo()
        if (currentArea != null) {
            visibility = VISIBLE
            tvRegion.setText(currentArea.name + " >")
        }
    }

    private fun openAreaSelector() {
        val intent = Intent(context, AreaLanguageSetActivity::class.java)
        // PARAM_FROM_RESELECT set to true tells the selector it was opened from here rather than
        // at launch.
        intent.putExtra(AreaLanguageSetActivity.PARAM_FROM_RESELECT, true)
        context.startActivity(intent)
        // This runs after startActivity and names AreaLanguageSetActivity when asking for the
        // other activities to be finished.
        ActivityLifecycleManager.finishOtherActivities(AreaLanguageSetActivity::class.java.name)
    }
}
