/*
 * Subclasses the inherited region-choice registration activity, changing only needToolbar, which
 * here always returns true.
 */
package com.milavan.wireless.login.view

import com.ali.user.mobile.register.ui.AliUserRegisterChoiceRegionActivity

class CnintlAliUserRegisterChoiceRegionActivity : AliUserRegisterChoiceRegionActivity() {

     override fun needToolbar(): Boolean {
        return true
    }
}
