/*
 * Compound input view that inflates a layout holding an EditText and passes each text change, as
 * the full string, to an optional OnChangeCallback. Callers push styling through
 * setInputAttribute. It caches the last color, size, max length, input type and default text it
 * applied, and it only touches the EditText for values that are nonzero and differ from that
 * cache. setInputContent writes text directly without updating the cache.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.StringUtil;

public class TextInputForDX extends FrameLayout {

    /**
     * Zero means "leave unchanged" in setInputAttribute, so no attribute can be set to zero
     * through it.
     */
    public final static int NO_VALUE = 0;
    private OnChangeCallback changeCallback;
    private EditText editText;
    private int textColor;
    private int textSize;
    private int maxLength;
    private int inputType;
    private String currentText;

    public TextInputForDX(@NonNull Context context) {
        super(context);
        initView(context);
    }


    public TextInputForDX(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TextInputForDX(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TextInputForDX(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the layout to this FrameLayout, which must contain an EditText with id et_input
        // for the lookup below.
        LayoutInflater.from(context).inflate(R.layout.dx_view_edit_text, this);
        editText = findViewById(R.id.et_input);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires for programmatic setText calls, including the default value and
                // setInputContent.
                if (changeCallback != null) {
                    changeCallback.onChange(s.toString());
                }
            }
        });
        // Every instance gets the same fixed id, replacing any id given in XML.
        setId(R.id.dx_phone_input);
    }


    public void setInputAttribute(int textColor, int textSize, int maxLength, int inputType, String defaultValue) {
        if (NO_VALUE != textColor && textColor != this.textColor) {
            this.textColor = textColor;
            editText.setTextColor(textColor);
        }
        if (NO_VALUE != textSize && textSize != this.textSize) {
            this.textSize = textSize;
            float density = this.getContext().getResources().getDisplayMetrics().density;
            // textSize is taken as pixels and divided by screen density before being passed in
            // scaled-pixel units; for example, 45 at density 3 gives 15.5.
            editText.setTextSize(textSize / density + 0.5f);
        }
        if (NO_VALUE != maxLength && maxLength != this.maxLength) {
            this.maxLength = maxLength;
            // Replaces every filter already on the EditText with just this length limit.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (NO_VALUE != inputType && inputType != this.inputType) {
            this.inputType = inputType;
            editText.setInputType(inputType);
        }
        //如果存在默认值且默认值改变，进行赋值
        if (!TextUtils.isEmpty(defaultValue) && !StringUtil.equals(defaultValue, currentText)) {
            // Reached only for a non-empty default that differs from the last default applied
            // here; text typed since is not compared, so repeating the same default does not
            // overwrite user input.
            this.currentText = defaultValue;
            editText.setText(defaultValue);
        }
    }

    public void setOnChangeCallback(OnChangeCallback callback) {
        this.changeCallback = callback;
    }

    public void setInputContent(String content) {
        editText.setText(content);
    }

    public interface OnChangeCallback {
        void onChange(String content);
    }
}
