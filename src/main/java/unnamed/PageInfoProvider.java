package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 提供获取页面信息
 */
public abstract class PageInfoProvider<T> {
    /**
     * 是否支持此源页面类型
     */
    public abstract boolean supports(T t);

    /**
     * 构造页面信息
     */
    public abstract JSONObject getPageInfo(T t);
}
