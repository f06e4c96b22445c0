// Stand-in for DinamicX's text-input node (com.taobao.android.dinamicx.widget, obfuscated name w;
// members as the app's input nodes call them): it renders into an EditText with its text, hint and
// hint colour, text size and colour, alignment, keyboard and maximum length.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

public class w extends x {
    /** Alignments of textGravity. */
    public static final int GRAVITY_LEFT = 0, GRAVITY_CENTER = 1, GRAVITY_RIGHT = 2;
    /** Keyboards of keyboardType. */
    public static final int KEYBOARD_TEXT = 0, KEYBOARD_NUMBER = 1, KEYBOARD_PHONE = 2, KEYBOARD_EMAIL = 3;

    private String placeholder;
    private int placeholderColor = 0xFF999999;
    private float textSize = 42f;
    private int textColor = 0xFF333333;
    private int textGravity = GRAVITY_LEFT;
    private int keyboardType = KEYBOARD_TEXT;
    private int maxLength;

    @Override
    public DXWidgetNode build(Object context) {
        return new w();
    }

    @Override
    public void a(DXWidgetNode source, boolean deepClone) {
        super.a(source, deepClone);
        if (source instanceof w) {
            w other = (w) source;
            placeholder = other.placeholder;
            placeholderColor = other.placeholderColor;
            textSize = other.textSize;
            textColor = other.textColor;
            textGravity = other.textGravity;
            keyboardType = other.keyboardType;
            maxLength = other.maxLength;
        }
    }

    @Override
    protected View d(Context context) {
        EditText editText = new EditText(context);
        editText.setBackground(null);
        return editText;
    }

    @Override
    protected void a(Context context, View view) {
        if (!(view instanceof EditText)) {
            return;
        }
        EditText editText = (EditText) view;
        editText.setText(text);
        editText.setHint(placeholder);
        editText.setHintTextColor(placeholderColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setTextColor(textColor);
        c(editText, textGravity);
        b(editText, keyboardType);
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    /** Aligns the text as textGravity says, centred vertically. */
    protected void c(EditText editText, int gravity) {
        int horizontal = gravity == GRAVITY_CENTER ? Gravity.CENTER_HORIZONTAL
                : gravity == GRAVITY_RIGHT ? Gravity.END : Gravity.START;
        editText.setGravity(horizontal | Gravity.CENTER_VERTICAL);
    }

    /** Shows the keyboard keyboardType names. */
    protected void b(EditText editText, int type) {
        switch (type) {
            case KEYBOARD_NUMBER:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case KEYBOARD_PHONE:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case KEYBOARD_EMAIL:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    public void setPlaceholder(String placeholder) { this.placeholder = placeholder; }

    public void setPlaceholderColor(int color) { this.placeholderColor = color; }

    public void setTextSize(float px) { this.textSize = px; }

    public void setTextColor(int color) { this.textColor = color; }

    public void setTextGravity(int gravity) { this.textGravity = gravity; }

    public void setKeyboardType(int type) { this.keyboardType = type; }

    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }

    /** The hint. */
    public String eR_2() { return placeholder; }

    /** The hint's colour. */
    public int eQ() { return placeholderColor; }

    /** The text size in pixels. */
    public float au() { return textSize; }

    /** The text colour. */
    public int dG() { return textColor; }

    /** The alignment. */
    public int dP() { return textGravity; }

    /** The keyboard. */
    public int eO() { return keyboardType; }

    /** The maximum length; 0 or less for none. */
    public int eP() { return maxLength; }
}
