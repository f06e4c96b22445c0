// Stand-in for the mtop SDK's request builder (mtopsdk.mtop.intf.MtopBuilder). It sends the
// request as JSON over HTTP to the gateway that Mtop.gateway() names:
//   POST {gateway}/{api}/{version}/  body {"api": ..., "v": ..., "data": {...}}
// and reads the reply {"api": ..., "v": ..., "ret": ["CODE::message"], "data": {...}}.
// A request that needs a session and is answered FAIL_SYS_SESSION_EXPIRED is handed to the login
// registered for its Mtop instance (login.f), and sent once more when that login succeeds.
package mtopsdk.mtop.intf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import android.os.Handler;
import android.os.Looper;

import com.taobao.tao.remotebusiness.login.IRemoteLogin;
import com.taobao.tao.remotebusiness.login.c;
import com.taobao.tao.remotebusiness.login.f;
import com.taobao.tao.remotebusiness.login.onLoginListener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.framework.domain.a_2;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;
import mtopsdk.mtop.util.MtopStatistics;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MtopBuilder {
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    protected final Mtop mtopInstance;
    public MtopRequest request;
    protected String ttid;
    protected Object reqContext;
    protected MethodEnum method = MethodEnum.POST;
    protected int connectionTimeoutMillis = 15000;
    protected String userInfo;
    protected boolean useWua;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> queryParameters = new LinkedHashMap<>();
    protected final String[] customDomain = new String[3];
    protected final List<MtopListener> listeners = new ArrayList<>();

    public MtopBuilder(Mtop mtop, IMTOPDataObject input, String ttid) {
        this(mtop, MtopConvert.inputDoToMtopRequest(input), ttid);
    }

    public MtopBuilder(Mtop mtop, MtopRequest request, String ttid) {
        this.mtopInstance = mtop != null ? mtop : Mtop.instance(null, null, ttid);
        this.request = request;
        this.ttid = ttid != null ? ttid : this.mtopInstance.ttid;
    }

    public MtopBuilder addListener(MtopListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public MtopBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    public MtopBuilder addHttpQueryParameter(String key, String value) {
        queryParameters.put(key, value);
        return this;
    }

    public MtopBuilder reqMethod(MethodEnum method) {
        if (method != null) {
            this.method = method;
        }
        return this;
    }

    public MtopBuilder reqContext(Object reqContext) {
        this.reqContext = reqContext;
        return this;
    }

    public MtopBuilder ttid(String ttid) {
        this.ttid = ttid;
        return this;
    }

    public MtopBuilder setConnectionTimeoutMilliSecond(int millis) {
        if (millis > 0) {
            this.connectionTimeoutMillis = millis;
        }
        return this;
    }

    /**
     * Kept but never read in this stub, where the host is always Mtop.gateway(); the mtop SDK
     * sends to the domain set for its environment.
     */
    public MtopBuilder setCustomDomain(String online, String pre, String daily) {
        customDomain[0] = online;
        customDomain[1] = pre;
        customDomain[2] = daily;
        return this;
    }

    public MtopBuilder setUserInfo(String userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    public MtopBuilder useWua() {
        this.useWua = true;
        return this;
    }

    public MtopResponse syncRequest() {
        return send();
    }

    /** The gateway is the one named when the request is made, as a client's environment is. */
    public void asyncRequest() {
        String gateway = Mtop.gateway();
        EXECUTOR.execute(() -> {
            MtopResponse response = send(gateway);
            IRemoteLogin login = f.a(mtopInstance);
            if (response.isSessionInvalid() && request.isNeedSession() && login != null) {
                loginAndResend(login, response, gateway);
            } else {
                onFinished(response);
            }
        });
    }

    /**
     * Tells the login that the session is invalid and asks it to log in, on the main thread, for
     * the account the request names (its userInfo). When the login succeeds the request is sent
     * again, once, with the login's session; when it fails or is cancelled the caller gets the
     * session-invalid answer. The login may report more than once: only its first answer counts.
     */
    private void loginAndResend(IRemoteLogin login, MtopResponse response, String gateway) {
        AtomicBoolean answered = new AtomicBoolean();
        onLoginListener listener = new onLoginListener() {
            @Override
            public void onLoginSuccess() {
                if (answered.compareAndSet(false, true)) {
                    c session = login.getLoginContext(userInfo);
                    if (session != null && session.sid != null) {
                        mtopInstance.registerMultiAccountSession(userInfo, session.sid, session.userId);
                    }
                    EXECUTOR.execute(() -> onFinished(send(gateway)));
                }
            }

            @Override
            public void onLoginFail() {
                if (answered.compareAndSet(false, true)) {
                    EXECUTOR.execute(() -> onFinished(response));
                }
            }

            @Override
            public void onLoginCancel() {
                onLoginFail();
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> {
            login.setSessionInvalid(null);
            login.login(userInfo, listener, true);
        });
    }

    /** Hands the response to the finish listeners, on the worker thread. */
    protected void onFinished(MtopResponse response) {
        for (MtopListener listener : new ArrayList<>(listeners)) {
            if (listener instanceof MtopCallback.MtopFinishListener) {
                ((MtopCallback.MtopFinishListener) listener).onFinished(new MtopFinishEvent(response), reqContext);
            }
        }
    }

    protected MtopResponse send() {
        return send(Mtop.gateway());
    }

    private MtopResponse send(String gateway) {
        MtopStatistics stat = new MtopStatistics();
        stat.startTime = System.currentTimeMillis();
        String api = request == null ? null : request.getApiName();
        String version = request == null ? null : request.getVersion();
        MtopResponse response;
        if (gateway == null || api == null) {
            response = new MtopResponse(api, version, MtopResponse.NETWORK_ERROR, "network error: no mtop gateway set");
        } else {
            response = exchange(gateway, api, version);
        }
        stat.totalTime = System.currentTimeMillis() - stat.startTime;
        stat.netTotalTime = stat.totalTime;
        response.setMtopStat(stat);
        a_2 context = new a_2();
        context.a_6 = request;
        context.mtopResponse = response;
        context.a_9 = stat;
        mtopInstance.getMtopConfig().filterManager.callAfterFilters(context);
        return response;
    }

    private MtopResponse exchange(String gateway, String api, String version) {
        HttpUrl base = HttpUrl.parse(gateway);
        if (base == null) {
            return new MtopResponse(api, version, MtopResponse.NETWORK_ERROR, "network error: bad mtop gateway " + gateway);
        }
        HttpUrl.Builder url = base.newBuilder().addPathSegment(api).addPathSegment(version == null ? "" : version);
        for (Map.Entry<String, String> e : queryParameters.entrySet()) {
            url.addQueryParameter(e.getKey(), e.getValue());
        }
        JSONObject body = new JSONObject(true);
        body.put("api", api);
        body.put("v", version);
        Object data;
        try {
            data = JSON.parse(request.getData());
        } catch (RuntimeException e) {
            data = request.getData();
        }
        body.put("data", data);
        if (ttid != null) body.put("ttid", ttid);
        String[] session = mtopInstance.session(userInfo);
        if (session != null) body.put("sid", session[0]);
        Request.Builder http = new Request.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) http.header(e.getKey(), e.getValue());
        }
        if (method == MethodEnum.GET) {
            url.addQueryParameter("data", JSON.toJSONString(data));
            http.get();
        } else {
            http.post(RequestBody.create(JSON_TYPE, body.toJSONString()));
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(connectionTimeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(connectionTimeoutMillis, TimeUnit.MILLISECONDS)
                .build();
        try (Response http_response = client.newCall(http.url(url.build()).build()).execute()) {
            ResponseBody responseBody = http_response.body();
            byte[] bytes = responseBody == null ? new byte[0] : responseBody.bytes();
            MtopResponse response = parse(api, version, bytes);
            response.setResponseCode(http_response.code());
            response.setHeaderFields(http_response.headers().toMultimap());
            return response;
        } catch (IOException e) {
            return new MtopResponse(api, version, MtopResponse.NETWORK_ERROR, "network error: " + e.getMessage());
        }
    }

    static MtopResponse parse(String api, String version, byte[] bytes) {
        MtopResponse response = new MtopResponse(api, version, null, null);
        response.setBytedata(bytes);
        JSONObject reply;
        try {
            reply = JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            reply = null;
        }
        if (reply == null) {
            response.setRetCode("ANDROID_SYS_JSONDATA_PARSE_ERROR");
            response.setRetMsg("reply is not JSON");
            return response;
        }
        if (reply.getString("api") != null) response.setApi(reply.getString("api"));
        if (reply.getString("v") != null) response.setV(reply.getString("v"));
        JSONArray ret = reply.getJSONArray("ret");
        if (ret != null && !ret.isEmpty()) {
            String[] rets = ret.toArray(new String[0]);
            response.setRet(rets);
            String first = rets[0] == null ? "" : rets[0];
            int split = first.indexOf("::");
            response.setRetCode(split < 0 ? first : first.substring(0, split));
            response.setRetMsg(split < 0 ? "" : first.substring(split + 2));
        } else {
            response.setRetCode("ANDROID_SYS_JSONDATA_PARSE_ERROR");
            response.setRetMsg("reply has no ret");
        }
        Object data = reply.get("data");
        if (data instanceof JSONObject) {
            try {
                response.setDataJsonObject(new org.json.JSONObject(((JSONObject) data).toJSONString()));
            } catch (org.json.JSONException ignored) {
                // left null, as for a reply without data
            }
        }
        return response;
    }
}
