/*
 * Process-wide map from type name to LayoutBuilder, seeded by the static block with the linear,
 * sticky, waterfall and tabcontent builders. register adds or replaces builders at run time, and
 * findType returns null for unknown names. The map is a plain HashMap with no synchronization.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class LayoutHelperRegistry {
    private static Map<String, LayoutBuilder> typeRegistry = new HashMap<>();

    static {
        addType(new LinearLayoutBuilder());
        addType(new StickyLayoutBuilder());
        addType(new WaterfallLayoutBuilder());
        addType(new TabContentLayoutBuilder());
    }

    private static void addType(LayoutBuilder layoutBuilder) {
        if (layoutBuilder != null) {
            // A later builder with the same type name replaces the earlier one.
            typeRegistry.put(layoutBuilder.getTypeName(), layoutBuilder);
        }
    }

    public static void register(LayoutBuilder layoutBuilder) {
        addType(layoutBuilder);
    }

    public static LayoutBuilder findType(String typeName) {
        return typeRegistry.get(typeName);
    }
}
