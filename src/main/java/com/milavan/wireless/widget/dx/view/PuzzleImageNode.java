/*
 * DinamicX widget node for a puzzle image. Three template attributes, gap, images and puzzle type,
 * arrive through typed setters keyed by numeric attribute ids, and ids it does not handle are
 * passed up to DXWidgetNode. Its a(DXWidgetNode, boolean) override copies the three values from
 * another PuzzleImageNode. Its d(Context) override creates a CNPuzzleImageV2View, and its
 * a(Context, View) override hands that view the values with the node's current width and height.
 * Both build and the nested builder ignore their argument and return a new empty node.
 */
package com.milavan.wireless.widget.dx.view;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class PuzzleImageNode extends DXWidgetNode {

    /**
     * NODE_TYPE_ID is the key DXComponent registers the builder under; the other ids are attribute
     * ids compared in the typed setters below, each matching the one the template uses for that
     * attribute.
     */
    public static final long NODE_TYPE_ID = -5019508856013149786L;
    public static final long GAP_ID = 519766803L;
    public static final long IMAGES_ID = 5212933991890388319L;
    public static final long PUZZLE_TYPE_ID = 5980555813819279758L;
    private int gap;
    private JSONArray images;
    private String puzzleType;
    @Override
    public DXWidgetNode build(Object param) {
        // The new node starts with gap 0 and null images and puzzleType; values arrive later
        // through the setters or the copy override.
        return new PuzzleImageNode();
    }

    @Override
    public void a(DXWidgetNode dxWidgetNode, boolean gestureEdge) {
        // Nodes of any other type are ignored entirely, and super.a is not called for them either.
        if (dxWidgetNode == null || !(dxWidgetNode instanceof PuzzleImageNode)) {
            return;
        }
        super.a(dxWidgetNode, gestureEdge);
        PuzzleImageNode puzzleImageNode = (PuzzleImageNode)dxWidgetNode;
        this.gap = puzzleImageNode.gap;
        // The JSONArray reference is shared with the source node, not copied.
        this.images = puzzleImageNode.images;
        this.puzzleType = puzzleImageNode.puzzleType;
    }

    @Override
    protected View d(Context context) {
        return new CNPuzzleImageV2View(context);
    }

    @Override
    protected void a(Context context, View view) {
        // Views that are not CNPuzzleImageV2View are left untouched, and their visibility is not
        // changed.
        if (view instanceof CNPuzzleImageV2View ) {
            ((CNPuzzleImageV2View)view).setPuzzle(images, getWidth(), getHeight(), gap, puzzleType);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void a(Context context, View view, long eventId) {
        super.a(context, view, eventId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void a(long dxAttrId, JSONArray value) {
        // Only the images id is kept here; any other JSONArray attribute goes to DXWidgetNode.
        if (dxAttrId == IMAGES_ID) {
            images = value;
        } else {
            super.a(dxAttrId, value);
        }
    }

    @Override
    protected void b(long dxAttrId, String strValue) {
        if (dxAttrId == PUZZLE_TYPE_ID) {
            // puzzleType is stored as the raw string, and a null value replaces the earlier one.
            puzzleType = strValue;
        } else {
            super.b(dxAttrId, strValue);
        }
    }

    @Override
    protected void d(long dxAttrId, int intValue) {
        if (dxAttrId == GAP_ID) {
            // gap keeps the int exactly as the template supplies it, with no unit conversion here.
            gap = intValue;
        } else {
            super.d(dxAttrId, intValue);
        }
    }

    /**
     * Builder object that creates a fresh PuzzleImageNode on each build call.
     */
    public static class PuzzleImageNodeBuilder implements IDXBuilderWidgetNode {

        public PuzzleImageNodeBuilder() {

        }

        @Override
        public DXWidgetNode build(Object tag) {
            return new PuzzleImageNode();
        }
    }

}
