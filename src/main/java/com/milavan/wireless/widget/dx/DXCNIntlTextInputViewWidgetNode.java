/*
 * Provides a DinamicX node whose view is a TextInputForDX phone input, filled from a PhoneInputDTO
 * found under "bizData" in the node's data. Template properties arrive through b() for strings and
 * d() for ints and are stored in fields. Defaults are reported through eu() and d_4(), and a()
 * copies every stored property from a previous node of the same class. Text edits are forwarded to
 * the one static changeListener shared by all instances, so whichever listener was last assigned
 * receives updates from every input.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.dto.relation.PhoneInputDTO;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.widget.view.TextInputForDX;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DXCNIntlTextInputViewWidgetNode extends DXWidgetNode {

    public static final long PROP_INPUT_TYPE = 4100686809917705561L;
    public static final long PROP_MAX_LENGTH = -2628107586387168847L;
    public static final long PROP_UNHANDLED = 5288679823228297259L;
    public static final long PROP_HINT = 5980555813819279758L;
    public static final long PROP_INPUT_STYLE = 1205272363096125842L;
    public static final long PROP_SCENE = 19473721412211L;
    public static final long PROP_TEXT = 38178040921L;
    public static final long PROP_TEXT_COLOR = 5737767606580872653L;
    public static final long PROP_INPUT_FORMAT = -1564827143683948874L;
    public static final long PROP_TEXT_SIZE = 6751005219504497256L;
    public static final long NODE_TYPE_ID = -440121359896841845L;
    public static final int FORMAT_DEFAULT = 0;
    public static final int FORMAT_GROUPED = 1;
    public static final int FORMAT_MASKED = 2;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PASSWORD = 1;
    public static final int TYPE_IDCARD = 2;


    private int inputType = 0;
    private int inputStyle;
    private int maxLength = 0;
    /**
     * The default is the literal four-letter string "null", matching what d_4 reports for
     * PROP_HINT.
     */
    private String hint = "null";
    private String scene;
    private String text = "";
    private int textColor;
    private int inputFormat = 0;
    private int textSize;


    @Override
    public DXWidgetNode build(Object tag) {
        return new DXCNIntlTextInputViewWidgetNode();
    }


    @Override
    protected View d(Context context) {

        // A new input view is created on each call. Its callback reads changeListener at the time
        // of each edit, so a listener assigned after creation still receives updates.
        TextInputForDX textInput = new TextInputForDX(context);
        textInput.setOnChangeCallback(new TextInputForDX.OnChangeCallback() {
            @Override
            public void onChange(String value) {
                if (changeListener != null) {
                    changeListener.onUpdate(value);
                }
            }
        });
        // Of the stored properties, only textColor and textSize reach the view; the other two
        // numeric arguments are fixed. Any exception while reading or converting bizData is
        // printed and shown as a short toast, and the input is still returned without attributes.
        try {
            PhoneInputDTO data = getPhoneInputData();
            // Null data, as when bizData is missing or of another type, leaves the input without
            // attributes.
            if (data != null) {
                textInput.setInputAttribute(
                        textColor,
                        textSize,
                        11,
                        2,
                        data.phoneNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(context, "系统错误，请退出重试", Toast.LENGTH_SHORT);
        }

        return textInput;
    }

    private PhoneInputDTO getPhoneInputData() {
        // Accepts bizData either as a PhoneInputDTO or as a fastjson JSONObject converted with
        // JSON.toJavaObject. Any other type, or a missing key, gives null.
        Object tmpData = d().getData().get("bizData");
        PhoneInputDTO data = null;
        if (tmpData instanceof PhoneInputDTO) {
            data = (PhoneInputDTO) tmpData;
        } else if (tmpData instanceof JSONObject) {
            data = JSON.toJavaObject((JSONObject) d().getData().get("bizData"), PhoneInputDTO.class);
        }
        return data;
    }

    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean isNested) {

        // A null or foreign old node stops here before super.a, so nothing is copied.
        if (oldWidgetNode == null || !(oldWidgetNode instanceof DXCNIntlTextInputViewWidgetNode)) {
            return;
        }

        super.a(oldWidgetNode, isNested);

        // Hint, scene and text are copied along with the numeric properties, so a reused node
        // keeps the previous template values until new ones are set.
        DXCNIntlTextInputViewWidgetNode oldLabelValueWidgetNode = (DXCNIntlTextInputViewWidgetNode) oldWidgetNode;
        this.inputType = oldLabelValueWidgetNode.inputType;
        this.maxLength = oldLabelValueWidgetNode.maxLength;
        this.hint = oldLabelValueWidgetNode.hint;
        this.inputStyle = oldLabelValueWidgetNode.inputStyle;
        this.scene = oldLabelValueWidgetNode.scene;
        this.text = oldLabelValueWidgetNode.text;
        this.textColor = oldLabelValueWidgetNode.textColor;
        this.inputFormat = oldLabelValueWidgetNode.inputFormat;
        this.textSize = oldLabelValueWidgetNode.textSize;

    }

    @Override
    protected void a(Context context, View view) {
        super.a(context, view);
    }

    @Override
    protected void a(Context context, View view, long propertyId) {

        super.a(context, view, propertyId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void b(long index, String value) {
        // String properties not matched here fall through to the superclass, so its own attributes
        // still apply.
        if (index == PROP_HINT) {
            hint = value;
        } else if (index == PROP_SCENE) {
            scene = value;
        } else if (index == PROP_TEXT) {
            text = value;
        } else {
            super.b(index, value);
        }
    }

    @Override
    protected void d(long index, int value) {
        // PROP_UNHANDLED has no branch here, so like any other unmatched id it goes to the
        // superclass.
        if (index == PROP_INPUT_TYPE) {
            inputType = value;
        } else if (index == PROP_MAX_LENGTH) {
            maxLength = value;
        } else if (index == PROP_INPUT_STYLE) {
            inputStyle = value;
        } else if (index == PROP_TEXT_COLOR) {
            textColor = value;
        } else if (index == PROP_INPUT_FORMAT) {
            inputFormat = value;
        } else if (index == PROP_TEXT_SIZE) {
            textSize = value;
        } else {
            super.d(index, value);
        }
    }


    @Override
    public int eu(long index) {
        // Input type, max length and format report 0, matching their field initialisers. Other
        // ids, including style, color and size, use the superclass default.
        if (PROP_INPUT_TYPE == index) {
            return 0;
        } else if (PROP_MAX_LENGTH == index) {
            return 0;
        } else if (PROP_INPUT_FORMAT == index) {
            return 0;
        }
        return super.eu(index);
    }

    @Override
    public String d_4(long index) {
        // The defaults mirror the initialisers: "null" for the hint and an empty string for the
        // text. Scene falls back to the superclass default.
        if (PROP_HINT == index) {
            return "null";
        } else if (PROP_TEXT == index) {
            return "";
        }

        return super.d_4(index);
    }


    /**
     * Public and static, so it is shared by every instance and outlives any node. Setting it to
     * null stops edits from being forwarded.
     */
    public static OnChangeUpdateListener changeListener;

    public static class TextInputWidgetNodeBuilder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object tag) {
            return new DXCNIntlTextInputViewWidgetNode();
        }
    }

    public interface OnChangeUpdateListener {
        public void onUpdate(String text);
    }

}
