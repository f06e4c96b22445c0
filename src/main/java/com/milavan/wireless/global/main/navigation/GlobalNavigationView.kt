/*
 * Subclasses NavigationView without adding behaviour; each of its three constructors forwards its
 * arguments unchanged to the matching superclass constructor.
 */
package com.milavan.wireless.global.main.navigation

import android.content.Context
import android.util.AttributeSet
import com.milavan.commonlibrary.navigation.NavigationView

class GlobalNavigationView : NavigationView {

    @JvmOverloads
    constructor(context: Context?) : super(context) {
    }

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    }

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
    }
}
