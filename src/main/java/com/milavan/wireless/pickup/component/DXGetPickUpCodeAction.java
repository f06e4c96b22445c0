package com.milavan.wireless.pickup.component;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.actions.IHomePageAction;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.pickup.GetAuthCodeUtil;
import com.milavan.wireless.pickup.datamodel.DxInputData;

/**
 * Gives the listener of a card's confirm (ggVerifyConfirm): the text typed on the card, the
 * event's first argument, is checked. On the SMS-code page (the authType that
 * GetAuthCodeUtil.sendAuthCode gives the page it opens) it is the code; on any other card it is
 * the receiver's name.
 */
public class DXGetPickUpCodeAction implements IHomePageAction {
    /**
     * Must stay equal to the authType that GetAuthCodeUtil.sendAuthCode gives the code page, or
     * codes would be checked as names.
     */
    private static final int AUTH_TYPE_SMS_CODE = 3;

    @Override
    public boolean onActionCall(ComponentAction action) {
        ComponentResult componentResult = ComponentResult.successWithNoKey(new PickUpCodeEvent() {
            @Override
            void handleCard(GetAuthCodeUtil util, Context context, DxInputData card, Object[] args) {
                // When the first argument is missing, is not a String, or is empty, nothing is
                // sent.
                String typed = args != null && args.length > 0 && args[0] instanceof String ? (String) args[0] : null;
                if (TextUtils.isEmpty(typed)) {
                    return;
                }
                // Any authType other than the SMS-code one checks the text as the receiver's name.
                if (card.bizData.authType == AUTH_TYPE_SMS_CODE) {
                    util.verifyAuthCode(context, card, card.bizData, typed);
                } else {
                    util.verifyNickName(card, card.bizData, context, typed);
                }
            }
        });
        // The listener is handed back through the result stored under the action's id.
        ComponentAction.Companion.setActionResult(action.getActionId(), componentResult);
        return false;
    }

    @Override
    public String getActionName() {
        return "DXGetPickUpCodeAction";
    }
}
