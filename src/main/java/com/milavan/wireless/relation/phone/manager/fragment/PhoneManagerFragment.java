/*
 * Phone management page that fetches the user's bound numbers and renders them through CubeX. The
 * query result goes to handlerData, which sorts entries into a main binding and other bindings.
 * When a main number exists, a second query looks up other accounts bound to that number before
 * rendering. Every path ends in refreshUI, which binds the data to the scene and adds a bottom
 * add-phone button once. The launch arguments jumpAdd, guidePhone and guideAreaCode can open an
 * add dialog with prefilled values after the first successful load. Each resume after the first
 * repeats the whole query.
 */
package com.milavan.wireless.relation.phone.manager.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.biz.R;
import com.milavan.cnintl.dto.relation.BindPhoneDTO;
import com.milavan.cnintl.dto.relation.BindPhoneItemDTO;
import com.milavan.cnintl.dto.relation.MainPhoneBindOther;
import com.milavan.cnintl.dto.relation.PhoneInputDTO;
import com.milavan.commonlibrary.utils.MultiContentGetter;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.actions.phone.PhoneInputLauncher;
import com.milavan.wireless.cubex.mvvm.view.RelationLocalFragment;
import com.milavan.wireless.cubex.utils.RenderDataBinder;
import com.milavan.wireless.relation.phone.manager.api.data.BindMobileBean;
import com.milavan.wireless.relation.phone.manager.api.data.BindMobileData;
import com.milavan.wireless.relation.phone.manager.api.response.BindMobileResponse;
import com.milavan.wireless.relation.phone.manager.api.response.MtopMilavanGuoguoMobileBindAllUserResponse;
import com.milavan.wireless.relation.phone.manager.view.PhoneManagerPhoneAddV8795;
import com.milavan.wireless.utils.CNResourceUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.BindMobileManager;
import unnamed.PhoneRelationApi;

/**
 * <p/>
 * des：手机号码管理页面
 */
public class PhoneManagerFragment extends RelationLocalFragment {
    /**
     * Makes the input page open automatically only on the first empty result; after that, an empty
     * result renders nothing.
     */
    private boolean isFirst = true;
    /**
     * Set before the parent check, so the button is attempted once per fragment, even when the
     * parent is not a FrameLayout.
     */
    private boolean isInitV8795AddButton = false;
    /**
     * The first onResume only sets this flag, and each later resume refetches the list.
     */
    private boolean isFirstInit = false;
    /**
     * Cleared after the first successful list query, so the add dialog opens at most once.
     */
    private boolean jumpAdd;
    private String guidePhone;
    private String guideAreaCode;
    private final static String PARMA_JUMP_ADD = "jumpAdd";
    private final static String PARMA_GUIDE_PHONE = "guidePhone";
    private final static String PARMA_GUIDE_AREACODE = "guideAreaCode";

    /**
     * Copies the incoming bundle, so the caller's bundle is left unchanged and null is accepted,
     * then adds the scene name and page title.
     */
    public static PhoneManagerFragment newInstance(Bundle bundle) {
        PhoneManagerFragment fragment = new PhoneManagerFragment();
        fragment.setLoadingText(CNResourceUtils.getString(R.string.loading_tips));
        Bundle phoneBundle = new Bundle();
        if (bundle != null) {
            phoneBundle.putAll(bundle);
        }
        phoneBundle.putString("sceneName", "pegasus_2954649");
        phoneBundle.putString("pageTitle", MultiContentGetter.getString(R.string.cnintl_phone_manager_my_phone_number));
        fragment.setArguments(phoneBundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // String.valueOf turns Boolean.TRUE into "true" and a missing key into "null", which
        // yields false.
        if (getArguments() != null) {
            // A route's query (jumpAdd=true) arrives as the string "true", a caller's extra as a boolean.
            jumpAdd = "true".equals(String.valueOf(getArguments().get(PARMA_JUMP_ADD)));
            guidePhone = getArguments().getString(PARMA_GUIDE_PHONE);
            guideAreaCode = getArguments().getString(PARMA_GUIDE_AREACODE);
        }
    }

    @Override
    public void refreshDataFromCustomBehavior(JSONArray cubeData) {
        // The passed data is ignored, and the list is always fetched again from the server.
        querySelfPhoneList();
    }

    @Override
    public JSONArray processData(JSONArray inputArray) {
        return super.processData(inputArray);
    }


    /**
     * On success, the result list, which may be null, goes to handlerData before jumpAdd is
     * cleared, so the dialog check still sees the original flag. Null data or an unexpected
     * response type shows a retry-later toast. System and business errors show the response's own
     * message.
     */
    private void querySelfPhoneList() {
        PhoneRelationApi.queryUserMobiles(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int code, MtopResponse response, Object handler) {
                MultiContentGetter.showErrorMessage(response);
            }

            @Override
            public void onSuccess(int code, MtopResponse response, BaseOutDo data, Object handler) {
                if (data != null) {
                    if (data instanceof BindMobileResponse) {
                        List<BindMobileBean> result = ((BindMobileResponse) data).data.result;
                        handlerData(result);
                        restAutoShowAddFlag();
                    } else {
                        toastError();
                    }
                } else {
                    toastError();
                }
            }

            @Override
            public void onError(int code, MtopResponse response, Object handler) {
                MultiContentGetter.showErrorMessage(response);
            }

            private void toastError() {
                ToastUtil.show(getContext(), R.string.cnintl_phone_manager_please_retry_later, Toast.LENGTH_SHORT);
            }
        });
    }

    private void restAutoShowAddFlag() {
        jumpAdd = false;
    }

    /**
     * Example: entries type "1" 86/A, type "4" 86/A and type "4" 86/B give self_binding A and
     * other_binding [B]. Entries with deleted "1" are skipped. When several live type "1" entries
     * exist, the last one wins.
     */
    private void handlerData(List<BindMobileBean> result) {
        if (result == null) {
            result = new ArrayList<BindMobileBean>();
        }
        filterMobileInfos(result);
        BindPhoneDTO bindPhoneDTO = new BindPhoneDTO();

        List<BindPhoneItemDTO> tb_alipay_bindingList = new ArrayList<BindPhoneItemDTO>();
        List<BindPhoneItemDTO> other_bindingList = new ArrayList<BindPhoneItemDTO>();
        BindPhoneItemDTO self_bindingItem = null;
        // A missing result from the response data is treated as an empty list above.
        for (int i = 0, j = result.size(); i < j; i++) {
            BindMobileBean mBindMobileBean = result.get(i);
            // The type "1" case records editTarget, and the type "4" case does not.
            if ("1".equals(mBindMobileBean.type) && !"1".equals(mBindMobileBean.deleted)) {
                self_bindingItem = new BindPhoneItemDTO();
                self_bindingItem.areaCode = mBindMobileBean.countryCode;
                self_bindingItem.mobile = mBindMobileBean.mobile;
                self_bindingItem.type = mBindMobileBean.type;
                self_bindingItem.editTarget = mBindMobileBean.editTarget;
                self_bindingItem.userRemark = mBindMobileBean.userRemark;
                self_bindingItem.defaultRemark = mBindMobileBean.defaultRemark;
            } else if ("2".equals(mBindMobileBean.type) || "3".equals(mBindMobileBean.type)) {
                BindPhoneItemDTO mBindPhoneItemDTO = new BindPhoneItemDTO();
                mBindPhoneItemDTO.mobile = mBindMobileBean.mobile;
                mBindPhoneItemDTO.areaCode = mBindMobileBean.countryCode;
                mBindPhoneItemDTO.deleted = mBindMobileBean.deleted;
                mBindPhoneItemDTO.type = mBindMobileBean.type;
                mBindPhoneItemDTO.userRemark = mBindMobileBean.userRemark;
                mBindPhoneItemDTO.defaultRemark = mBindMobileBean.defaultRemark;
                if (!"1".equals(mBindPhoneItemDTO.deleted)) {
                    tb_alipay_bindingList.add(mBindPhoneItemDTO);
                }
            } else if ("4".equals(mBindMobileBean.type) && !"1".equals(mBindMobileBean.deleted)) {
                BindPhoneItemDTO mBindPhoneItemDTO = new BindPhoneItemDTO();
                mBindPhoneItemDTO.areaCode = mBindMobileBean.countryCode;
                mBindPhoneItemDTO.mobile = mBindMobileBean.mobile;
                mBindPhoneItemDTO.type = mBindMobileBean.type;
                mBindPhoneItemDTO.userRemark = mBindMobileBean.userRemark;
                mBindPhoneItemDTO.defaultRemark = mBindMobileBean.defaultRemark;
                other_bindingList.add(mBindPhoneItemDTO);
            }
        }
        if (self_bindingItem != null) {
            //主绑定
            bindPhoneDTO.self_binding = self_bindingItem;
        }

        // Removes other bindings that match the main binding on both area code and number, so the
        // main number is not shown twice. The main binding's areaCode and mobile may be null.
        if (other_bindingList.size() > 0) {
            Iterator<BindPhoneItemDTO> it = other_bindingList.iterator();
            while (it.hasNext()) {
                BindPhoneItemDTO bindPhoneItemDTO = it.next();
                if (bindPhoneDTO.self_binding != null && TextUtils.equals(bindPhoneDTO.self_binding.areaCode, bindPhoneItemDTO.areaCode) && TextUtils.equals(bindPhoneDTO.self_binding.mobile, bindPhoneItemDTO.mobile)) {
                    //从绑定待绑定中需要删除
                    it.remove();
                }
            }
        }

        //验证结束，再添加
        if (other_bindingList.size() > 0) {
            //其他绑定
            bindPhoneDTO.other_binding = other_bindingList;
        }
        // Any list the new DTO starts with is emptied, so isUserHasPhone's third check finds
        // nothing to count.
        if (bindPhoneDTO.tb_alipay_binding != null) {
            //淘宝绑定
            bindPhoneDTO.tb_alipay_binding.clear();
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("data", JSONObject.toJSONString(bindPhoneDTO));

        // When a main number exists, the add-dialog check runs right away, without waiting for the
        // other-account query. With no numbers on the first load, the page shows a toast, opens
        // the input page with close and warn "false" and input_type "0", and renders the empty
        // DTO. With no numbers on a later load, nothing is rendered, so the previous content
        // stays.
        if (isUserHasPhone(bindPhoneDTO)) {

            revertOriginExpand(bindPhoneDTO);
            //查询主绑定在其他账户的情况
            if (bindPhoneDTO.self_binding != null) {
                queryMainPhoneBindByOtherAccount(bindPhoneDTO.self_binding.areaCode, bindPhoneDTO.self_binding.mobile, bindPhoneDTO);
            }
            else {
                refreshUI(bindPhoneDTO);
            }
            checkAndAutoShowAddDialog();
        } else if (isFirst) {
            ToastUtil.show(getContext(), MultiContentGetter.getString(R.string.cnintl_phone_manager_empty_input_auto));
            PhoneInputDTO phoneInputDTO = new PhoneInputDTO();
            phoneInputDTO.close = String.valueOf(false);
            phoneInputDTO.input_type = "0";
            phoneInputDTO.warn = String.valueOf(false);
            PhoneInputLauncher.open(getContext(), phoneInputDTO, false);
            isFirst = false;
            refreshUI(bindPhoneDTO);
        }
    }

    /**
     * guidePhone and guideAreaCode prefill the dialog and may be null when they were not passed at
     * launch.
     */
    private void checkAndAutoShowAddDialog() {
        if (jumpAdd) {
            BindMobileBean bindMobileBean = new BindMobileBean();
            bindMobileBean.mobile = guidePhone;
            bindMobileBean.countryCode = guideAreaCode;
            BindMobileManager.getInstance().showAddPhoneDialog(bindMobileBean, getActivity());
        }
    }

    /**
     * Each callback path ends in refreshUI, so the page renders even when this query fails.
     * String.valueOf lets the bindType filter keep "1" and "4" whether the field is numeric or a
     * string. When any entry remains, expand is forced to "true", which replaces the value set by
     * revertOriginExpand.
     */
    private void queryMainPhoneBindByOtherAccount(String countryCode, String phoneNum, final BindPhoneDTO bindPhoneDTO) {
        PhoneRelationApi.bindAllUsers(countryCode, phoneNum, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                refreshUI(bindPhoneDTO);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (baseOutDo instanceof MtopMilavanGuoguoMobileBindAllUserResponse) {
                    MtopMilavanGuoguoMobileBindAllUserResponse mtopMilavanGuoguoMobileBindAllUserResponse = (MtopMilavanGuoguoMobileBindAllUserResponse) baseOutDo;
                    if (mtopMilavanGuoguoMobileBindAllUserResponse.getData() != null && mtopMilavanGuoguoMobileBindAllUserResponse.getData().result != null && mtopMilavanGuoguoMobileBindAllUserResponse.getData().result.size() > 0) {
                        Iterator<MainPhoneBindOther> bindOtherIterator = mtopMilavanGuoguoMobileBindAllUserResponse.getData().result.iterator();
                        while (bindOtherIterator.hasNext()) {
                            MainPhoneBindOther mainPhoneBindOther = bindOtherIterator.next();
                            if (!"4".equals(String.valueOf(mainPhoneBindOther.bindType)) && !"1".equals(String.valueOf(mainPhoneBindOther.bindType))) {
                                bindOtherIterator.remove();
                            }
                        }
                        if (mtopMilavanGuoguoMobileBindAllUserResponse.getData().result.size() > 0) {
                            bindPhoneDTO.self_binding_other = mtopMilavanGuoguoMobileBindAllUserResponse.getData().result;
                            bindPhoneDTO.expand = String.valueOf(true);
                        }
                    }
                }
                refreshUI(bindPhoneDTO);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                refreshUI(bindPhoneDTO);
            }
        });
    }

    /**
     * Removes, in place, entries marked ignore "true" whose type is "2" or "3". Other types are
     * kept even when ignored. The list must support Iterator.remove, and the response's own list
     * is modified.
     */
    private void filterMobileInfos(List<BindMobileBean> result) {
        Iterator<BindMobileBean> iterator = result.iterator();
        while (iterator.hasNext()) {
            BindMobileBean next = iterator.next();
            if ("true".equals(next.ignore) && ("2".equals(next.type) || "3".equals(next.type))) {
                iterator.remove();
            }
        }
    }

    /**
     * Counts as having a phone when there is a main binding, a non-empty other_binding, or any
     * tb_alipay_binding entry whose deleted is not "1".
     */
    private boolean isUserHasPhone(BindPhoneDTO bindPhoneDTO) {

        if (bindPhoneDTO.self_binding != null) {
            return true;
        }
        if (bindPhoneDTO.other_binding != null && bindPhoneDTO.other_binding.size() > 0) {
            return true;
        }
        if (bindPhoneDTO.tb_alipay_binding != null && bindPhoneDTO.tb_alipay_binding.size() > 0) {
            for (BindPhoneItemDTO dto : bindPhoneDTO.tb_alipay_binding) {
                if (!StringUtil.equals(dto.deleted, "1")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Defaults expand to "false", then copies the expand string from the rendered page's first
     * bizData when present, so a refresh keeps the current value.
     */
    private void revertOriginExpand(BindPhoneDTO phoneDTO) {
        phoneDTO.expand = String.valueOf(false);
        JSONArray originalData = getCubeXEngine().getCurrentData();
        if (originalData != null && originalData.size() > 0) {
            JSONObject bizData = originalData.getJSONObject(0).getJSONObject("bizData");
            if (bizData != null) {
                String originalExpand = bizData.getString("expand");
                if (originalExpand != null) {
                    phoneDTO.expand = originalExpand;
                }
            }
        }
    }

    /**
     * Wraps the DTO as a single item {bizData, type: "phone_manager"}, round-trips it through JSON
     * to get a fastjson JSONArray, and binds it to this scene. A binding exception is logged and
     * leaves the shown data unchanged. The button step runs either way.
     */
    private void refreshUI(BindPhoneDTO phoneDTO) {
        List<HashMap> mJsonSource = new ArrayList<HashMap>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("bizData", phoneDTO);
        map.put("type", "phone_manager");
        mJsonSource.add(map);

        try {
            JSONArray array = RenderDataBinder.bindDxWithData(getSceneName(), JSON.parseArray(JSON.toJSONString(mJsonSource)));
            setEmpty(array.isEmpty(), array);
        } catch (Exception e) {
            e.printStackTrace();
            MilavanLogger.e("PersonPhoneManagerFragment", "渲染手机号主页错误", e);
        }
        addPhoneAddButton();
    }

    /**
     * The RecyclerView's bottom margin is set to the button height, so the button pinned to the
     * bottom does not cover the last rows of the list.
     */
    private void addPhoneAddButton() {
        if (isInitV8795AddButton) {
            return;
        }
        isInitV8795AddButton = true;
        ViewParent parent = mRecyclerView.getParent();
        if (parent instanceof FrameLayout) {
            FrameLayout realParent = (FrameLayout) parent;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRecyclerView.getLayoutParams();
            layoutParams.bottomMargin = getV8795PhoneAddButtonContentHeight();
            mRecyclerView.setLayoutParams(layoutParams);
            addPhoneButtonInner(realParent);
        }
    }

    /**
     * The button fills the width, sits at the bottom of the shared FrameLayout, and receives the
     * same CubeX engine as the page.
     */
    private void addPhoneButtonInner(FrameLayout realParent) {
        PhoneManagerPhoneAddV8795 phoneManagerPhoneAddV8795 = new PhoneManagerPhoneAddV8795(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        realParent.addView(phoneManagerPhoneAddV8795, layoutParams);
        phoneManagerPhoneAddV8795.setCubeXEngine(getCubeXEngine());
    }

    private int getV8795PhoneAddButtonContentHeight() {
        // getDimension returns pixels as a float, and the cast truncates the fraction.
        return ((int) getContext().getResources().getDimension(R.dimen.phone_manager_v8795_phone_add_button_height));
    }

    @Override
    public void onResume() {
        super.onResume();
        isNeedRefresh = false;
        super.onResume();
        // The first resume skips the refresh, and each later return to the page refetches the
        // list.
        if (isFirstInit) {
            refreshDataFromCustomBehavior(getCubeXEngine().getCurrentData());
        } else {
            isFirstInit = true;
        }
    }

}
