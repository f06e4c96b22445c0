/*
 * Holds the shared constants of the dinamic package: string keys for data and templates, names of
 * expression functions, view type names, resource ids used as view tag keys, and one
 * ExpressionHelper instance. Most fields are static final, but VERSION_NAME, COMPILER_VERSION_KEY,
 * INTERPRETER_VERSION_KEY and IS_DEBUGABLE are plain static fields that any code in the process
 * may reassign at runtime.
 */
package com.taobao.android.dinamic;

import unnamed.ExpressionHelper;

/**
 * 类文件描述：常量类
 */
public class DinamicConstants {
    public static final String RESOURCE_PREFIX = "@";
    /**
     * Same dollar character as DOLLAR_CHAR, kept here as a String and there as a char, so a change
     * to one must be matched in the other.
     */
    public static final String VARIABLE_PREFIX = "$";
    public static final String DATA_KEY = "data";
    public static final String FESTIVAL_KEY = "festival";
    public static final String OR_OPERATOR = "or";
    public static final String TRIM_OPERATOR = "trim";
    public static final String SIZE_BY_FACTOR_KEY = "sizeByFactor";
    public static final String IS_ELDER_KEY = "isElder";
    public static final String APP_STYLE_KEY = "appstyle";
    public static String VERSION_NAME = "1.0";
    public static String COMPILER_VERSION_KEY = "__compiler_version__";
    public static String INTERPRETER_VERSION_KEY = "__interpreter_version__";
    public static final int EMPTY_VIEW_TYPE = -1;
    public static final String SCHEMA_AUTO_NAMESPACE = "http://schemas.android.com/apk/res-auto";
    public static final String NONE_NEED_BIND_CHILD = "noneNeedBindChild";

    /**
     * These ids come from the generated R class and act as keys for View.setTag(int, Object),
     * which rejects keys that are not application resource ids; ExpressionApplier, for example,
     * stores the current data on a view under SUB_DATA_ID.
     */
    public static final int PROPERTY_TAG_ID = R.id.dinamicPropertyTag;
    public static final String DEPRECATED_VIEW_TYPE = "DdeprecatedView";
    public static final String VIEW_TYPE = "DView";
    public static final String TEXT_VIEW_TYPE = "DTextView";
    public static final String FRAME_LAYOUT_TYPE = "DFrameLayout";
    public static final String LINEAR_LAYOUT_TYPE = "DLinearLayout";
    public static final String HORIZONTAL_SCROLL_LAYOUT_TYPE = "DHorizontalScrollLayout";
    public static final String IMAGE_VIEW_TYPE = "DImageView";
    public static final String COUNT_DOWN_TIMER_VIEW_TYPE = "DCountDownTimerView";
    public static final String LOOP_LINEAR_LAYOUT_TYPE = "DLoopLinearLayout";
    public static final String TEXT_INPUT_TYPE = "DTextInput";
    public static final String CHECK_BOX_TYPE = "DCheckBox";
    public static final String SWITCH_TYPE = "DSwitch";
    public static final int VIEW_TYPE_ID = R.id.dinamicViewType;
    public static final int VIEW_RESULT_ID = R.id.dinamicViewResult;
    public static final int BIND_DATA_LIST_ID = R.id.dinamicBindDataList;
    public static final int SUB_DATA_ID = R.id.dinamicSubData;
    public static final int LAYOUT_RADII_ID = R.id.dinamicLayoutRadii;
    public static final int VIEW_PARAMS_ID = R.id.dinamicViewParams;
    public static final int KEY_BOARD_LISTENER_ID = R.id.dinamicKeyBoardListener;
    public static final int TEXT_WATCHER_ID = R.id.dinamicTextWatcher;
    // 数据和模板的key
    public static final String LAYOUT_KEY = "layout";
    public static final String DEFAULT_KEY = "default";
    public final static String CONST_OPERATOR = "const";
    public final static String SUB_DATA_KEY = "subdata";
    //--------表达式function--------//
    public final static String AND_OPERATOR = "and";
    public final static String EQ_OPERATOR = "eq";
    public final static String LEN_OPERATOR = "len";
    public final static String NOT_OPERATOR = "not";
    public final static String ELSE_OPERATOR = "else";
    public final static String IF_OPERATOR = "if";
    public final static String LOWER_CASE_OPERATOR = "lc";
    public final static String UPPER_CASE_OPERATOR = "uc";
    public final static String SUBSTR_OPERATOR = "substr";
    public final static String CONCAT_OPERATOR = "concat";
    public final static String TRIPLE_OPERATOR = "triple";
    public final static String AFND_OPERATOR = "afnd";
    public final static String AGET_OPERATOR = "aget";
    public final static String DGET_OPERATOR = "dget";
    /**
     * Integer and float comparisons come in matching sets of lt, gt, lte, gte and eq, prefixed
     * with i or f.
     */
    public final static String INT_LESS_THAN_OPERATOR = "ilt";
    public final static String INT_GREATER_THAN_OPERATOR = "igt";
    public final static String INT_LESS_EQUAL_OPERATOR = "ilte";
    public final static String INT_GREATER_EQUAL_OPERATOR = "igte";
    public final static String FLOAT_LESS_THAN_OPERATOR = "flt";
    public final static String FLOAT_GREATER_THAN_OPERATOR = "fgt";
    public final static String FLOAT_LESS_EQUAL_OPERATOR = "flte";
    public final static String FLOAT_GREATER_EQUAL_OPERATOR = "fgte";
    public final static String INT_EQUAL_OPERATOR = "ieq";
    public final static String FLOAT_EQUAL_OPERATOR = "feq";
    public final static String ROOT_VIEW_KEY = "dinamicRootView";
    public final static double EPSILON = 1e-9;
    public final static char DOLLAR_CHAR = '$';
    /**
     * Starts false; as a non-final static it is shared by all code in the process and can be
     * switched on at runtime.
     */
    public static boolean IS_DEBUGABLE = false;
    /**
     * Created once when this class is initialized, so every reader of this field gets the same
     * instance.
     */
    public static final ExpressionHelper EXPRESSION_HELPER = new ExpressionHelper();
}
