/*
 * Wraps an EditText in a widget node. It styles the field when the view is first obtained, and on
 * each bind it re-syncs text, color, cursor and keyboard state. Its own TextWatcher callbacks keep
 * the typed text in the public text field. Keyboard behavior comes from int attributes that
 * d(long, int) turns into booleans or "true"/"false" strings, and those values are copied from
 * another EditTextNode. Show and hide requests are posted to the view with a 100 ms delay, and a
 * touch-up listener is added only for the touchUpKeyId event.
 */
package com.milavan.wireless.widget.dx;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.core.R;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dinamicx.widget.w;

import java.lang.reflect.Field;

import unnamed.ContextFeatureGate;
import unnamed.TouchEventData;

public class EditTextNode extends w implements TextWatcher {
    public static final long showKeyboardKeyId = 2233867801761718471L;
    public static final long hideKeyboardKeyId = 8585473905290392960L;
    public static final long touchUpKeyId = 4750629620871434063L;
    public static final long NODE_TYPE_ID = -7276026705296773760L;
    public static final long noAutoFocusKeyId = -2525141262918871491L;
    public static final long flagKeyId= 5743701056053318581L;
    private boolean flag=  false ;
    private boolean noAutoFocus = false;
    /**
     * Keyboard flags are kept as the strings "true" and "false"; binding compares them with
     * TextUtils.equals, so any other value counts as false.
     */
    private String hideKeyboard= "false";

    public String text;
    private String showKeyboard = "false";
    private boolean initialized = false;
    private int cursorStyle;

    /**
     * Runs after each edit, including setText calls made during binding, so text follows the
     * field's current contents.
     */
    @Override
    public void afterTextChanged(Editable s) {
        text = s.toString();
    }


    static public class EditTextBuilder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new EditTextNode();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public DXWidgetNode build(Object o) {
        return new EditTextNode();
    }

    /**
     * Delegates first, then copies the focus and keyboard settings; a null or foreign source
     * leaves this node untouched.
     */
    @Override
    public void a(DXWidgetNode node, boolean flag) {
        if (node == null || (!(node instanceof EditTextNode))) {
            return;
        }
        super.a(node, flag);
        EditTextNode n = (EditTextNode) node;
        noAutoFocus = n.noAutoFocus;
        hideKeyboard = n.hideKeyboard;
        this.flag = n.flag;
        showKeyboard = n.showKeyboard;

    }

    @Override
    protected View d(Context context) {
        // The superclass's view is cast to EditText, and this node registers itself as its text
        // listener before styling it.
        final EditText editText = (EditText) super.d(context);
        editText.addTextChangedListener(this);
        editText.setHint(eR_2());
        editText.setHintTextColor(g("placeholderColor", 0,eQ()));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, au());
        editText.setTextColor(g("textColor",  0,dG()));
        c(editText, dP());
        b(editText, eO());

        if (!this.initialized) {
            this.initialized = true;
        }

        setCursorDrawable(context, editText, cursorStyle);

        // A zero or negative value from eP() means no practical limit, so the filter gets
        // Integer.MAX_VALUE; a value of 20, for example, caps input at 20 characters.
        if (eP() <= 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        } else {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(eP())});
        }

        // Unless auto-focus was turned off, the field is focused and the soft keyboard requested
        // 100 ms later, from a message posted to the view.
        if (!noAutoFocus) {
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, 0);
                }
            }, 100);
        }
        return editText;
    }

    /**
     * On API 29 and later the public setTextCursorDrawable is used; on older releases the private
     * TextView field mCursorDrawableRes is set by reflection. Any failure is only logged, leaving
     * the default cursor.
     */
    private void setCursorDrawable(Context context, EditText editText, int cursorStyle) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.dx_input_view_edit_cursor);
                editText.setTextCursorDrawable(drawable);
            } else {
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(editText, R.drawable.dx_input_view_edit_cursor);
            }
        } catch (Throwable t) {
            MilavanLogger.e("setCursorColor", t.getMessage());
        }
    }

    @Override
    protected void a(Context context, View view, long id) {
        super.a(context, view, id);
        // Only the touch-up event gets a listener; it reports ACTION_UP and returns false so the
        // EditText still handles the touch itself.
        if (id == touchUpKeyId && view instanceof EditText) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_UP:
                            c(new TouchEventData(touchUpKeyId));
                            break;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected void a(Context context, View view) {
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            setCursorDrawable(context, editText, cursorStyle);
            // Use the parent's stored textColor unless the gate asks for the computed style color
            try {
                // The field is looked up by name on the immediate superclass; if the lookup or
                // read fails, the exception is printed and the view's color is left as it was.
                Field declaredField = this.getClass().getSuperclass().getDeclaredField("textColor");
                declaredField.setAccessible(true);
                int color = declaredField.getInt(this);
                if (ContextFeatureGate.INSTANCE.isFeatureEnabled(context)) {
                    color = g("textColor", 0, dG());
                }
                editText.setTextColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Text is replaced only when it differs, so an unchanged bind keeps the user's cursor;
            // after a replace the cursor moves to the end, e.g. index 3 for "abc".
            String seq = this.getText().toString();
            if (!TextUtils.equals(editText.getText().toString(), seq)) {
                editText.setText(seq);
                editText.setSelection(editText.getText().length());
            }

            if (TextUtils.equals("true", showKeyboard)) {
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editText.requestFocus();
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(editText, 0);
                    }
                }, 100);
            }

            // Hiding clears focus first; the keyboard is hidden only when the context is an
            // Activity, since the window token comes from its decor view.
            if (TextUtils.equals("true", hideKeyboard)) {
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editText.clearFocus();
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            if (context instanceof Activity) {
                                imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
                            }
                        }
                    }
                }, 100);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

   

    /**
     * For all four flag keys, any nonzero value means true.
     */
    @Override
    public void d(long key, int value) {
        if (key == noAutoFocusKeyId){
            this.noAutoFocus=(value!=0);
        }else if (key == flagKeyId){
            this.flag=(value!=0);
        }else if(key == hideKeyboardKeyId){
            this.hideKeyboard=(value==0?"false":"true");
        }else if (key == showKeyboardKeyId){
            this.showKeyboard=(value == 0 ? "false":"true");
        }else{
            super.d(key,value);
        }
        // This check sits outside the else-if chain, so the cursor-style key is also forwarded to
        // the superclass's d before it is stored.
        if (key==-1990674490194665048L){
            this.cursorStyle=(value);
        }
    }

    

    



}
