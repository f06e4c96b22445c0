/*
 * Draws and drives a sticky homepage header made of a status-bar-sized spacer, a templated search
 * bar and a row of package anchors. initViews must run first because it finds the child views that
 * every later call uses. setItemInfo then stores a HomepageFloatBarEntity, rebuilds the gradient,
 * patches the search-button colour into the search bar's data and fills both children. The host
 * passes list scroll positions to onScrolled, which shows or hides the search bar and the anchor
 * row. The anchor row and the background switch together: with anchors shown the header uses the
 * default colour, with them hidden it uses the highlighted colour or gradient, and each switch
 * re-sends the search bar its data.
 */
package com.milavan.wireless.homepagev2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.biz.R;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.data.dynamic.BaseHomepageModel;
import com.milavan.wireless.homepagev2.entity.HomepageAnchorEntity;
import com.milavan.wireless.homepagev2.entity.HomepageFloatBarEntity;
import com.milavan.wireless.utils.CNJsResUtil;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.view.tablayout.listener.OnTabSelectListener;

/**
 * 首页 有状态header
 * 分：顶部状态栏的高度
 * 搜索框的view
 * 有背景的view
 *
 * 分为两种状态
 * 状态1：有背景 有搜索框 anchor显示
 * 状态2：有背景 有搜索框 anchor隐藏
 */
public class HomepageFloatHeaderView extends BaseHomepageView {

    /**
     * Computed once when the class loads, from the application context: status bar height plus 8dp
     * in pixels. For example, a 72px status bar at density 3 gives 72 + 24 = 96px. initViews
     * forces the spacer to this height.
     */
    public static final int headerTopHeight = DensityUtil.getStatusBarHeight(MilavanApplication.getInstance())+DensityUtil.dip2px(MilavanApplication.getInstance(), 8.0f);
    /**
     * Built by onSizeChanged from the configured start and end colours and null until data with a
     * background arrives. onDraw uses it only when the header is highlighted and no solid
     * backgroundColor is set.
     */
    private LinearGradient backgroundGradient;// 默认背景渐变色
    private int searchBarHeight; // 搜索框高度
    private int anchorHeight; // 锚点高度
    private HomepageDXTemplateView searchBarView; //搜索框view
    private PackageAnchorView packageAnchorView; // 包裹锚点
    private HomepageFloatBarEntity floatBarEntity;
    private View headerTopView; // header上面的空白区域
    private FrameLayout packageAnchorLayout;
    /**
     * Read by onDraw and set only by setHighLightBackground and setNormalBackground.
     */
    private boolean isHighlighted; // 背景是否高亮
    /**
     * Taken from the search bar's bizData in setItemInfo and written back by
     * setHighLightBackground, because setNormalBackground overwrites that data field with a fixed
     * colour string.
     */
    private String searchButtonColor;// 搜索框的放大镜背景色

    /**
     * One Paint is reused on every draw. A shader stays set until cleared, so each branch in
     * onDraw sets or clears it before drawing.
     */
    private final Paint paint = new Paint();

    public HomepageFloatHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public HomepageFloatHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepageFloatHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Logs and ignores any model that is not a HomepageFloatBarEntity. The background calls come
     * before searchBarView.setItemInfo so that the bizData they patch is already in place when the
     * search bar first renders.
     */
    @Override
    public void setItemInfo(BaseHomepageModel model) {
        if (!(model instanceof HomepageFloatBarEntity)) {
            MilavanLogger.e(TAG, "获取条目数据类型错误！");
            return;
        }

        floatBarEntity = (HomepageFloatBarEntity) model;
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight()); // the gradient follows new data, not only a new size

        // The colour is read only when the whole path searchBar.item.data.bizData exists;
        // otherwise the previous value stays.
        if(floatBarEntity!=null && floatBarEntity.searchBar != null && floatBarEntity.searchBar.item != null
                && floatBarEntity.searchBar.item.data != null && floatBarEntity.searchBar.item.data.getJSONObject("bizData") != null){
            searchButtonColor = floatBarEntity.searchBar.item.data.getJSONObject("bizData").getString("searchButtonColor");
        }

        // The background follows the anchor row's current visibility, so a data refresh keeps
        // whatever state scrolling left behind.
        if(packageAnchorLayout.getVisibility() == VISIBLE){
            setNormalBackground();
        }else {
            setHighLightBackground();
        }

        //解析锚点 进行展示
        if (floatBarEntity.packageAnchor != null && floatBarEntity.packageAnchor.data != null
                && floatBarEntity.packageAnchor.data.size() > 0) {
            packageAnchorView.setAnchorData(floatBarEntity.packageAnchor.data, false);
            packageAnchorView.setUIColor(floatBarEntity.packageAnchor.selectedTextColor, floatBarEntity.packageAnchor.normalTextColor);
            // The anchor view is measured on its own with unspecified specs, then the surrounding
            // layout's natural height is stored for getAnchorViewHeight.
            int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            packageAnchorView.measure(widthSpec, heightSpec);
            anchorHeight = measureHeight(packageAnchorLayout);
        } else {
            // Once hidden here, only updateAnchorForScroll shows it again, and that method returns
            // early when there is no anchor data.
            packageAnchorLayout.setVisibility(GONE); // 如果anchor数据为空，则不显示anchor
        }

        //搜索框样式展示
        if (floatBarEntity.searchBar != null && floatBarEntity.searchBar.item != null) {
            searchBarView.setPresenter(mPresenter); // 子组件和父组件共用同一个presenter
            searchBarView.setItemInfo(floatBarEntity.searchBar.item);
            // Measured right after binding so the height matches the current template. Without a
            // search bar item it keeps its previous value, which is 0 at first.
            searchBarHeight = measureHeight(searchBarView);
        } else {
            searchBarView.setVisibility(GONE); // 如果搜索框样式为空，则不显示搜索框样式
        }
    }

    /**
     * Runs on layout changes and also when setItemInfo calls it with the current size. With w =
     * 1080 the gradient spans x = 0 to 1080, and CLAMP extends the end colours beyond that. If the
     * entity or its background is missing, the old gradient stays.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 1\首先渐变背景色的处理
        if(floatBarEntity!=null && floatBarEntity.background != null){
            // 处理背景色问题
            backgroundGradient = new LinearGradient(0, 0, w, 0
                    ,new int[]{CNJsResUtil.getAndroidColor(floatBarEntity.background.startColor)
                    ,CNJsResUtil.getAndroidColor(floatBarEntity.background.endColor)},
                    null, Shader.TileMode.CLAMP);
        }
        // Resets the view's own background to the default colour; onDraw then paints a full-size
        // rectangle over it.
        setBackgroundColor(mContext.getResources().getColor(R.color.homepage_header_default_color));
    }

    /**
     * Draws after super.onDraw and before the children, which are dispatched on top. When
     * highlighted, a solid backgroundColor takes precedence over the gradient.
     */
    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // HeaderView 有高亮状态 and 无高亮状态
        if (isHighlighted) {
            if(!TextUtils.isEmpty(floatBarEntity.backgroundColor)){
                //背景色可能是纯色或者渐变色
                paint.setShader(null);
                paint.setColor(CNJsResUtil.getAndroidColor(floatBarEntity.backgroundColor));
            }else{
                paint.setShader(backgroundGradient);// 默认渐变背景色
            }
        } else {
            paint.setShader(null);
            paint.setColor(mContext.getResources().getColor(R.color.homepage_header_default_color));
        }
        // 绘制基础背景
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    /**
     * 设置高亮背景
     */
    public void setHighLightBackground() {

        // onDraw reads this flag on the next draw.
        isHighlighted = true;

        // A configured solid colour goes straight onto this view and the spacer, with the default
        // colour passed as the helper's fallback.
        if(!TextUtils.isEmpty(floatBarEntity.backgroundColor)){
            CNJsResUtil.setViewColor(this,floatBarEntity.backgroundColor,mContext.getResources().getColor(R.color.homepage_header_default_color));
            CNJsResUtil.setViewColor(headerTopView,floatBarEntity.backgroundColor,mContext.getResources().getColor(R.color.homepage_header_default_color));
        }else {
            // Posted so it runs after the spacer has a laid-out size, and it paints nothing if the
            // width or height is still 0. With a background config, the spacer gets that gradient.
            // Without one, the whole header gets a fixed two-colour gradient sized to the spacer's
            // width and height.
            headerTopView.post(new Runnable() {
                @Override
                public void run() {
                    if(headerTopView.getWidth()>0 && headerTopView.getHeight()>0){
                        if(floatBarEntity.background != null){
                            CNJsResUtil.setViewGradientColor(headerTopView, headerTopView.getWidth(), headerTopView.getHeight(),
                                    floatBarEntity.background.startColor,floatBarEntity.background.endColor,mContext.getResources().getColor(R.color.homepage_header_default_color));
                        }else {
                            CNJsResUtil.setViewGradientColor(HomepageFloatHeaderView.this, headerTopView.getWidth(), headerTopView.getHeight(),
                                    "#D9E8FF",
                                    "#F0F3F7",mContext.getResources().getColor(R.color.homepage_header_default_color));
                        }
                    }
                }
            });
        }

        // 高亮的时候，放大镜的颜色也要改变
        if(floatBarEntity!=null && floatBarEntity.searchBar != null && floatBarEntity.searchBar.item != null
                && floatBarEntity.searchBar.item.data != null && floatBarEntity.searchBar.item.data.getJSONObject("bizData") != null){
            // Builds a new JSONObject from the current data, sets bizData.searchButtonColor to the
            // saved colour and assigns the object back. The next searchBarView.setItemInfo, from
            // setItemInfo or refreshSearchBar, renders with that colour.
            JSONObject dataJsonObject = new JSONObject(floatBarEntity.searchBar.item.data);
            dataJsonObject.getJSONObject("bizData").put("searchButtonColor",searchButtonColor);

            floatBarEntity.searchBar.item.data = dataJsonObject;
        }
    }

    /**
     * 设置不高亮背景
     */
    public void setNormalBackground() {
        isHighlighted = false;
        // In the unhighlighted state the spacer gets the default colour, the same colour onDraw
        // fills with.
        headerTopView.setBackgroundColor(mContext.getResources().getColor(R.color.homepage_header_default_color));

        // 非高亮的时候，放大镜的颜色也要改变
        if(floatBarEntity!=null && floatBarEntity.searchBar != null && floatBarEntity.searchBar.item != null
                && floatBarEntity.searchBar.item.data != null && floatBarEntity.searchBar.item.data.getJSONObject("bizData") != null){
            JSONObject dataJsonObject = new JSONObject(floatBarEntity.searchBar.item.data);
            // Same rewrite as the highlighted case but with a fixed colour string, so the
            // magnifier colour changes along with the background.
            dataJsonObject.getJSONObject("bizData").put("searchButtonColor","#1673FF");

            floatBarEntity.searchBar.item.data = dataJsonObject;
        }
    }


    /**
     * 测量视图高度
     * @param view 待测量的view
     * @return 待测量view的高度
     */
    private static int measureHeight(View view) {
        // UNSPECIFIED specs let the view report its natural size with no parent limit, so the
        // result can differ from the height it later gets in layout.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }

    /**
     * 获取搜索框高度
     */
    public int getSearchBarViewHeight(){
        return searchBarHeight;
    }

    /**
     *获取锚点高度
     */
    public int getAnchorViewHeight(){
        return anchorHeight;
    }

    /**
     * 锚点是否展示
     * @return 锚点容器的可见性
     */
    public int getAnchorVisibility(){
        // Returns the View visibility constant; VISIBLE means the normal background is in use and
        // GONE means the highlighted one.
        return packageAnchorLayout.getVisibility();
    }

    @Override
    protected void initViews() {
        // Attaches the inflated layout to this view. The four children looked up below are used
        // later without null checks, so the layout must contain them.
        LayoutInflater.from(mContext).inflate(R.layout.homepage_float_header_layout, this, true);
        packageAnchorLayout = findViewById(R.id.package_anchor_layout);
        packageAnchorView = findViewById(R.id.package_anchor_view);
        headerTopView = findViewById(R.id.header_top_view);
        searchBarView = findViewById(R.id.searchbar_view);

        // The spacer's height is forced to headerTopHeight, whatever the layout XML declares.
        ViewGroup.LayoutParams params = headerTopView.getLayoutParams();
        params.height = headerTopHeight;
        headerTopView.setLayoutParams(params);

        setPackageItemScreenDefaultMargin(packageAnchorLayout);
        // Select and reselect both go to handleAnchorClick, so tapping the anchor that is already
        // selected fires its event again.
        packageAnchorView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                handleAnchorClick(position);
            }

            @Override
            public void onTabReselect(int position) {
                handleAnchorClick(position);
            }
        });
    }

    /**
     * Fires the anchor's click event only when position indexes a non-null entry; a disabled
     * anchor is logged and skipped. With 3 anchors, position 3 fails the size check and only logs
     * an error.
     */
    private void handleAnchorClick(int position) {
        if (floatBarEntity != null && floatBarEntity.packageAnchor != null && floatBarEntity.packageAnchor.data != null
                && floatBarEntity.packageAnchor.data.size() > position && floatBarEntity.packageAnchor.data.get(position) != null) {
            if (!floatBarEntity.packageAnchor.data.get(position).enable) {
                Log.i(TAG, "该锚点不能被点击");
                return;
            }
            fireTapEvent(floatBarEntity.packageAnchor.data.get(position).clickEventParams);
        } else {
            MilavanLogger.e(TAG, "锚点点击角标异常！");
        }
    }

    /**
     * Linear search for the first anchor whose inclusive startIndex..endIndex range contains the
     * position. With ranges 0..3 and 4..9, position 4 returns 1 and position 12 returns -1. When
     * ranges overlap, the earlier anchor wins.
     */
    public int findAnchorIndex(int destScrollPosition) {
        if(floatBarEntity.packageAnchor.data == null){
            return -1;
        }

        int destAnchorIndex = -1;
        for (int i = 0; i < floatBarEntity.packageAnchor.data.size(); i ++) {
            HomepageAnchorEntity anchorEntity = floatBarEntity.packageAnchor.data.get(i);
            if (destScrollPosition <= anchorEntity.endIndex && destScrollPosition >= anchorEntity.startIndex) {
                destAnchorIndex = i;
                break;
            }
        }
        return destAnchorIndex;
    }

    /**
     * The view's top offset tells how far the item at position has scrolled. The search bar is
     * updated first, then the anchors, whose state switch may rebind the search bar.
     */
    public void onScrolled(int position, View view) {

        updateSearchBarVisibility(position, view);
        updateAnchorForScroll(position);
    }

    /**
     * Does nothing unless showWhenScrollPosition is 0 or more. Past that position the bar shows;
     * at that position it shows only once the item's top has moved up more than the offset. With
     * threshold 2 and an offset of 40dp at density 3 (120px), position 2 with top -150 shows it,
     * top -90 hides it, and position 1 hides it.
     */
    private void updateSearchBarVisibility(int position, View view) {
        if (floatBarEntity != null && floatBarEntity.searchBar != null && floatBarEntity.searchBar.item != null
            && floatBarEntity.searchBar.showWhenScrollPosition >= 0) {
            if (position > floatBarEntity.searchBar.showWhenScrollPosition) {
                // Visibility is set only when it actually changes.
                if (searchBarView.getVisibility() != View.VISIBLE) {
                    searchBarView.setVisibility(View.VISIBLE);
                }
            } else if (position == floatBarEntity.searchBar.showWhenScrollPosition
                    && (-view.getTop()) > DensityUtil.dp2px(mContext, floatBarEntity.searchBar.showWhenScrollPositionOffset)) {
                if (searchBarView.getVisibility() != View.VISIBLE) {
                    searchBarView.setVisibility(View.VISIBLE);
                }
            } else {
                if (searchBarView.getVisibility() != View.GONE) {
                    searchBarView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Needs anchor data and a threshold above 0. At the threshold, a visible row is hidden and the
     * header highlighted; past it, a hidden row is shown and the background made normal; before
     * it, the row is hidden. With threshold 5: position 5 hides the row, 6 shows it, and 4 hides
     * it. Each switch calls refreshSearchBar so the rewritten button colour reaches the search
     * bar.
     */
    private void updateAnchorForScroll(int position) {
        if(floatBarEntity != null && floatBarEntity.packageAnchor != null && floatBarEntity.packageAnchor.data != null
                && floatBarEntity.packageAnchor.data.size() != 0 && floatBarEntity.packageAnchor.showWhenScrollPosition > 0){
            if(position >= floatBarEntity.packageAnchor.showWhenScrollPosition){
                if(position == floatBarEntity.packageAnchor.showWhenScrollPosition && packageAnchorLayout.getVisibility() == VISIBLE){
                    packageAnchorLayout.setVisibility(GONE);
                    setHighLightBackground();
                    refreshSearchBar();
                }else if (position > floatBarEntity.packageAnchor.showWhenScrollPosition && packageAnchorLayout.getVisibility() != VISIBLE){
                    packageAnchorLayout.setVisibility(VISIBLE);
                    setNormalBackground();
                    refreshSearchBar();
                }
                // Selects the anchor whose range covers the position; the index is -1 when none
                // does.
                packageAnchorView.setOnTabSelectChanged(findAnchorIndex(position));
            }else {
                if(packageAnchorLayout.getVisibility() != GONE){
                    packageAnchorLayout.setVisibility(GONE);
                    setHighLightBackground();
                    refreshSearchBar();
                }
                // Below the threshold, the selection resets to the index
                // PackageAnchorView.findEnabledIndex returns when searching from 0.
                packageAnchorView.setOnTabSelectChanged(PackageAnchorView.findEnabledIndex(floatBarEntity.packageAnchor.data, 0));
            }
        }
    }

    /**
     * Rebinds the current item so the search bar picks up the data object that the background
     * methods replaced.
     */
    private void refreshSearchBar(){
        if (floatBarEntity.searchBar != null && floatBarEntity.searchBar.item != null) {
            searchBarView.setItemInfo(floatBarEntity.searchBar.item);
        }
    }
}
