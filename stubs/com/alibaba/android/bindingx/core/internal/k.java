// Stand-in for BindingX's expression handler type under its shipped short name
// (com.alibaba.android.bindingx.core.internal.k). The tree only keeps references to it in its
// binding holders; the BindingX animation engine is not rebuilt.
package com.alibaba.android.bindingx.core.internal;

public class k {
}
