/*
 * Wraps content in a SwipeMenuLayout whose hidden side holds action buttons added with
 * addSlideButton. Swiping starts disabled and is turned on by setSlideIconEnable, which also shows
 * a slide icon that opens the menu. A button can ask for a second confirmation: its first tap
 * shows a shared confirm panel and expands the menu, and tapping that panel runs the action and
 * closes the menu. When the close animation ends while sliding is enabled, the icon comes back and
 * the confirm panel is hidden again.
 */
package com.milavan.wireless.global.pkg.view

import android.annotation.TargetApi
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.milavan.cnintl.biz_global.R
import com.milavan.wireless.uikit.view.SwipeMenuLayout
import com.milavan.wireless.utils.RTLManager

class SlideView : FrameLayout {

    private lateinit var mPackageInfoContainer: SwipeMenuLayout
    private lateinit var mainContentView: LinearLayout
    private lateinit var llSlideContainer: LinearLayout
    private lateinit var ivSlide: ImageView
    /**
     * The close-animation listener reads this flag, so after setSlideIconDisable a finished close
     * no longer brings the icon back.
     */
    private var slideEnabled: Boolean = false
    private lateinit var vpSecondConfirm: ViewGroup
    private lateinit var tvSecondConfirm: TextView

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }


    /**
     * Every constructor calls this, since all lateinit views must be bound before any public
     * method touches them.
     */
    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.global_view_support_slide, this)
        mPackageInfoContainer = findViewById(R.id.package_info_container)
        mainContentView = findViewById(R.id.fl_content)

        llSlideContainer = findViewById(R.id.slide_button_container)
        ivSlide = findViewById(R.id.iv_slide)
        vpSecondConfirm = findViewById(R.id.sencond_confirm_container)
        tvSecondConfirm = findViewById(R.id.second_confim_button_desc)
        mPackageInfoContainer.setSwipeEnable(false)

        val isRtl = RTLManager.isRTL()
        // Passes true for left-to-right layouts and false for right-to-left ones, so the swipe
        // direction follows the layout direction.
        mPackageInfoContainer.setLeftSwipe(!isRtl)
    }


    fun addContentView(contentView: View) {
        mainContentView.addView(contentView)
    }


    fun addSlideButton(backgroundColor: Int, drawable: Drawable?, text: String?, needSecondConfirm: Boolean, onClickListener: View.OnClickListener) {
        // Inflating with attachToRoot false returns the item itself rather than the container, so
        // it can be configured after the explicit addView.
        val inflate = LayoutInflater.from(context).inflate(R.layout.global_view_support_slide_content_more_item, llSlideContainer, false)
        llSlideContainer.addView(inflate)
        inflate.setBackgroundColor(backgroundColor)
        val buttonIcon = inflate.findViewById(R.id.iv_slide_icon) as ImageView
        // A null drawable or null text hides that part of the button instead of leaving it empty.
        buttonIcon.visibility = if (drawable == null) View.GONE else View.VISIBLE
        if (drawable != null) {
            buttonIcon.setImageDrawable(drawable)
        }
        val buttonDesc = inflate.findViewById(R.id.confim_button_desc) as TextView
        buttonDesc.visibility = if (text == null) View.GONE else View.VISIBLE
        if (text != null) {
            buttonDesc.text = text
        }
        // All buttons share one confirm panel, so each confirming tap recolours it, relabels it
        // and replaces its click listener with this button's action.
        inflate.setOnClickListener { v ->
            if (needSecondConfirm) {
                vpSecondConfirm.setBackgroundColor(backgroundColor)
                vpSecondConfirm.visibility = VISIBLE
                tvSecondConfirm.text = "确认" + text
                // Posting defers the expand to a later main-thread turn, after the panel's
                // visibility change has been handled.
                mPackageInfoContainer.post(Runnable { mPackageInfoContainer.smoothExpand() })
                vpSecondConfirm.setOnClickListener { v ->
                    onClickListener.onClick(v)
                    // Closing here also fires the close listener, which hides the confirm panel
                    // while sliding is enabled.
                    mPackageInfoContainer.smoothClose()
                }
            } else {
                onClickListener.onClick(v)
            }
        }
    }


    fun setSlideIconDisable() {
        mPackageInfoContainer.setSwipeEnable(false)
        slideEnabled = false
        ivSlide.visibility = View.GONE
    }


    /**
     * Each call replaces both the icon click listener and the close listener. The icon is hidden
     * when the expand animation ends, and it is restored when the close animation ends.
     */
    fun setSlideIconEnable() {
        mPackageInfoContainer.setSwipeEnable(true)
        slideEnabled = true
        ivSlide.visibility = View.VISIBLE
        ivSlide.setOnClickListener {
            mPackageInfoContainer.smoothExpand()
        }
        mPackageInfoContainer.setCloseAnimEndListener(object : SwipeMenuLayout.AnimEndListener {
            override fun onCloseAnimationEnd() {
                if (slideEnabled) {
                    ivSlide.visibility = View.VISIBLE
                    vpSecondConfirm.visibility = View.GONE
                }
            }

            override fun onExpendAnimationEnd() {
                ivSlide.visibility = View.GONE
            }

        })
    }


}
