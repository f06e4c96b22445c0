/*
 * Shows a verification-code input as a row of drawn cells, with a transparent, cursorless EditText
 * stretched over the whole view to receive the keyboard input. Each text change goes through
 * onInputChanged, which stores up to codeLength characters in inputText, rebuilds the row in the
 * centered LinearLayout through refreshCells, and reports to the OnFinishListener. setData sets
 * the length, input type, the optional left and right labels and the spacing. It must run after
 * construction, because init creates both the EditText and the container it uses. After setData,
 * the first cell view built while a label is present may lower the shared textSize so the labels
 * fit the width computed there.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.utils.DensityUtil;

/**
 * 验证码输入自定义控件
 */
public class DxInputAuthView extends RelativeLayout {

    /**
     * Captured once at construction; dpToPx multiplies by it, so it is the display's pixels per
     * dp.
     */
    private final float density = getResources().getDisplayMetrics().density;

    /**
     * 默认验证码的长度为2
     */
    private int codeLength = 2;

    /**
     * 键盘输入类型, 默认为数字
     */
    private int inputType = EditorInfo.TYPE_CLASS_NUMBER;

    /**
     * An empty label adds no view in refreshCells and reserves no width or gap in setData.
     */
    private String leftText = "";
    private String rightText = "";

    /**
     * Passed to each TextView in sp. createCellView can lower it in place and nothing raises it
     * again, so later rebuilds keep the reduced size.
     */
    private int textSize = 24; //文字大小

    /**
     * 默认框子之间间隙宽度0dp
     */
    private int gapWidth = 0;

    /**
     * 框框的宽度
     */
    private int cellWidth = 0;

    /**
     * 圆角弧度的半径
     */
    private int radius = 8;

    /**
     * 框框默认的背景颜色
     */
    private int normalBgColor = Color.parseColor("#F2F4F7");

    /**
     * 框框错误状态时边框的颜色
     */
    private int errorColor = Color.parseColor("#FF4040");

    /**
     * 框框错误状态时的背景色
     */
    private int filledBgColor = Color.parseColor("#FEF5F4");

    /**
     * 框框边框的宽度
     */
    private int strokeWidth = 3;

    /**
     * 离左右两边的距离
     */
    private int sidePadding = 72;

    /**
     * 文字内部距离边框的内边距
     */
    private int textPadding = 72;

    /**
     * 输入框的文字颜色
     */
    private int textColor = Color.parseColor("#00334C");

    /**
     * The only input source. It fills the view but draws nothing visible, so taps and keystrokes
     * reach it while the user sees only the cells.
     */
    private EditText editText;
    /**
     * Row of label and cell TextViews. refreshCells empties and refills it on every rebuild.
     */
    private LinearLayout container;
    /**
     * Last accepted input, at most codeLength characters; refreshCells shows character i in cell
     * i.
     */
    private String inputText = "";
    /**
     * Pixels left for both labels' text. A value of 0 means not yet computed; once set, later
     * setData calls keep the first result.
     */
    private int cellAvailableWidth = 0;

    /**
     * Set by setData and cleared by the first createCellView call that sees label text, so the
     * fitting loop runs at most once per setData.
     */
    private boolean pendingTextFit; // 标记是否需要适配文字大小

    /**
     * May be null. Gets inputFinish when the input reaches codeLength and onTextChange on every
     * change.
     */
    private OnFinishListener finishListener;

    /**
     * Every constructor calls init, so the EditText and container exist before setData or setError
     * touch them.
     */
    public DxInputAuthView(Context context) {
        super(context);
        init(context);
    }

    public DxInputAuthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DxInputAuthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DxInputAuthView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * dp 转 px
     */
    private float dpToPx(float dp) {
        // The added 0.5 makes a later int cast round to nearest: at density 3, 1.5dp gives 4.5 +
        // 0.5 = 5.0, cast to 5.
        return density * dp + 0.5f;
    }

    /**
     * 设置所有数据
     *
     * @param length      验证码长度
     * @param inputType   输入类型
     * @param leftText    左边的默认文字
     * @param rightText   最右边的文字
     * @param gapWidth    格子之间的间隙宽
     * @param cellWidth   格子的宽度
     * @param sidePadding 离左右两边边距
     * @param textPadding 文字内部边距
     * @param showCursor  为true时清空已输入的内容
     */
    public void setData(int length, int inputType, String leftText, String rightText, int gapWidth, int cellWidth, int sidePadding, int textPadding, boolean showCursor) {
        this.codeLength = length;
        // The length filter stops the EditText from holding more than length characters, which
        // keeps onInputChanged's input within codeLength in normal typing.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        if (editText != null && editText.getInputType() != inputType) {
            editText.setInputType(inputType);
        }
        // Arms one-time text fitting for the label views that refreshCells builds at the end of
        // this method.
        pendingTextFit = true;
        this.inputType = inputType;
        this.leftText = leftText;
        this.rightText = rightText;
        this.gapWidth = gapWidth;
        this.cellWidth = cellWidth;
        this.sidePadding = sidePadding;
        // sidePadding becomes this layout's own left and right padding, in pixels.
        setPadding(sidePadding, 0, sidePadding, 0);
        this.textPadding = textPadding;
        // Clears both the stored input and the EditText. setText also reaches the TextWatcher,
        // which rebuilds the cells and reports the empty text to onTextChange.
        if (showCursor) {
            inputText = "";
            editText.setText(inputText);
        }
        // Computed only on the first setData call; later calls with other sizes or labels reuse
        // the stored width.
        if (cellAvailableWidth == 0) {
            int screenWidth = DensityUtil.getScreenMetrics().widthPixels;
            int textCellCount = 0;
            // 记录文字样式存于的cell, 有几个减去几分宽度
            //先求出两个文字占用的宽
            int orginWidth = 0;
            // Both counters count non-empty labels: textCellCount adds gaps between row children,
            // and orginWidth takes away each label's padding on both sides.
            if (!TextUtils.isEmpty(leftText)) {
                textCellCount++;
                orginWidth++;
            }
            if (!TextUtils.isEmpty(rightText)) {
                textCellCount++;
                orginWidth++;
            }
            // Example with width 1080, sidePadding 72, cellWidth 150, length 2, both labels,
            // gapWidth 10, textPadding 72: 1080 - 144 - 300 - 10*3 - 2*2*72 = 318 px for both
            // labels together. If the fixed parts exceed the screen the result is negative, and
            // the fitting loop then runs textSize down to 1.
            cellAvailableWidth = screenWidth
                    - sidePadding * 2
                    - cellWidth * length
                    - gapWidth * (length + textCellCount - 1)
                    - orginWidth * 2 * textPadding;
        }
        refreshCells(false);
    }


    /**
     * Returns LinearLayout params, which refreshCells relies on when it casts them to
     * MarginLayoutParams. Cells get the fixed cellWidth, labels wrap their text, and both fill the
     * row's height.
     */
    private ViewGroup.LayoutParams cellLayoutParams(boolean isCell) {
        return new LinearLayout.LayoutParams(isCell ? cellWidth : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Cells use normalBgColor, or filledBgColor in error; labels are white. In the normal state
     * the stroke uses the cell's own fill color, so only the error state shows a visible border.
     */
    private GradientDrawable createCellBackground(boolean isCell, boolean isError) {
        @ColorInt int bgColor = isCell ? normalBgColor : Color.WHITE;  //字体或者输入框原始背景色
        if (isCell && isError) {
            bgColor = filledBgColor;
        } //是否异常，如果是异常就是预设好的背景色
        @ColorInt int stokeColor = isError ? errorColor : normalBgColor;  //输出框边框颜色，正常色或者错误色

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(bgColor);
        // Stroke is 1.5dp. Cells get a solid line (dash width 0), and labels get a 6dp dash with a
        // 6dp gap.
        drawable.setStroke((int) dpToPx(1.5f), stokeColor, isCell ? 0 : (int) dpToPx(6), !isCell ? (int) dpToPx(6) : 0);
        // radius is in dp and converted here, so 8 gives 24 px at density 3.
        drawable.setCornerRadius(dpToPx(radius));
        return drawable;
    }

    /**
     * @param isCell 是左右的文字 还是 格子
     */
    private TextView createCellView(boolean isCell) {
        TextView cellView = new TextView(getContext());
        cellView.setSingleLine(true);
        cellView.setMaxLines(1);
        cellView.setGravity(Gravity.CENTER);
        cellView.setTypeface(Typeface.DEFAULT_BOLD);
        cellView.setTextSize(textSize);
        //格子的 左右内边距为0, 文字的自定义 左右内边距
        cellView.setPadding(isCell ? 0 : textPadding, 0, isCell ? 0 : textPadding, 0);
        // Fitting is skipped while both labels are empty, and the flag then stays set for a later
        // call.
        if (pendingTextFit && (!TextUtils.isEmpty(leftText) || !TextUtils.isEmpty(rightText))) {
            pendingTextFit = false;
            TextPaint paint = cellView.getPaint();
            // Both labels are measured as one string because cellAvailableWidth is the space left
            // for the two together.
            String orgText = leftText + rightText;
            // The loop decreases textSize until the joined text fits, and the smaller size carries
            // over to every later view. If the text cannot fit, textSize stops at 1.
            while (textSize > 1 && paint.measureText(orgText) >= cellAvailableWidth) {
                textSize--;
                paint.setTextSize(dpToPx(textSize));
            }
        }
        return cellView;
    }

    /**
     * 显示失败状态的控件，字体颜色变化，背景色变化
     */
    public void setError() {
        // Rebuilds every cell in error colors with the current input still shown. The next text
        // change rebuilds with isError false, so the error look lasts only until the user types.
        refreshCells(true);
        clearText();
    }

    public void clearText() {
    }

    private void refreshCells(boolean isError) {
        // The row is rebuilt from scratch each time, so colors, text and spacing always follow the
        // current fields.
        container.removeAllViews();
        if (!TextUtils.isEmpty(leftText)) {
            TextView cellView = createCellView(false);
            cellView.setText(leftText);
            cellView.setTextColor(textColor);
            cellView.setBackground(createCellBackground(false, false));
            ViewGroup.LayoutParams params = cellLayoutParams(false);
            container.addView(cellView, params);
        }
        for (int i = 0; i < codeLength; i++) {
            TextView cellView = createCellView(true);
            cellView.setTextColor(isError ? errorColor : textColor);
            // With inputText "7" and codeLength 2, the cells show "7" and "".
            cellView.setText(inputText.length() > i ? String.valueOf(inputText.charAt(i)) : "");
            cellView.setBackground(createCellBackground(true, isError));
            ViewGroup.LayoutParams params = cellLayoutParams(true);
            container.addView(cellView, params);
        }
        if (!TextUtils.isEmpty(rightText)) {
            TextView cellView2 = createCellView(false);
            cellView2.setTextColor(textColor);
            cellView2.setText(rightText);
            cellView2.setBackground(createCellBackground(false, false));
            ViewGroup.LayoutParams params = cellLayoutParams(false);
            container.addView(cellView2, params);
        }
        // Each child after the first gets a left margin of gapWidth. With two labels and two cells
        // that is 3 gaps, matching length + textCellCount - 1 in setData.
        final int childCount = container.getChildCount();
        if (childCount > 1) {
            for (int i = 1; i < childCount; i++) {
                View view = container.getChildAt(i);
                MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
                layoutParams.setMargins(gapWidth, 0, 0, 0);
            }
        }
    }

    public void setOnFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    private void init(Context context) {
        // The EditText is added before the container, so the row draws on top of it.
        setBackgroundColor(Color.TRANSPARENT);
        initEditText(context);
        // 延迟弹出键盘
        Handler handler = new Handler(Looper.getMainLooper());
        // Runs 100 ms later on the main thread, focusing the EditText and asking the input method
        // to show the keyboard for it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(editText, 0);
            }
        }, 100);
        initContainer(context);
    }

    private void initContainer(Context context) {
        //添加一个linearlayout控制文字的显示, id唯一
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setId(View.generateViewId());
        // The row wraps its content horizontally and fills the height; the rule centers it inside
        // this view's padding.
        RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT, container.getId());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setBackgroundColor(Color.TRANSPARENT);
        addView(container, params);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 初始化editText
     */
    private void initEditText(Context context) {
        //初始化EditText, 让自定义的EditText全部隐藏但是还在, 让键盘能够输入
        editText = new EditText(context);
        // Matching the parent gives the EditText the whole view as its touch area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(editText, params);
        editText.setFocusable(true);
        editText.setInputType(inputType);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text, transparent background and a hidden cursor keep the EditText focusable
        // and able to take input while only the cells show characters.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.length() < 0) {
                    return;
                }
                // Reads the whole current text, so each change is handled as a full snapshot
                // rather than a delta.
                String text = editText.getText().toString();
                onInputChanged(text);
            }
        });
    }

    /**
     * 监听输入
     */
    private void onInputChanged(String text) {
        // Longer text is neither stored nor drawn, but onTextChange below still gets it.
        // inputFinish fires each time the length reaches codeLength; deleting one digit and typing
        // it again fires it again.
        if (text.length() <= codeLength) {
            inputText = text;
            refreshCells(false);
            if (inputText.length() == codeLength && finishListener != null) {
                finishListener.inputFinish(text);
            }
        }
        if (finishListener != null) {
            finishListener.onTextChange(text);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Callbacks made from onInputChanged on the main thread's text-change path.
     */
    public interface OnFinishListener {
        /**
         * 输入完成回调
         *
         * @param text 输入的内容
         */
        void inputFinish(String text);

        void onTextChange(String text);
    }

}
