/*
 * Plain data holder for a binding event: its type, source id, handler, expressions and extra
 * values.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class BindingEvent {
    public com.alibaba.android.bindingx.core.internal.k handler;
    public String eventType;
    public List<BindingExpression> expressions;
    public String sourceId;
    public Map<String, Object> extras;
}
