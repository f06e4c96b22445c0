/*
 * Encodes the app's build stage as a string for templates: "2" for TEST, "1" for PRE and "0" for
 * ONLINE.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class StageCodeFunction extends com.taobao.android.dinamicx.expression.parser.a_2 {

    public static final long serialVersionUID = 2264982092500251027L;

    @Override
    public Object evalWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        Stage stage = MilavanApplication.getInstance().getStage();

        if(Stage.TEST == stage) {
            return "2";
        } else if(Stage.PRE == stage) {
            return "1";
        } else if(Stage.ONLINE == stage) {
            return "0";
        }
        // Any other stage, including null, also reports "0".
        return "0";
    }
}
