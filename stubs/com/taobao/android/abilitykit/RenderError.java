// Stand-in for AbilityKit's render error (com.taobao.android.abilitykit.RenderError): what a pop
// render reports when it fails, a code and a message.
package com.taobao.android.abilitykit;

public class RenderError {
    public final int code;
    public final String message;

    public RenderError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
