/*
 * Holds one page's render protocol: a page key, child components, many JSON mapping sections, data
 * binding, and page flags such as the refresh and cache switches.
 */
package com.milavan.wireless.cubex.entity;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 直接输出渲染 - 渲染协议数据类
 */
public class ProData implements IMTOPDataObject {

  /**
   * 页面唯一标识字段
   */
  public String mBizKey;

  /**
   * The mapping JSON and the key naming it are separate fields and are not linked by this class.
   */
  public JSONObject mDataMapping;
  public String mDataMappingKey;
  public List<Children> mChildrenList;
  //是否需要刷新
  public boolean isNeedRefresh;
  //是否禁用下拉刷新
  public boolean disablePullRefresh;
  //是否支持UT曝光信息
  public String supportUTExpo;
  //是否显示Mtop异常的toast提示
  public boolean showMtopErrorToast;
  //是否禁用缓存初始化
  public boolean notSupportCacheRender;

  public String utPageName;

  /**
   * A typed DataBinding and a raw JSON copy are both kept; nothing here keeps them in step.
   */
  public DataBinding mDataBinding;
  public String spm;
  public String title;
  public JSONObject mCellMapping;
  public JSONObject mOrderMapping;
  public JSONObject mGetMoreMapping;
  public JSONObject mRefreshMapping;
  public JSONObject mPagingMapping;
  public List<String> mOrderList;
  public JSONObject mJSMapping;
  public JSONObject mLayoutMapping;
  public JSONObject mLocalMapping;
  public JSONObject mTopBottomMapping;
  public JSONObject mDataBindingJSON;
  public JSONObject mNavStyleMapping;

}
