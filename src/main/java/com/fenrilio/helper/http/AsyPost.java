/*
 * Runs one HTTP call described by a request subclass. execute() collects the subclass's public
 * fields into string parameters and files, may add an MD5 sign, and builds the URL from
 * annotations. It then optionally shows the shared loading dialog and enqueues the call on one
 * shared OkHttpClient. parser() runs on OkHttp's thread, and deliver() moves the outcome to the
 * main thread. TOAST is shared between parser() and delivery and is reset by each execute.
 */
package com.fenrilio.helper.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.http.note.HttpServer;
import com.fenrilio.helper.sign.SignToken;
import com.fenrilio.helper.util.UtilMD5;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * POST 请求。地址 = @HttpServer（系统属性 helper.server 可替换）+ @HttpInlet；
 * 参数 = 请求类（及其父类）的 public 字段，null 不发送。
 * 请求和解析在后台线程，回调在主线程：onSuccess 或 onFail，然后 onEnd。
 */
public abstract class AsyPost<T> {

    private static OkHttpClient client;
    private static Handler handler;

    private final AsyCallBack<T> callBack;
    /**
     * This message is handed to the callbacks. parser() may set it, and a network failure falls
     * back to a fixed text when it is null or empty.
     */
    protected String TOAST;

    public AsyPost(AsyCallBack<T> callBack) {
        this.callBack = callBack;
    }

    /**
     * 把应答解析成结果；返回 null 表示失败（提示放在 TOAST）。BaseAsyPost 等不是抽象类，所以这里有默认实现。
     */
    protected T parser(JSONObject json) throws Exception {
        // Without an override, every response counts as a failure and onFail is called.
        return null;
    }

    public void execute() {
        execute(true, 0);
    }

    public void execute(boolean showDialog) {
        execute(showDialog, 0);
    }

    public void execute(int type) {
        execute(true, type);
    }

    private void execute(final boolean showDialog, final int type) {
        TOAST = null;
        // The request is built before the dialog is shown, so a missing @HttpServer or @HttpInlet
        // throws on the calling thread without leaving a dialog open.
        Request request = request(url(), params(), files());
        if (showDialog) Http.getInstance().show();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("AsyPost", call.request().url() + " failed", e);
                String toast = TOAST == null || TOAST.isEmpty() ? "网络连接失败" : TOAST;
                deliver(showDialog, type, toast, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result = null;
                try {
                    // A body that is not a JSON object throws here. The error is logged and result
                    // stays null, which leads to onFail.
                    result = parser(new JSONObject(response.body().string()));
                } catch (Exception e) {
                    Log.e("AsyPost", call.request().url() + " parse failed", e);
                } finally {
                    response.close();
                }
                deliver(showDialog, type, TOAST, result);
            }
        });
    }

    /**
     * Runs on the main looper. It dismisses the dialog first, then calls onSuccess for a non-null
     * result or onFail otherwise, then onEnd. An exception in the first callback is logged and
     * does not skip onEnd.
     */
    private void deliver(final boolean showDialog, final int type, final String toast, final T result) {
        handler().post(() -> {
            if (showDialog) Http.getInstance().dismiss();
            if (callBack == null) return;
            try {
                if (result != null) callBack.onSuccess(toast, type, null, result);
                else callBack.onFail(toast, type);
            } catch (Exception e) {
                Log.e("AsyPost", "callback failed", e);
            }
            try {
                callBack.onEnd(toast, type, null);
            } catch (Exception e) {
                Log.e("AsyPost", "callback failed", e);
            }
        });
    }

    /**
     * 用参数和文件组成请求，子类决定请求的形式。
     */
    Request request(String url, Map<String, String> params, Map<String, File> files) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) body.add(e.getKey(), e.getValue());
        return new Request.Builder().url(url).post(body.build()).build();
    }

    /**
     * List<File> 字段中第 index 个文件的参数名（表单请求可改写）。
     */
    String fileKey(String key, int index) {
        // With this default, every element of a List<File> field gets the same key, so in files()
        // each put replaces the previous one: for a list of three files only the third is sent.
        return key;
    }

    private String url() {
        HttpServer server = getClass().getAnnotation(HttpServer.class);
        HttpInlet inlet = null;
        // @HttpInlet is not @Inherited, so superclasses are searched by hand and the nearest one
        // wins. @HttpServer is inherited, so getAnnotation finds it directly.
        for (Class<?> c = getClass(); inlet == null && c != null; c = c.getSuperclass()) {
            inlet = c.getAnnotation(HttpInlet.class);
        }
        // A non-empty helper.server system property replaces the annotated server for every
        // request. The path is appended with no separator added.
        String base = System.getProperty("helper.server");
        if (base == null || base.isEmpty()) {
            if (server == null) throw new IllegalStateException(getClass().getName() + " has no @HttpServer");
            base = server.value();
        }
        if (inlet == null) throw new IllegalStateException(getClass().getName() + " has no @HttpInlet");
        return base + inlet.value();
    }

    /**
     * 请求类及其父类（框架自身的类除外）中 public 的实例字段。
     */
    private List<Field> fields() {
        List<Field> fields = new ArrayList<>();
        // The walk stops at the first class in the com.fenrilio.helper package, so that class and
        // every class above it contribute no fields.
        for (Class<?> c = getClass(); c != null && !c.getName().startsWith("com.fenrilio.helper."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int m = field.getModifiers();
                if (Modifier.isPublic(m) && !Modifier.isStatic(m) && !field.isSynthetic()) fields.add(field);
            }
        }
        return fields;
    }

    private Object value(Field field) {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, String> params() {
        Map<String, String> params = new LinkedHashMap<>();
        for (Field field : fields()) {
            Object value = value(field);
            // Subclass fields come first in fields(), so when a superclass has a public field of
            // the same name, the subclass value is kept. Files and lists are handled by files().
            if (value == null || value instanceof File || value instanceof List || params.containsKey(field.getName())) continue;
            params.put(field.getName(), String.valueOf(value));
        }
        SignToken token = getClass().getAnnotation(SignToken.class);
        if (token != null) {
            StringBuilder sb = new StringBuilder();
            // The sign input is the parameters sorted by key and joined as key=value with '&',
            // followed by the token value. For {b=2, a=1}, the input is a=1&b=2 then the token.
            // Files and the sign itself are not included.
            for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
            sb.append(token.value());
            params.put("sign", UtilMD5.MD5EncodeCount(sb.toString(), "utf-8", 1));
        }
        return params;
    }

    private Map<String, File> files() {
        Map<String, File> files = new LinkedHashMap<>();
        for (Field field : fields()) {
            Object value = value(field);
            if (value instanceof File) {
                files.put(field.getName(), (File) value);
            } else if (value instanceof List && isFileList(field.getGenericType())) {
                List<?> list = (List<?>) value;
                // Null elements are skipped but still use up their index, so keys follow the
                // positions in the list.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != null) files.put(fileKey(field.getName(), i), (File) list.get(i));
                }
            }
        }
        return files;
    }

    private static boolean isFileList(Type type) {
        // Only a declared List<File> passes. A raw List or a wildcard type argument fails, and
        // such a field is sent neither as a parameter nor as a file.
        return type instanceof ParameterizedType && ((ParameterizedType) type).getActualTypeArguments()[0] == File.class;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    private static synchronized Handler handler() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        return handler;
    }
}
