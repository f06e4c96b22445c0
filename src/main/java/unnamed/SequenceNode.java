/*
 * Tree node that reports TYPE_SEQUENCE from getKind. Its evaluate just defers to TreeNode, so it
 * yields the node's name without touching its children.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.taobao.android.dinamicx.DXRuntimeContext;

public class SequenceNode extends TreeNode {

    @Override
    public Object evaluate(@Nullable TouchEventData touchEventData, DXRuntimeContext dxRuntimeContext) {
        return super.evaluate(touchEventData, dxRuntimeContext);
    }

    @Override
    public byte getKind() {
        return TYPE_SEQUENCE;
    }
}
