/*
 * Inflates an add-phone panel whose button sends the user to one of two flows. The choice is made
 * at tap time from data held by a CubeXRecyclerController, which the owner must supply through
 * setCubeXEngine. Until that happens, taps do nothing. The first render-data item's bizData is
 * parsed into BindPhoneDTO. Its self_binding value selects the flow: the phone input screen when
 * it is absent, or BindMobileManager's add-phone dialog when it is present.
 */
package com.milavan.wireless.relation.phone.manager.view

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.cnintl.biz.R
import com.milavan.cnintl.dto.relation.BindPhoneDTO
import com.milavan.cnintl.dto.relation.BindPhoneItemDTO
import com.milavan.cnintl.dto.relation.PhoneInputDTO
import com.milavan.wireless.actions.phone.PhoneInputLauncher
import com.milavan.wireless.cubex.CubeXRecyclerController
import unnamed.BindMobileManager
import java.util.HashMap

class PhoneManagerPhoneAddV8795 : LinearLayout {
    /**
     * Null until setCubeXEngine is called; both goToBindPhone and selfBindingItem check it and
     * stop early while it is null.
     */
    private var cubeXEngine: CubeXRecyclerController? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int,
                defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView()
    }

    /**
     * Every constructor calls this, so the layout and the click listener are attached however the
     * view is created.
     */
    private fun initView() {
        LayoutInflater.from(context)
                .inflate(R.layout.layout_phone_manager_v8795_phone_add_content, this)
        this.findViewById<View>(R.id.btn_phone_add).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //添加点击事件
                goToBindPhone()
            }
        })
    }

    //跳转到绑定手机页面
    private fun goToBindPhone() {
        if (cubeXEngine == null) {
            return
        }
        // 未绑定本人号码时进入手机号输入页，否则进入绑定管理
        val self_binding = selfBindingItem
        // Missing or malformed render data also gives a null self binding and so "0", which sends
        // the user to the input screen. The same string is reused as input_type.
        val inputType = if (self_binding == null) "0" else "1"
        if (inputType == "0") {
            var params: MutableMap<String, String> = HashMap()
            params["inputType"] = inputType
            var phoneInputDTO: PhoneInputDTO = PhoneInputDTO()
            phoneInputDTO.close = ("false")
            phoneInputDTO.input_type = (inputType)
            phoneInputDTO.warn = ("false")
            PhoneInputLauncher.open(this@PhoneManagerPhoneAddV8795.context, phoneInputDTO, false)
        } else {
            // The context is cast to FragmentActivity, so this branch requires the view to be
            // hosted in one; any other context type throws ClassCastException.
            BindMobileManager.getInstance().showAddPhoneDialog(null, this@PhoneManagerPhoneAddV8795.context as FragmentActivity)
        }
    }

    /**
     * Recomputed on each access, with no caching. The chain must hold at every step: render data
     * is non-empty, item 0 is a JSONObject, and its bizData is a JSONObject. Any break in the
     * chain returns null.
     */
    private val selfBindingItem: BindPhoneItemDTO?
        get() {
            if (cubeXEngine != null && cubeXEngine!!.getRenderData() != null) {
                val dataSource = cubeXEngine!!.getRenderData()
                if (dataSource.size > 0) {
                    var data: Any? = dataSource[0]
                    if (data is JSONObject) {
                        data = (data as JSONObject).get("bizData")
                        if (data is JSONObject) {
                            val dto = com.alibaba.fastjson.JSON.toJavaObject(data as JSON, BindPhoneDTO::class.java)
                            return dto.self_binding
                        }
                    }
                }
            }
            return null
        }

    /**
     * Only a reference is stored; render data is read later, when the button is tapped, so updates
     * to the controller after this call are still seen.
     */
    fun setCubeXEngine(cubeXEngine: CubeXRecyclerController) {
        this.cubeXEngine = cubeXEngine
    }
}
