// Stand-in for the AliUser login SDK's agreement model (com.ali.user.mobile.register.ProtocolModel):
// the sentence before the agreements, each agreement's label and address, and their colour.
package com.ali.user.mobile.register;

import java.util.Map;

public class ProtocolModel {
    public String protocolTitle;
    public Map<String, String> protocolItems;
    public int protocolItemColor;
}
