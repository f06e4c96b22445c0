/*
 * Per-instance registry of layout builders that falls back to the shared LayoutHelperRegistry, so
 * a locally registered builder shadows a global one with the same name.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class LayoutRegistry {
    private Map<String, LayoutBuilder> typeMap = new HashMap<>();

    public void register(LayoutBuilder layoutBuilder) {
        if (layoutBuilder != null) {
            typeMap.put(layoutBuilder.getTypeName(), layoutBuilder);
        }
    }

    public LayoutBuilder resolve(String typeName) {
        if (TextUtils.isEmpty(typeName)) {
            // A null or empty type resolves as "linear"; for example, resolve("") returns the
            // local linear builder if one is registered, and otherwise the shared one.
            typeName = LayoutTypes.LINEAR;
        }
        LayoutBuilder layoutBuilder = typeMap.get(typeName);
        return layoutBuilder == null ? LayoutHelperRegistry.findType(typeName) : layoutBuilder;
    }
}
