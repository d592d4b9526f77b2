/*
 * Sends JSON POST requests to the SDK's API on a background AsyncTask and hands the result to a
 * ResponseCallback on the UI thread. Each HttpRequestTask optionally opens the loading activity,
 * serializes the parameters with Gson, adds signature and device headers, and parses a 200
 * response into the caller's ApiResult class. The background step returns null, the caught
 * exception or the parsed object, and onPostExecute picks the callback from that type. Loading
 * timing reuses FastDoneUtils' shared timestamp.
 */
package com.belridor.login.sdk.utils;

import android.os.AsyncTask;
import android.os.Build;

import com.belridor.login.sdk.LoginSdk;
import com.belridor.login.sdk.activity.LoadingActivity;
import com.belridor.login.sdk.api.ApiResult;
import com.belridor.login.sdk.api.ResponseCallback;
import com.belridor.login.sdk.global.Globals;
import com.google.gson.Gson;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.Scanner;

/**
 * 网络请求工具
 */
public class HttpUtils {
    /**
     * Default for the overload without an explicit flag; it is read when requestPost builds the
     * task, so changing it later does not affect a task already created.
     */
    private static boolean showLoading;


    public static void setShowLoading(boolean isShow) {
        showLoading = isShow;
    }

    public static void requestPost(String urlPath, Object paramsMap, ResponseCallback callback, Class<? extends ApiResult> cls) {
        requestPost(urlPath,paramsMap,callback,cls,showLoading);
    }

    public static void requestPost(String urlPath, Object paramsMap, ResponseCallback callback, Class<? extends ApiResult> cls, boolean isShowLoading) {
        new HttpRequestTask(urlPath,paramsMap,callback,cls,isShowLoading).execute(null, null, null);
    }


    /**
     * 请求任务
     */

    static class HttpRequestTask extends AsyncTask<Object, Object, Object> {
        private String urlPath;
        private Object paramsMap;
        private ResponseCallback callback;
        private Class<? extends ApiResult> cls;
        private boolean isShowLoading;

        public HttpRequestTask(String urlPath, Object paramsMap, ResponseCallback callback, Class<? extends ApiResult> cls, boolean isShowLoading) {
            this.urlPath = urlPath;
            this.paramsMap = paramsMap;
            this.callback = callback;
            this.cls = cls;
            this.isShowLoading = isShowLoading;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (LoginSdk.mContext != null && isShowLoading) {
                LoadingActivity.startActivity();
                // Stamps FastDoneUtils' last time as the loading screen opens, so doInBackground
                // can tell whether the request came back within 500 ms.
                FastDoneUtils.isFastClick();
            }

        }

        @Override
        protected Object doInBackground(Object... strings) {
            Object response = null;
            try {
                URL url = new URL(LoginSdk.getApiUrl() + urlPath);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(6000);
                //设置请求头
                String date = DateUtils.dateToString(new Date(), "yyyyMMddHHmmssSSS");
                String body = getParams(paramsMap);
                // Authentication is the MD5 of the path, the 17-digit yyyyMMddHHmmssSSS timestamp
                // and the device id; Carry-Over sends that same timestamp and id joined by a
                // hyphen.
                conn.setRequestProperty("Authentication", MD5Utils.getMD5(urlPath + date + DeviceUtils.getDeviceId()));
                conn.setRequestProperty("Carry-Over", date + "-" + DeviceUtils.getDeviceId());
                conn.setRequestProperty("User-Agent", "Linux; Android " + Build.VERSION.RELEASE + "; Version/1.1.9");
                conn.setRequestProperty("token", PreferenceUtils.getInstance().getString(Globals.TOKEN_ID));
                conn.setRequestProperty("Content-type", "application/json");
                conn.setDoOutput(true);
                //写出
                conn.getOutputStream().write(body.getBytes());
                // getResponseCode sends the written body and waits for the status, so the log
                // lines after it run only once the server has answered.
                int code = conn.getResponseCode();
                LogUtils.i("请求地址=====" + url.toString());
                LogUtils.i("请求header====\nAuthentication:" + MD5Utils.getMD5(urlPath + date
                        + DeviceUtils.getDeviceId()) + "\nCarry-Over:" + date + "-" + DeviceUtils.getDeviceId()
                        + "\nUser-Agent:Linux; Android " + Build.VERSION.RELEASE + "; Version/1.1.9"
                        + "\ntoken:***"
                        + "\nContent-type:" + "\"application/json\"");
                LogUtils.i("请求入参=====" + body);


                if (code == 200) {
                    //获取响应的输入流
                    InputStream inputStream = conn.getInputStream();
                    String result = inputStreamToString(inputStream);
                    LogUtils.i("服务器返回的信息=====" + result);
                    // Gson parses the body into the caller's ApiResult subclass; an empty body
                    // yields null, which onPostExecute reports through onFailed(null).
                    response = new Gson().fromJson(result, cls);
                } else {
                    // A non-200 status leaves response null rather than an exception, so the
                    // caller sees onFailed(null), not onHttpFailed.
                    LogUtils.e(url.toString() + "请求失败 code = " + code);
                }
            } catch (Exception e) {
                e.printStackTrace();
                response = e;
            }
            // If fewer than 500 ms have passed since the onPreExecute stamp, the thread sleeps 500
            // ms so the loading screen is not opened and closed in a flash; a slower request is
            // not delayed.
            if (isShowLoading && FastDoneUtils.isFastClick()) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return response;
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (isShowLoading) {
                LoadingActivity.destoryActivity();
            }
            if (callback != null) {
                // Dispatch by result type: null goes to onFailed(null), an exception to
                // onHttpFailed, and an ApiResult to onSuccess or onFailed according to isSuccess.
                if (o == null) {
                    callback.onFailed(null);
                } else if (o instanceof Exception) {
                    callback.onHttpFailed((Exception) o);
                } else if (o instanceof ApiResult) {
                    ApiResult apiResult = (ApiResult) o;
                    if (o == null || !apiResult.isSuccess()) {
                        callback.onFailed(apiResult);
                    } else {
                        callback.onSuccess(apiResult);
                    }
                }
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }
    }

    /**
     * 转换输入流为string
     */
    private static String inputStreamToString(InputStream inputStream) {
        // The \A delimiter matches only at the start of input, so the whole stream comes back as
        // one token; an empty stream yields an empty string.
        Scanner s = new Scanner(inputStream).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }


    private static String getParams(Object paramsMap) {
        return new Gson().toJson(paramsMap);
    }

    /**
     * 转换Object为map
     */
    public static HashMap<String, String> objectToMap(Object obj) {
        // Null input returns null. Reads every field declared on the object's own class, static
        // ones included but not inherited ones, storing each value's toString or null; if access
        // fails, the map built so far is returned.
        HashMap<String, String> map;
        if (obj == null) {
            map = null;
        } else {
            map = new HashMap<String, String>();
            try {
                Field[] declaredFields = obj.getClass().getDeclaredFields();
                for (Field field : declaredFields) {
                    field.setAccessible(true);
                    map.put(field.getName(), Objects.toString(field.get(obj), null));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

}
