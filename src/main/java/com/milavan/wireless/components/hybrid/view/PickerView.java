/*
 * Bottom picker panel with up to three ScrollerNumberPicker columns, a title and cancel and
 * confirm buttons, built from the weex_picker_view layout. setData stores a PickerModel, copies
 * its default indexes into selected1 to selected3 and rebuilds the children through initView,
 * which fills each column from the matching list in pickerData or hides it. When a column finishes
 * scrolling to a new index, postSelectEvent reports the change; cancel and confirm hide the panel
 * through MAnimationUtil and report through postPickEvent. Both report methods send a
 * PickerViewResultModel carrying the response context and the model's pickerKey to the
 * IPickerListener, so setData must run before any picker or button event.
 */
package com.milavan.wireless.components.hybrid.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.components.hybrid.model.PickerModel;
import com.milavan.wireless.components.hybrid.model.PickerViewResultModel;
import com.milavan.wireless.components.hybrid.utils.IPickerListener;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/***
 * 选择器弹框，支持单列/多列。
 */
public class PickerView extends LinearLayout {

    /**
     * Copied into every result so that the receiver can match it to its request; it stays empty
     * unless the owner assigns it.
     */
    public String __CN_HYBRID_RESPONSE_CONTEXT__ = "";

    private ScrollerNumberPicker picker1;
    private ScrollerNumberPicker picker2;
    private ScrollerNumberPicker picker3;
    private ArrayList<ArrayList<String>> mDataList;
    private ArrayList<Integer> mDefaultIndexes = null;

    private Set<String> mFilterProviceKey;
    private TextView btConfirm;
    private TextView btCancle;

    private TextView btTitle;

    /**
     * Last index each column reported; these are the start positions passed to setDefault and the
     * values that filter out repeated endSelect calls for the same index.
     */
    private int selected1 = 0;
    private int selected2 = 0;
    private int selected3 = 0;

    private IPickerListener pickerListener;

    /**
     * Starts true because the panel is visible when it is created; hide and show act only when
     * this flag changes.
     */
    private boolean isShow = true;

    private PickerModel mPickerModel;

    private MAnimationUtil mAnimationUtil;

    private Context context;


    @SuppressLint("NewApi")
    public PickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default, and this call makes the layout call it.
        setWillNotDraw(false);
        this.context = context;
        mAnimationUtil = new MAnimationUtil(context);
    }


    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public PickerView(Context context) {
        this(context, null);
    }

    public void setListener(IPickerListener listener) {
        pickerListener = listener;
    }

    protected TypedArray getTypedArray(Context context, AttributeSet attrs,
                                       int[] attr) {
        return context.obtainStyledAttributes(attrs, attr, 0, 0);
    }

    //固定高度为50dp的5倍;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured height ignores heightMeasureSpec and is always five times what
        // DensityUtil.dp2px returns for 50, while the width keeps the parent's measure.
        setMeasuredDimension(getMeasuredWidth(), DensityUtil.dp2px(getContext(), 50) * 5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setData(PickerModel pickerModel) {
        mPickerModel = pickerModel;
        mDataList = pickerModel.pickerData;
        mDefaultIndexes = pickerModel.defaultIndexes;

        // Indexes are applied by position, and only the entries present are written:
        // defaultIndexes [2, 0] sets selected1 to 2 and selected2 to 0 and leaves selected3 at its
        // previous value.
        if (mDefaultIndexes != null) {
            if (mDefaultIndexes.size() > 0)
                selected1 = pickerModel.defaultIndexes.get(0);

            if (mDefaultIndexes.size() > 1)
                selected2 = pickerModel.defaultIndexes.get(1);

            if (mDefaultIndexes.size() > 2)
                selected3 = pickerModel.defaultIndexes.get(2);
        }

        // inflate adds its views to this layout, so the old children are removed first; without
        // that, each setData would stack another copy of the panel.
        removeAllViews();
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.weex_picker_view, this);
        btCancle = (TextView) findViewById(R.id.picker_cancle);
        btConfirm = (TextView) findViewById(R.id.picker_confirm);

        btTitle = (TextView) findViewById(R.id.picker_title);
        if (mPickerModel != null && !TextUtils.isEmpty(mPickerModel.title)) {
            btTitle.setText(mPickerModel.title);
        }

        picker1 = (ScrollerNumberPicker) findViewById(R.id.picker1);
        picker2 = (ScrollerNumberPicker) findViewById(R.id.picker2);
        picker3 = (ScrollerNumberPicker) findViewById(R.id.picker3);

        picker1.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int index, String text) {
                // A scroll that ends on blank text reports nothing and leaves selected1 as it was.
                if (text.equals("") || text == null) {
                    return;
                }
                // Reporting only a change of index keeps the listener from getting duplicate
                // events when the same row settles again.
                if (selected1 == index) {
                    return;
                } else {
                    selected1 = index;
                    postSelectEvent();

                }

            }

            @Override
            public void selecting(int index, String text) {
            }
        });
        picker2.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int index, String text) {
                if (text.equals("") || text == null) {
                    return;
                }
                if (selected2 == index) {
                    return;
                } else {
                    selected2 = index;
                    postSelectEvent();
                }

            }

            @Override
            public void selecting(int index, String text) {
            }
        });
        picker3.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int index, String text) {
                if (text.equals("") || text == null) {
                    return;
                }
                if (selected3 == index) {
                    return;
                } else {
                    selected3 = index;
                    postSelectEvent();
                }

            }

            @Override
            public void selecting(int index, String text) {
            }
        });
        // Cancel hides the panel and then sends a result with an empty selection and didCancel set
        // to true.
        btCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                postPickEvent(false);
            }
        });

        btConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                postPickEvent(true);
            }
        });

        // A column is shown only when its list exists and is not empty; with null pickerData all
        // three columns keep their inflated visibility and get no data.
        if (mDataList != null) {
            int size = mDataList.size();
            if (size > 0) {
                ArrayList<String> firstData = mDataList.get(0);
                if (firstData != null && firstData.size() > 0) {
                    picker1.setData(firstData);
                    // setDefault follows setData so that the index refers to the list just loaded.
                    picker1.setDefault(selected1);
                    picker1.setVisibility(VISIBLE);
                } else {
                    picker1.setVisibility(GONE);
                }
            } else {
                picker1.setVisibility(GONE);
            }
            if (size > 1) {
                ArrayList<String> firstData = mDataList.get(1);
                if (firstData != null && firstData.size() > 0) {
                    picker2.setData(firstData);
                    picker2.setDefault(selected2);
                    picker2.setVisibility(VISIBLE);
                } else {
                    picker2.setVisibility(GONE);
                }
            } else {
                picker2.setVisibility(GONE);
            }
            if (size > 2) {
                ArrayList<String> firstData = mDataList.get(2);
                if (firstData != null && firstData.size() > 0) {
                    picker3.setData(firstData);
                    picker3.setDefault(selected3);
                    picker3.setVisibility(VISIBLE);
                } else {
                    picker3.setVisibility(GONE);
                }
            } else {
                picker3.setVisibility(GONE);
            }
        }
    }

    /**
     * On confirm, the indexes are read from the pickers, one per list in mDataList up to three, so
     * two lists give [picker1, picker2]; on cancel the list stays empty. mDataList and
     * mPickerModel have to be non-null here.
     */
    private void postPickEvent(boolean didDone) {
        Map<String, Object> map = new HashMap<>();
        ArrayList<Integer> selectedIndex = new ArrayList<>();
        if (didDone) {
            if (mDataList.size() > 0) {
                selectedIndex.add(picker1.getSelected());
            }
            if (mDataList.size() > 1) {
                selectedIndex.add(picker2.getSelected());
            }
            if (mDataList.size() > 2) {
                selectedIndex.add(picker3.getSelected());
            }
        }
        PickerViewResultModel result = new PickerViewResultModel();
        result.__CN_HYBRID_RESPONSE_CONTEXT__ = __CN_HYBRID_RESPONSE_CONTEXT__;
        result.pickerKey = mPickerModel.pickerKey;
        result.selectionChange = selectedIndex;
        result.didDone = didDone;
        result.didCancel = !didDone;

        if (pickerListener != null) {
            pickerListener.onClick(result);
        }
    }

    /**
     * Reads the live positions of the pickers rather than the selected fields; didDone and
     * didCancel both false mark the result as an intermediate change, not a final pick.
     */
    private void postSelectEvent() {
        Map<String, Object> map = new HashMap<>();
        ArrayList<Integer> selectedIndex = new ArrayList<>();
        if (mDataList.size() > 0) {
            selectedIndex.add(picker1.getSelected());
        }
        if (mDataList.size() > 1) {
            selectedIndex.add(picker2.getSelected());
        }
        if (mDataList.size() > 2) {
            selectedIndex.add(picker3.getSelected());
        }

        PickerViewResultModel result = new PickerViewResultModel();
        result.__CN_HYBRID_RESPONSE_CONTEXT__ = __CN_HYBRID_RESPONSE_CONTEXT__;
        result.pickerKey = mPickerModel.pickerKey;
        result.selectionChange = selectedIndex;
        result.didDone = false;
        result.didCancel = false;


        if (pickerListener != null) {
            pickerListener.onClick(result);
        }
    }

    @Deprecated
    public String getSelectedString() {
        // Joins the current texts of all three columns without separators, including columns that
        // initView hid.
        return picker1.getSelectedText() + picker2.getSelectedText() + picker3.getSelectedText();
    }

    /**
     * Below API 11 the panel is only made invisible; otherwise it slides down. Flipping isShow
     * after either path makes repeated calls do nothing.
     */
    public void hide() {
        if (mAnimationUtil != null) {
            if (isShow) {
                if (Build.VERSION.SDK_INT < 11) {
                    setVisibility(INVISIBLE);
                } else {
                    mAnimationUtil.animateHide(this);
                }
                isShow = false;
            }
        }
    }

    public void show() {
        if (mAnimationUtil != null) {
            if (!isShow) {
                if (Build.VERSION.SDK_INT < 11) {
                    setVisibility(VISIBLE);
                } else {
                    mAnimationUtil.animateBack(this);
                }
                isShow = true;
            }
        }
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Each flag goes to the column at the same position; this needs setData to have run, because
     * the pickers are only looked up in initView.
     */
    public void setPickerEnable(boolean b1, boolean b2, boolean b3) {
        picker1.setEnable(b1);
        picker2.setEnable(b2);
        picker3.setEnable(b3);
    }
}
