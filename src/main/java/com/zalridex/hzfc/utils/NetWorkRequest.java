package com.zalridex.hzfc.utils;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zalridex.hzfc.bean.LoginInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 网络请求：Volley 的封装。每个请求都是表单 POST，带上当前用户的身份请求头；
 * 服务器返回 operFlag 为 "1000" 才算成功，其余交给 onErrorResponse。
 */
public class NetWorkRequest {

    /**
     * 服务器成功标志
     */
    private static final String SUCCESS = "1000";

    /**
     * One queue for the whole app, made on the application context. A new Application instance
     * (a new process) gets a new queue.
     */
    private static RequestQueue requestQueue;
    private static Context queueContext;

    /**
     * Identity set by customHearder during a login, before the login info is stored; kept for
     * every later request of the process.
     */
    private static String hearderUserId;
    private static String hearderCompId;
    private static String hearderChannelId;

    private Context context;
    private NetWorkListener netWorkListener;

    private NetWorkRequest(Context context) {
        this.context = context;
        Context appContext = context.getApplicationContext();
        synchronized (NetWorkRequest.class) {
            if (requestQueue == null || queueContext != appContext) {
                if (requestQueue != null) {
                    requestQueue.stop();
                }
                requestQueue = Volley.newRequestQueue(appContext);
                queueContext = appContext;
            }
        }
    }

    public static NetWorkRequest newNetWorkRequest(Context context) {
        return new NetWorkRequest(context);
    }

    public void setNetWorkListener(NetWorkListener netWorkListener) {
        this.netWorkListener = netWorkListener;
    }

    /**
     * POST 请求，结果交给 setNetWorkListener 设置的监听
     *
     * @param params 表单参数，可以为 null
     */
    public StringRequest getPostRequest(int requestID, String url, Map<String, String> params) {
        return getPostRequest(requestID, url, params, null);
    }

    /**
     * POST 请求，结果交给 listener；listener 为 null 时交给 setNetWorkListener 设置的监听
     */
    public StringRequest getPostRequest(final int requestID, String url, final Map<String, String> params, final NetWorkListener listener) {
        final Map<String, String> headers = identityHeaders();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                NetWorkListener l = listener != null ? listener : netWorkListener;
                if (l == null) {
                    return;
                }
                RequestStatus status;
                try {
                    status = JSON.parseObject(response, RequestStatus.class);
                } catch (RuntimeException e) {
                    l.onErrorResponse(new ParseError(e), null, requestID);
                    return;
                }
                if (status == null) {
                    l.onErrorResponse(new ParseError(), null, requestID);
                } else if (SUCCESS.equals(status.getOperFlag())) {
                    l.onResponse(response, requestID);
                } else {
                    l.onErrorResponse(new VolleyError(response), status, requestID);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetWorkListener l = listener != null ? listener : netWorkListener;
                if (l != null) {
                    l.onErrorResponse(error, null, requestID);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // JSON is UTF-8 unless the server names another charset.
                String parsed;
                try {
                    parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // Answers of these POSTs are per call; nothing is served from the cache.
        request.setShouldCache(false);
        return request;
    }

    public void add(StringRequest request) {
        requestQueue.add(request);
    }

    /**
     * 取消请求，参数可以为 null
     */
    public void cancelAll(StringRequest... requests) {
        for (StringRequest request : requests) {
            if (request != null) {
                request.cancel();
            }
        }
    }

    /**
     * 设置之后所有请求的用户身份请求头
     */
    public void customHearder(int userId, String compId, String channelId) {
        hearderUserId = String.valueOf(userId);
        hearderCompId = compId;
        hearderChannelId = channelId;
    }

    /**
     * 错误码转义：提示 messages 中与 errorCode 对应的信息
     */
    public void errorParse(RequestStatus requestStatus, int[] codes, String[] messages) {
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == requestStatus.getErrorCode()) {
                Toast.makeText(context, messages[i], Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * 同步上传文件（multipart/form-data POST），不能在主线程调用
     *
     * @param params 表单参数，可以为 null
     * @return 服务器返回的内容；连接失败或服务器出错时为 "{}"（没有 operFlag）
     */
    public String sendHttpRequest(String url, Map<String, String> params, File[] files) {
        String boundary = UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            for (Map.Entry<String, String> header : identityHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            OutputStream out = conn.getOutputStream();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    out.write(("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n"
                            + param.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            if (files != null) {
                for (File file : files) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    out.write(("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                            + "Content-Type: " + (type != null ? type : "application/octet-stream") + "\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    try {
                        copy(in, out);
                    } finally {
                        in.close();
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() / 100 != 2) {
                return "{}";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                copy(in, body);
            } finally {
                in.close();
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "{}";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    /**
     * The stored login is the signed-in user; before one is stored (during a login) the identity
     * from customHearder is used; with neither, the app's own company and channel.
     */
    private Map<String, String> identityHeaders() {
        String userId = hearderUserId;
        String compId = hearderCompId;
        String channelId = hearderChannelId;
        LoginInfo loginInfo = new MFBPreference(context).getObject(Constants.PreferenceKey.loginInFo, LoginInfo.class);
        if (loginInfo != null) {
            LoginInfo.UserInfoEntity userInfo = loginInfo.getUserInfo();
            userId = String.valueOf(userInfo.getUserId());
            compId = userInfo.getCompId();
            channelId = userInfo.getChannelId();
        }
        Map<String, String> headers = new HashMap<String, String>();
        if (userId != null) {
            headers.put("userId", userId);
        }
        headers.put("compId", compId != null ? compId : Constants.COMP_ID);
        headers.put("channelId", channelId != null ? channelId : Constants.COMM_CHANNEL);
        return headers;
    }

    public interface NetWorkListener {
        /**
         * 成功（operFlag 为 "1000"），response 为服务器返回的原文
         */
        void onResponse(String response, int requestID);

        /**
         * 失败：业务失败时 requeststatus 为服务器返回的状态；网络或解析失败时为 null
         */
        void onErrorResponse(VolleyError error, RequestStatus requeststatus, int requestID);
    }

    /**
     * 服务器返回状态
     */
    public static class RequestStatus {
        private int errorCode;
        private String operFlag;

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getOperFlag() {
            return operFlag;
        }

        public void setOperFlag(String operFlag) {
            this.operFlag = operFlag;
        }
    }
}
