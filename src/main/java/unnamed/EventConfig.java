/*
 * Holds an event's configuration as public fields, with no behaviour of its own. Defaults: enabled
 * and visible start true; repeat, sticky and exclusive start false.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 事件配置
 */
public class EventConfig extends BindingEvent {
    /**
     * 事件名
     */
    public String name;

    /**
     * 事件类型
     */
    public String eventType;

    /**
     * 任务列表
     */
    public JSONArray actions;

    /**
     * 参数列表
     */
    public JSONObject params;

    /**
     * 事件数据
     */
    public JSONObject data;

    /**
     * Unlike params and data, this is a plain Map rather than a fastjson JSONObject, and it stays
     * null until assigned.
     */
    public Map<String, Object> extras2;

    /**
     * 是否可重复执行
     */
    public boolean repeat;

    /**
     * 是否启用
     */
    public boolean enabled = true;

    /**
     * 是否可见
     */
    public boolean visible = true;

    /**
     * 是否常驻
     */
    public boolean sticky =  false;

    /**
     * 是否独占
     */
    public boolean exclusive = false;


}
