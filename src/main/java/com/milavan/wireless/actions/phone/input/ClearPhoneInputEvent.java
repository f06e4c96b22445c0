/*
 * Clears the phone number field when its event fires. It looks up the dx_phone_input view from the
 * view that context.a_9() returns and sets its content to the empty string.
 */
package com.milavan.wireless.actions.phone.input;

import com.milavan.cnintl.biz.R;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.widget.view.TextInputForDX;
import com.taobao.android.dinamicx.DXRuntimeContext;

import unnamed.TouchEventData;

public class ClearPhoneInputEvent implements CNDxManager.DXEventListener {
    @Override
    public void handleEvent(TouchEventData touchEventData, Object[] args, DXRuntimeContext context) {
        try {
            TextInputForDX inputForDX = context.a_9().findViewById(R.id.dx_phone_input);
            // The lookup may find no such view, and then nothing happens. Any exception is printed
            // and ignored.
            if (inputForDX != null) {
                inputForDX.setInputContent("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
