/*
 * Second-generation float header that extends HomepageFloatHeaderView but declares its own copies
 * of the parent's fields. It overrides the parent's public and protected methods, so it works on
 * its own layout, a PackageCornerAnchorViewV3 anchor row and its own state. The flow matches the
 * parent: initViews binds the children, setItemInfo stores the entity and fills the search bar and
 * corner anchors, and onScrolled toggles the search bar and anchor row as the list moves. Hiding
 * the anchor row switches to the highlighted background and showing it switches back, and each
 * switch re-sends the rewritten search bar data. The anchor height comes from a dimension resource
 * rather than a measurement.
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
 * The fields below hide the parent's same-named fields. The parent's private methods are not
 * overridden, so the same-named private methods here act only on this class's fields.
 */
public class HomepageFloatHeaderViewV3 extends HomepageFloatHeaderView {

    /**
     * Redeclared with the same formula as the parent: status bar height plus 8dp in pixels.
     * initViews here reads this copy.
     */
    public static final int headerTopHeight = DensityUtil.getStatusBarHeight(MilavanApplication.getInstance())+DensityUtil.dip2px(MilavanApplication.getInstance(), 8.0f);
    /**
     * Rebuilt by this class's onSizeChanged and kept apart from the parent's gradient.
     */
    private LinearGradient backgroundGradient2;// 默认背景渐变色
    private int searchBarHeight; // 搜索框高度
    private int anchorHeight; // 锚点高度
    private HomepageDXTemplateView searchBarView2; //搜索框view
    private PackageCornerAnchorViewV3 packageCornerAnchorView; // 包裹锚点
    private HomepageFloatBarEntity floatBarEntity;
    private View headerTopView; // header上面的空白区域
    private FrameLayout packageAnchorLayout;
    private boolean isHighlighted; // 背景是否高亮
    private String searchButtonColor;// 搜索框的放大镜背景色

    /**
     * Separate from the parent's paint. Each onDraw branch sets or clears the shader before
     * drawing.
     */
    private final Paint paint = new Paint();

    public HomepageFloatHeaderViewV3(@NonNull Context context) {
        this(context, null);
    }

    public HomepageFloatHeaderViewV3(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepageFloatHeaderViewV3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The parent's setItemInfo is never called from here, so the parent's private entity field
     * stays unset. The background calls still run before searchBarView2.setItemInfo so the patched
     * bizData is in place for the first render.
     */
    @Override
    public void setItemInfo(BaseHomepageModel model) {
        if (!(model instanceof HomepageFloatBarEntity)) {
            MilavanLogger.e(TAG, "获取条目数据类型错误！");
            return;
        }

        floatBarEntity = (HomepageFloatBarEntity) model;
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight()); // the gradient follows new data, not only a new size

        // The colour is read only when searchBar.item.data.bizData exists as a whole path;
        // otherwise the previous value is kept.
        if(floatBarEntity!=null && floatBarEntity.searchBar != null && floatBarEntity.searchBar.item != null
                && floatBarEntity.searchBar.item.data != null && floatBarEntity.searchBar.item.data.getJSONObject("bizData") != null){
            searchButtonColor = floatBarEntity.searchBar.item.data.getJSONObject("bizData").getString("searchButtonColor");
        }

        // The current visibility of the anchor row decides the background, so a data refresh keeps
        // the state that scrolling produced.
        if(packageAnchorLayout.getVisibility() == VISIBLE){
            setNormalBackground();
        }else {
            setHighLightBackground();
        }

        //解析锚点 进行展示
        if (floatBarEntity.packageAnchor != null && floatBarEntity.packageAnchor.data != null
                && floatBarEntity.packageAnchor.data.size() > 0) {

            // Here the colours are set before the data. The row height comes from
            // R.dimen.homepage_anchor_height, and getDimension's float is truncated, so 120.6
            // becomes 120.
            packageCornerAnchorView.setUIColor(floatBarEntity.packageAnchor.selectedTextColor, floatBarEntity.packageAnchor.normalTextColor);
            packageCornerAnchorView.setAnchorData(floatBarEntity.packageAnchor.data, false);
            anchorHeight = (int) mContext.getResources().getDimension(R.dimen.homepage_anchor_height);
        } else {
            // After this, only updateAnchorForScroll can make the row visible again.
            packageAnchorLayout.setVisibility(GONE); // 如果anchor数据为空，则不显示anchor
        }

        //搜索框样式展示
        if (floatBarEntity.searchBar != null && floatBarEntity.searchBar.item != null) {

            searchBarView2.setPresenter(mPresenter); // 子组件和父组件共用同一个presenter
            searchBarView2.setItemInfo(floatBarEntity.searchBar.item);
            // Measured right after binding so the height matches the current template. Without an
            // item it keeps its earlier value, which starts at 0.
            searchBarHeight = measureHeight(searchBarView2);
        } else {
            searchBarView2.setVisibility(GONE); // 如果搜索框样式为空，则不显示搜索框样式
        }
    }

    /**
     * super runs the parent's version, which reads the parent's own entity. That entity is never
     * set from this class, so the parent only applies the default colour. This version then builds
     * backgroundGradient2 across width w, and with w = 720 it runs from x = 0 to 720.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 1\首先渐变背景色的处理
        if(floatBarEntity!=null && floatBarEntity.background != null){
            // 处理背景色问题
            backgroundGradient2 = new LinearGradient(0, 0, w, 0
                    ,new int[]{CNJsResUtil.getAndroidColor(floatBarEntity.background.startColor)
                    ,CNJsResUtil.getAndroidColor(floatBarEntity.background.endColor)},
                    null, Shader.TileMode.CLAMP);
        }

        // Default colour on the view itself; onDraw covers the full bounds afterwards.
        setBackgroundColor(mContext.getResources().getColor(R.color.homepage_header_default_color));
    }

    /**
     * super.onDraw runs the parent's onDraw, whose own highlight flag is never set from this
     * class, so it first fills with the default colour. This method then paints its own rectangle
     * over that.
     */
    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // HeaderView 有高亮状态 and 无高亮状态
        if (isHighlighted) {
            // When highlighted, a solid backgroundColor takes precedence over the gradient.
            if(!TextUtils.isEmpty(floatBarEntity.backgroundColor)){
                //背景色可能是纯色或者渐变色
                paint.setShader(null);
                paint.setColor(CNJsResUtil.getAndroidColor(floatBarEntity.backgroundColor));
            }else{
                // With no background configured the shader is null and the paint keeps its last colour.
                paint.setShader(backgroundGradient2);// 默认渐变背景色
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
    @Override
    public void setHighLightBackground() {

        // onDraw picks the highlighted paint from this flag on the next draw.
        isHighlighted = true;

        if(!TextUtils.isEmpty(floatBarEntity.backgroundColor)){
            CNJsResUtil.setViewColor(this,floatBarEntity.backgroundColor,mContext.getResources().getColor(R.color.homepage_header_default_color));
            CNJsResUtil.setViewColor(headerTopView,floatBarEntity.backgroundColor,mContext.getResources().getColor(R.color.homepage_header_default_color));
        }else {
            // Runs after the spacer is laid out and skips painting while its width or height is 0.
            // A background config paints its gradient on the spacer; without one, a fixed
            // two-colour gradient sized to the spacer goes on the whole header.
            headerTopView.post(new Runnable() {
                @Override
                public void run() {
                    if(headerTopView.getWidth()>0 && headerTopView.getHeight()>0){
                        if(floatBarEntity.background != null){
                            CNJsResUtil.setViewGradientColor(headerTopView, headerTopView.getWidth(), headerTopView.getHeight(),
                                    floatBarEntity.background.startColor,floatBarEntity.background.endColor,mContext.getResources().getColor(R.color.homepage_header_default_color));
                        }else {
                            CNJsResUtil.setViewGradientColor(HomepageFloatHeaderViewV3.this, headerTopView.getWidth(), headerTopView.getHeight(),
                                    "#D9E8FF",
                                    "#F0F3F7",mContext.getResources().getColor(R.color.homepage_header_default_color));
                        }
                    }
                }
            });

        }

        if(floatBarEntity!=null && floatBarEntity.searchBar != null && floatBarEntity.searchBar.item != null
                && floatBarEntity.searchBar.item.data != null && floatBarEntity.searchBar.item.data.getJSONObject("bizData") != null){

            // Replaces the item's data with a new JSONObject built from it whose
            // bizData.searchButtonColor is the saved colour. refreshSearchBar or setItemInfo then
            // renders it.
            JSONObject dataJsonObject = new JSONObject(floatBarEntity.searchBar.item.data);
            dataJsonObject.getJSONObject("bizData").put("searchButtonColor",searchButtonColor);

            floatBarEntity.searchBar.item.data =dataJsonObject;
        }
    }

    /**
     * 设置不高亮背景
     */
    @Override
    public void setNormalBackground() {

        isHighlighted = false;
        // In the unhighlighted state the spacer uses the default colour, matching what onDraw
        // fills.
        headerTopView.setBackgroundColor(mContext.getResources().getColor(R.color.homepage_header_default_color));

        if(floatBarEntity!=null && floatBarEntity.searchBar != null && floatBarEntity.searchBar.item != null
                && floatBarEntity.searchBar.item.data != null && floatBarEntity.searchBar.item.data.getJSONObject("bizData") != null){

            JSONObject dataJsonObject = new JSONObject(floatBarEntity.searchBar.item.data);
            // Fixed colour string used while the anchors are shown, in place of the saved colour.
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
        // Unspecified specs give the natural height with no parent limit.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }

    /**
     * 获取搜索框高度
     */
    @Override
    public int getSearchBarViewHeight(){
        return searchBarHeight;
    }

    /**
     *获取锚点高度
     */
    @Override
    public int getAnchorViewHeight(){
        return anchorHeight;
    }

    /**
     * 锚点是否展示
     * @return 锚点容器的可见性
     */
    @Override
    public int getAnchorVisibility(){
        // VISIBLE pairs with the normal background and GONE with the highlighted one.
        return packageAnchorLayout.getVisibility();
    }

    @Override
    protected void initViews() {
        // Inflates the V3 layout. The corner anchor view has its own id, while the spacer and
        // search bar ids match the parent's layout.
        LayoutInflater.from(mContext).inflate(R.layout.homepage_float_header_v3_layout, this, true);
        packageAnchorLayout = findViewById(R.id.package_anchor_layout);
        packageCornerAnchorView = findViewById(R.id.package_corner_anchor_view_v3);
        headerTopView = findViewById(R.id.header_top_view);
        searchBarView2 = findViewById(R.id.searchbar_view);

        // The spacer height is forced to this class's headerTopHeight.
        ViewGroup.LayoutParams params = headerTopView.getLayoutParams();
        params.height = headerTopHeight;
        headerTopView.setLayoutParams(params);

        setPackageItemScreenDefaultMargin(packageAnchorLayout);
        // Select and reselect share one handler, so re-tapping the current anchor fires its event
        // again.
        packageCornerAnchorView.setOnTabSelectListener(new OnTabSelectListener() {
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
     * Fires clickEventParams only for an in-range, non-null and enabled anchor. With 2 anchors,
     * position 2 only logs an error.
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
     * Expects setItemInfo to have stored an entity with packageAnchor. Returns the first anchor
     * whose inclusive range holds the position: with ranges 0..2 and 3..7, position 5 gives 1 and
     * position 9 gives -1.
     */
    @Override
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
     * The search bar is updated before the anchor row, and the anchor switch may rebind the search
     * bar afterwards.
     */
    @Override
    public void onScrolled(int position, View view) {
        updateSearchBarVisibility(position, view);
        updateAnchorForScroll(position);
    }

    /**
     * Active only for a threshold of 0 or more. With threshold 1 and a 30dp offset at density 2
     * (60px), position 1 with top -80 shows the bar, top -40 hides it, and position 3 shows it.
     */
    private void updateSearchBarVisibility(int position, View view) {
        if (floatBarEntity != null && floatBarEntity.searchBar != null && floatBarEntity.searchBar.item != null
                && floatBarEntity.searchBar.showWhenScrollPosition >= 0) {
            if (position > floatBarEntity.searchBar.showWhenScrollPosition) {
                if (searchBarView2.getVisibility() != View.VISIBLE) {
                    searchBarView2.setVisibility(View.VISIBLE);
                }
            } else if (position == floatBarEntity.searchBar.showWhenScrollPosition
                    && (-view.getTop()) > DensityUtil.dp2px(mContext, floatBarEntity.searchBar.showWhenScrollPositionOffset)) {
                if (searchBarView2.getVisibility() != View.VISIBLE) {
                    searchBarView2.setVisibility(View.VISIBLE);
                }
            } else {
                if (searchBarView2.getVisibility() != GONE) {
                    searchBarView2.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Requires anchor data and a threshold above 0. With threshold 4: position 4 hides a visible
     * row and highlights, 5 shows a hidden row and restores the normal background, and 2 hides it.
     * Repeated calls in the same state change nothing, and each switch re-sends the search bar
     * data.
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
                // Index of the anchor covering the position; -1 when none does.
                packageCornerAnchorView.setOnTabSelectChanged(findAnchorIndex(position));
            }else {
                if(packageAnchorLayout.getVisibility() != GONE){
                    packageAnchorLayout.setVisibility(GONE);
                    setHighLightBackground();
                    refreshSearchBar();
                }
                // Before the threshold, the selection goes back to the enabled index
                // PackageAnchorView.findEnabledIndex gives for a search from 0.
                packageCornerAnchorView.setOnTabSelectChanged(PackageAnchorView.findEnabledIndex(floatBarEntity.packageAnchor.data, 0));
            }

        }
    }
    /**
     * Rebinds the item so the search bar shows the data object the background methods replaced.
     */
    private void refreshSearchBar(){
        if (floatBarEntity.searchBar != null && floatBarEntity.searchBar.item != null) {
            searchBarView2.setItemInfo(floatBarEntity.searchBar.item);
        }
    }
}
