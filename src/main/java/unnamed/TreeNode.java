/*
 * Base node of an expression tree. addChild links nodes into a tree with parent back-pointers. The
 * default evaluate returns the node's name, and subclasses override evaluate and getKind. toString
 * renders a node and its descendants recursively.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 表达式树节点
 */
public class TreeNode {

    /**
     * These codes are values for kind and getKind. The base getKind always reports TYPE_NONE.
     */
    public static final byte TYPE_NONE = 0;

    public static final byte TYPE_TEXT = 1;

    public static final byte TYPE_LIST = 2;


    /**
     * @see SequenceNode
     */
    public static final byte TYPE_SEQUENCE = 3;

    public static final byte TYPE_REF = 4;

    /**
     * 分支节点
     *
     * @see BranchNode
     */
    public static final byte TYPE_BRANCH = 5;


    public static final byte TYPE_LOOP = 6;

    public static final byte TYPE_CUSTOM = 7;

    /**
     * 节点id
     */
    public long nodeId;

    /**
     * 节点名称
     */
    public String name;

    /**
     * 节点类型
     */
    public byte kind;

    /**
     * Opaque bits, touched only through getFlags and setFlags.
     */
    private short flags;

    /**
     * 子节点
     */
    public List<TreeNode> children;

    /**
     * Set only by addChild. It is package-private and never cleared.
     */
    TreeNode parent;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null child is ignored. The list is created lazily, so a leaf keeps children null. Adding
     * the same child twice lists it twice.
     */
    public void addChild(TreeNode child) {
        if (child == null) {
            return;
        }
        if (children == null) {
            children = new ArrayList<>();
        }
        child.parent = this;
        children.add(child);
    }

    /**
     * Returns the live list, so callers' changes alter the tree. A node without children returns
     * null, not an empty list.
     */
    public List<TreeNode> getChildren() {
        if (children != null) {
            return children;
        }
        return null;
    }

    /**
     * 默认返回节点名称
     */
    public Object evaluate(@Nullable TouchEventData touchEventData, DXRuntimeContext dxRuntimeContext) {
        return name;
    }

    /**
     * Returns TYPE_NONE whatever the kind field holds. Subclasses override this to report their
     * own code.
     */
    public byte getKind() {
        return 0;
    }

    public short getFlags() {
        return flags;
    }

    public void setFlags(short flags) {
        this.flags = flags;
    }

    @Override
    public String toString() {
        // Example: a node with an empty name, nodeId 7, and leaf children "a" and "b" renders as
        // "7:a:b:".
        String result = TextUtils.isEmpty(this.name) ? "" + nodeId : name;
        result += ":";
        if (children != null) {
            Iterator<TreeNode> iterator = children.iterator();
            while (iterator.hasNext()) {
                result += iterator.next().toString();
            }
        }
        return result;
    }
}
