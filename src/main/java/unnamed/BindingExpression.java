/*
 * Plain data holder pairing a target property with its expression string and handler.
 */
package unnamed;

public class BindingExpression {
    public com.alibaba.android.bindingx.core.internal.k handler;
    public String property;
    public String expression;
}
