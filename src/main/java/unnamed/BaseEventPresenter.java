/*
 * Gives presenters a shared MtopRequestSender and a subscription to the default EventBus, both set
 * up in the constructor, plus helpers that copy result codes and messages into a ResponseEvent.
 * Subclasses supply getRequestType and override onEvent to react to events, and callers must call
 * unregisterEventBus when done, since the constructor registers this instance.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.event.ApiResultEvent;
import com.milavan.wireless.components.event.MtopErrorEvent;
import com.milavan.wireless.components.event.ResponseEvent;
import com.milavan.wireless.mvp.model.impl.mtop.common.MtopRequestSender;

import de.greenrobot.event.EventBus;

/**
 * 功能描述：
 * 1、基础 Presenter 类，主要完成 EventBus 项目默认实现：
 *   a.初始化 MtopRequestSender；
 *   b.初始化 EventBus，并完成 EventBus 注销。
 */
public abstract class BaseEventPresenter {
    public MtopRequestSender model;
    protected EventBus mEventBus;
    protected String pageName;

    protected BaseEventPresenter() {
        // 1、初始化
        model = new MtopRequestSender(MilavanApplication.getInstance());
        mEventBus = EventBus.getDefault();
        if (mEventBus != null) {
            // Registration runs inside the base constructor, so it happens before any field
            // initialisation in a subclass constructor.
            mEventBus.register(this);
        }
    }

    /**
     * 具体事件对应的 requestType 类型
     */
    protected abstract int getRequestType();

    /**
     * 拷贝 result 的业务数据结果到 event 事件定义
     *
     * @param result 接口返回结果
     * @param event  用到的具体事件信息定义体
     */
    protected void copyResultInfo(ApiResultEvent result, ResponseEvent event) {
        event.setIsBizError(result.isBizError());
        event.setMsgCode(result.getRetCode());
        event.setMessage(result.getRetMsg());
    }

    /**
     * 拷贝失败请求的错误码和错误信息到 event 事件定义
     */
    protected void setErrorInfo(MtopErrorEvent error, ResponseEvent event) {
        // Unlike copyResultInfo, a failed request is always marked as a business error, whatever
        // the error event holds.
        event.setIsBizError(true);
        event.setMsgCode(error.getRetCode());
        event.setMessage(error.getRetMsg());
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * 注销事件总线
     */
    public void unregisterEventBus() {
        // Guards the same null case as the constructor, where registration was skipped.
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    /**
     * 接收事件
     *
     * @param baseEvent 事件
     */
    public void onEvent(BaseEvent baseEvent) {
        // 默认不处理
    }

    class BaseEvent {

    }

}
