/*
 * Evaluates a branch node by asking its children in turn and returning the first non-null answer.
 * The constructor sets both the kind field and getKind to TYPE_BRANCH.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.taobao.android.dinamicx.DXRuntimeContext;

/**
 * 分支表达式
 *
 *<p>
 * 子节点多于一个时从左到右依次求值,<br>
 * 返回第一个不为null的结果, 都为null时返回null<br>
 */
public class BranchNode extends TreeNode {

    public BranchNode() {
        super();
        kind = TYPE_BRANCH;
        setName("branch");
    }


    @Override
    public Object evaluate(@Nullable TouchEventData touchEventData, DXRuntimeContext dxRuntimeContext) {
        int size = children.size();
        // The loop runs only with two or more children, so a branch with a single child returns
        // null without evaluating it. children is read without a null check, so at least one
        // addChild call must come before evaluate.
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                TreeNode treeNode = children.get(i);
                Object result = treeNode.evaluate(touchEventData,dxRuntimeContext);
                if (result!=null){
                    return result;
                }
            }
        }
        return null;
    }

    @Override
    public byte getKind() {
        return TYPE_BRANCH;
    }
}
