/*
 * Replaces the title bar's left button image with the cnintl_titlebar_left_icon drawable, but only
 * when that button is an ImageView. Other button types are left unchanged.
 */
package com.milavan.wireless.cubex.utils;

import android.widget.ImageView;

import com.milavan.wireless.cubex.R;
import com.milavan.wireless.uikit.view.component.TitleBarView;

public class TitleBarUtils {


    public static void setLeftIcon(TitleBarView tbTitlebar) {
        if(tbTitlebar.getLeftBtn() instanceof ImageView){
            ImageView imageView = (ImageView) tbTitlebar.getLeftBtn();
            imageView.setImageDrawable(tbTitlebar.getResources().getDrawable(R.drawable.cnintl_titlebar_left_icon));
        }
    }
}
