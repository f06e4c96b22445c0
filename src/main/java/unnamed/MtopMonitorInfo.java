package unnamed;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 接口监控信息
 */
public class MtopMonitorInfo {
    /** 接口名称 */
    public String apiName;

    /** Mtop调用是否成功 */
    public boolean success;

    /** 接口耗时: body 接口端到端总耗时 */
    public String totalTime;

    /** 接口网络耗时 ：body 接口端到端总耗时，不包括mtop在客户端内部的流程耗时 */
    public String oneWayTime;

    /** 服务端耗时: body: 服务端ms程序耗时,读取mtop返回的数据中headers里面的key为‘s-rt’的value */
    public String serverRt;

    /** 响应码: body 接口返回码 */
    public int resCode;

    /**
     * 通常是code值, 一个mtop接口 对应几个不同的code值,所以这里用String类型
     */
    public String retCode;

    /** 接口返回描述 */
    public String resMsg;

    /** 服务端traceId */
    public String traceId;

    /** 服务端返回数据 */
    public MtopResponse response;

    /** 请求参数 */
    public Object params;
}
