package com.milavan.wireless.msg.manager;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.msg.event.MsgReadStateRefreshEvent;
import com.milavan.wireless.msg.mtop.MtopMilavanGlobalCngcfNotificationReadUpdateResponse;
import com.milavan.wireless.msg.mtop.MtopMilavanGlobalCngcfNotificationTabQueryResponse;
import com.milavan.wireless.msg.mtop.model.MsgTabQueryItem;
import com.milavan.wireless.msg.viewmodel.NotificationReadUpdate;
import com.milavan.wireless.msg.viewmodel.TabQueryRequester;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class MessageTipManager {
    private static final String TAG = "CNINTL.msgTip";


    /**
     * 公告集合
     */
    private static final String ANNOUNCEMENT_SET_KEY = "announcement_set";
    /**
     * 物流
     */
    private static final String LOGISTICS_KEY = "logistics";
    /**
     * 营销
     */
    private static final String MARKETING_KEY = "marketing";

    /**
     * 所有公告的类型列表
     */
    public static final List<String> ANNOUNCEMENT_CATEGORIES = new ArrayList<>();
    /**
     * 所有业务消息的类型列表
     */
    public static final List<String> BIZ_CATEGORIES = new ArrayList<>();
    /**
     * 所有消息类型列表
     */
    public static final List<String> ALL_CATEGORIES = new ArrayList<>();

    public static final int TAB_FLAG_FIRST = 1;
    public static final int TAB_FLAG_SECOND = 2;
    public static final int TAB_FLAG_THIRD = 3;

    static {
        ANNOUNCEMENT_CATEGORIES.add(ANNOUNCEMENT_SET_KEY);

        BIZ_CATEGORIES.add(LOGISTICS_KEY);
        BIZ_CATEGORIES.add(MARKETING_KEY);

        ALL_CATEGORIES.add(ANNOUNCEMENT_SET_KEY);
        ALL_CATEGORIES.add(LOGISTICS_KEY);
        ALL_CATEGORIES.add(MARKETING_KEY);
    }

    private static class SingletonHolder {
        private static MessageTipManager instance = new MessageTipManager();
    }

    private Map<String, Boolean> unreadStates = new HashMap<>();

    private MessageTipManager() {
        unreadStates.put(MARKETING_KEY, false);
        unreadStates.put(LOGISTICS_KEY, false);
        unreadStates.put(ANNOUNCEMENT_SET_KEY, false);
    }

    public static MessageTipManager getInstance() {
        return SingletonHolder.instance;
    }

    public boolean hasAnyUnread() {
        return hasAnnouncementUnread() || hasBizUnread();
    }

    public boolean hasAnnouncementUnread() {
        return unreadStates.get(ANNOUNCEMENT_SET_KEY);
    }

    public boolean hasBizUnread() {
        return unreadStates.get(LOGISTICS_KEY)
                || unreadStates.get(MARKETING_KEY);
    }

    public void updateReadState(List<String> categories, int flag) {
        new NotificationReadUpdate().updateReadStatus(categories, new MtopCallback("readUpdate") {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                MtopMilavanGlobalCngcfNotificationReadUpdateResponse response = null;
                try {
                    response = JSON.parseObject(new String(mtopResponse.getBytedata(), "utf-8"), MtopMilavanGlobalCngcfNotificationReadUpdateResponse.class);
                } catch (UnsupportedEncodingException e) {
                    MilavanLog.i(TAG, "onSuccess: result解析失败：" + e.getMessage());
                }
                if (response == null || response.getData() == null
                        || response.getData().result == null
                        || response.getData().result.dataList == null
                        || response.getData().result.dataList.size() <= 0
                        || response.getData().result.dataList.get(0) == null
                        || response.getData().result.dataList.get(0).bizData == null
                        || response.getData().result.dataList.get(0).bizData.items == null
                        || response.getData().result.dataList.get(0).bizData.items.size() <= 0) {
                    MilavanLog.i(TAG, "onSuccess: data数据结构不对");
                    return;
                }
                List<Boolean> itemResult = response.getData().result.dataList.get(0).bizData.items;
                Boolean tempResult = itemResult.get(0);
                MilavanLog.i(TAG, "onSuccess: 获取到服务端更新数据结果：" + tempResult);
                if (tempResult != null && tempResult) {
                    MilavanLog.i(TAG, "onSuccess: 服务端刷新记录成功，重新请求下tab状态");
                    queryTabStates(categories, flag);
                }
            }
        });
    }

    public void queryTabStates(List<String> categories, int flag) {
        new TabQueryRequester().queryTabs(categories, new MtopCallback("queryTab") {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                if (mtopResponse == null || mtopResponse.getBytedata() == null) {
                    return;
                }
                MtopMilavanGlobalCngcfNotificationTabQueryResponse response = null;
                try {
                    response = JSON.parseObject(new String(mtopResponse.getBytedata(), "utf-8"), MtopMilavanGlobalCngcfNotificationTabQueryResponse.class);
                } catch (UnsupportedEncodingException e) {
                    MilavanLog.i(TAG, "onSuccess: result解析失败：" + e.getMessage());
                }
                if (response == null || response.getData() == null
                        || response.getData().result == null
                        || response.getData().result.dataList == null
                        || response.getData().result.dataList.size() <= 0
                        || response.getData().result.dataList.get(0) == null
                        || response.getData().result.dataList.get(0).bizData == null
                        || response.getData().result.dataList.get(0).bizData.items == null) {
                    MilavanLog.i(TAG, "onSuccess: data数据结构不对");
                    return;
                }
                List<MsgTabQueryItem> items = response.getData().result.dataList.get(0).bizData.items;
                MilavanLog.i(TAG, "onSuccess: 解析出items:" + JSON.toJSONString(items));
                //开始更新本地数据，并且发送事件，update界面
                for (MsgTabQueryItem item : items) {
                    if (item == null) {
                        return;
                    }
                    unreadStates.put(item.type, item.unread);
                }
                MilavanLog.i(TAG, "onSuccess: 开始发底部tab refresh事件");
                EventBus.getDefault().postSticky(new MsgReadStateRefreshEvent());
            }
        });
    }

    public void refreshAllTabs() {
        queryTabStates(MessageTipManager.ALL_CATEGORIES,MessageTipManager.TAB_FLAG_THIRD);
    }

    private static abstract class MtopCallback implements IRemoteBaseListener {
        private String msg;

        public MtopCallback(String msg) {
            this.msg = msg;
        }

        @Override
        public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
            MilavanLog.i(TAG, "systemorror: " + msg +
                    "::" + new String(mtopResponse.getBytedata()));
        }

        @Override
        public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
            MilavanLog.i(TAG, "onError: " + msg + "::"
                    + new String(mtopResponse.getBytedata()));
        }
    }
}
