/*
 * Runs JSON POST requests on a TaskManager background task and passes the outcome to a
 * ResponseCallback from the task's result step. executeRequest encrypts the params with the
 * session token and parses the reply into a ResponseBean. It then decodes the decrypted data
 * either into a JSONObject through parseResponseData or into the callback's type through Gson.
 * Failures become NET_ERROR or UNKOWN codes, so a result always exists. onTaskResult then calls
 * onSucceed and onSuccess, or the four onError overloads, and always ends with onFinished. A
 * returnCode of "666" also triggers logout and session cleanup. executeRequestQuietly follows the
 * same path without the encryption or that cleanup.
 */
package com.garrolia.dkw.https;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.app.commonlibrary.crypto.CryptoUtil;
import com.app.commonlibrary.log.LogPrinter;
import com.app.commonlibrary.task.TaskManager;
import com.app.commonlibrary.utils.JsonUtil;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.google.gson.GsonBuilder;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.application.SessionHelper;
import com.garrolia.dkw.util.AppLogger;
import com.garrolia.dkw.util.DeviceInfo;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.EventDefinitions;
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.util.UserSession;

import de.greenrobot.event.EventBus;

import java.net.UnknownHostException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequests {

    /**
     * Carries one request's input and output from the background step to onTaskResult; doRequest
     * fills result, data and json.
     */
    static class RequestHolder<T> {
        private RequestHolder(Context context, String params, ResponseCallback<T> callback) {
            this.params = params;
            this.callback = callback;
            // Callbacks and the "666" handling both use this field, so a null caller context is
            // replaced here by the application instance.
            this.context = context == null ? AppApplication.getInstance() : context;
        }

        Context context;
        ResponseCallback<T> callback;
        /**
         * Never null once doRequest returns, because its finally block fills it in.
         */
        ResponseBean result;
        /**
         * Decoded payload; stays null when the request fails or the response data is empty.
         */
        T data;
        String params;
        /**
         * Decrypted data text passed to onSuccess; it is never set on the JSONObject path, so it
         * stays null there.
         */
        String json;
    }

    /**
     * The holder passed to executeDefault reaches doRequest as element 0 of its arguments, and the
     * callbacks run later from onTaskResult.
     */
    public static <T> void executeRequest(final Context context,
        final String url, final String params, final ResponseCallback<T> callback) {
        final RequestHolder<T> holder = new RequestHolder<>(context, params, callback);


        new TaskManager() {

            @Override
            public Object doInBackground(Object[] paramAnonymousArrayOfObject) {
                return doRequest(paramAnonymousArrayOfObject);
            }

            public RequestHolder<T> doRequest(Object[] paramAnonymousArrayOfObject) {
                RequestHolder<T> holder = (RequestHolder<T>) paramAnonymousArrayOfObject[0];

                try {
                    // Params are encrypted with the current user token; empty or null params send
                    // null to postJson instead.
                    String string = HttpUtil.postJson(url, !TextUtils.isEmpty(holder.params)?CryptoUtil.encrypt(params, UserSession.UserInfo.token):null);
                    AppLogger.error("url----->"+url);
                    AppLogger.error("string--->"+string);
                    AppLogger.error("paramsJsonStr--->"+params);
                    LogPrinter.print("responseStr" + string);
                    // An empty response leaves result null here, and the finally block then
                    // reports UNKOWN.
                    if(!TextUtils.isEmpty(string)){
                        holder.result = JsonUtil.fromJson(string, ResponseBean.class);
                        // A null returnCode throws here; the catch leaves that bean unchanged, and
                        // getEnum later maps the null code to UNKOWN.
                        if (holder.result.returnCode.equals(ResultCode.SUCCESS.code)) {
                            //返回json数据结构为json对象类型
                            if(holder.callback.type.toString().contains("org.json.JSONObject")){
                                // The type is matched by name, so JSONObject callbacks receive the
                                // whole response object with its data field decrypted in place.
                                holder.data = ((T) parseResponseData(string));
                            }else{
                                // Data that is empty or the literal two-quote string is
                                // skipped, leaving data and json null on success.
                                if (!TextUtils.isEmpty(holder.result.data) && !"\"\"".equals(holder.result.data)) {
                                    // Decryption takes only the data string, unlike the
                                    // token-keyed encryption of the request.
                                    String decData = CryptoUtil.decrypt(holder.result.data);
                                    Log.d("=======>>>>>>>>>>>>>>>",decData);
                                    // Gson builds T from the decrypted text using callback.type;
                                    // if parsing fails, the generic catch turns the SUCCESS code
                                    // into UNKOWN.
                                    holder.data = ((T) new GsonBuilder().create().fromJson(decData, holder.callback.type));
                                    holder.json = decData;
                                }
                            }
                        }
                    }
                } catch (UnknownHostException paramAnonymousObject) {
                    // An unresolvable host is reported as a network error.
                    holder.result = new ResponseBean();
                    holder.result.returnCode = ResultCode.NET_ERROR.code;
                    holder.result.errorMsg = ResultCode.NET_ERROR.msg;
                } catch (Exception paramAnonymousObject) {
                    // A failure before any parse counts as NET_ERROR. After parsing, a SUCCESS
                    // code that failed during decoding becomes UNKOWN, while an error code sent by
                    // the server is kept.
                    if (holder.result == null) {
                        holder.result = new ResponseBean();
                        holder.result.returnCode = ResultCode.NET_ERROR.code;
                        holder.result.errorMsg = ResultCode.NET_ERROR.msg;
                    } else if (ResultCode.SUCCESS.code.equals(holder.result.returnCode)) {
                        holder.result.returnCode = ResultCode.UNKOWN.code;
                        holder.result.errorMsg = ResultCode.UNKOWN.msg;
                    }
                } finally {
                    // Guarantees that onTaskResult always finds a result, for example when the
                    // response body is empty.
                    if (holder.result == null) {
                        holder.result = new ResponseBean();
                        holder.result.returnCode = ResultCode.UNKOWN.code;
                        holder.result.errorMsg = ResultCode.UNKOWN.msg;
                    }
                }
                return holder;
            }

            @Override
            public void onTaskResult(Object result, String taskTag) {
                super.onTaskResult(result, taskTag);
                try {
                    RequestHolder<T> holder = (RequestHolder<T>) result;
                    if (holder != null) {
                        try {
                        // getEnum maps every code outside ResultCode, such as "666", to UNKOWN, so
                        // those codes take the error branch below.
                        ResultCode code = ResultCode.getEnum(holder.result.returnCode);
                        AppLogger.error("请求结果：" + holder.json);
                        if (code == ResultCode.SUCCESS) {
                            // Both success callbacks fire. For a JSONObject callback json is null,
                            // and for empty data both data and json are null.
                            holder.callback.onSucceed(holder.context, holder.data);
                            holder.callback.onSuccess(holder.context, holder.json);
                        } else {

                            // "666": the account was logged in on another device
                            if (TextUtils.equals("666", holder.result.returnCode)) {
                                String phone = UserManager.getInstance().getPhone();
                                // Sends a logout for the current phone number through ApiRequests2
                                // before the local login state is cleared below.
                                ApiRequests2.logout(holder.context,phone,new DefaultCallback());
                                // Uses the holder's context, which falls back to the application
                                // instance when the caller's is null.
                                SpUtils.remove(holder.context, "APP_START_TIME");
                                UserSession.UserInfo.clearLoginInfo();
                                SessionHelper.newInstance().reset();
                                ToastUtil.showPrimary("您的账号已在其他设备上登录");

                                // these endpoints do not redirect to login
                                if(!url.contains("queryProductMonitor")
                                        &&!url.contains("downloads")
                                        &&!url.contains("saveUserInstall"))
                                    DialogHelper.navigateToLogin((Context) holder.context, null);
                                EventBus.getDefault().post(new EventDefinitions.EventMessage("TO_REFRESH_EMPTY_BBS"));
                                // Recomputes the shared user agent after the session has been
                                // cleared.
                                HttpUtil.userAgent = DeviceInfo.AppInfoUtil.getUserAgent(holder.context);
                                EventBus.getDefault().post(new EventDefinitions.EventMessage("HhhCardRefresh", 101));
                            }

                            // The error goes through all four onError overloads in turn; for "666"
                            // they run after the session cleanup above.
                            holder.callback.onError(holder.context, holder.result.errorMsg);
                            holder.callback.onError(holder.result.returnCode);
                            holder.callback.onError(holder.result.returnCode, holder.result.errorMsg);
                            holder.callback.onError(holder.result.returnCode, holder.result.errorMsg, holder.result.url);
                        }
                        } finally {
                            // Runs after success or error, even if a callback throws.
                            holder.callback.onFinished(holder.context);
                        }
                    }
                } catch (Exception e) {
                    Log.d("=================",e.toString());
                }
            }
        }.executeDefault(holder);
    }


    /**
     * Same as executeRequest, including the encryption and the "666" handling.
     */
    public static <T> void post(Context context, String url, String params, ResponseCallback<T> callback) {
        executeRequest(context, url, params, callback);
    }

    /**
     * Returns the whole response as a JSONObject with its data field replaced by the decrypted
     * payload. It returns null for an empty response or invalid top-level JSON. If only the
     * decrypted data fails to parse, the object is returned with data still encrypted.
     */
    public static JSONObject parseResponseData(String response) {
        JSONObject object = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                object = new JSONObject(response);
                if (object.has("data")) {
                    String dataStr = object.getString("data");
                    if (!TextUtils.isEmpty(dataStr)) {
                        String dataDeStr = CryptoUtil.decrypt(dataStr);
                        Log.d("=======>>>>>>>>>>>>>>>",dataDeStr);
                        if (!TextUtils.isEmpty(dataDeStr)) {
                            // For example, decrypted "[...]" becomes a JSONArray and "{...}" a
                            // JSONObject; any other text throws JSONException and leaves data
                            // unchanged.
                            if (dataDeStr.startsWith("[")) {
                                object.put("data", new JSONArray(dataDeStr));
                            } else {
                                object.put("data", new JSONObject(dataDeStr));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    /**
     * Like executeRequest, but posts the params unencrypted and without the logged-in-elsewhere handling.
     */
    public static <T> void executeRequestQuietly(final Context context, final String url, final String params,
                                                 final ResponseCallback<T> callback) {

        // The holder is built as in executeRequest, so a null context also falls back to the
        // application instance here.
        final RequestHolder<T> holder = new RequestHolder<>(context, params, callback);

        new TaskManager() {

            @Override
            public void onTaskResult(Object result, String taskTag) {
                super.onTaskResult(result, taskTag);
                try {
                    RequestHolder<T> holder = (RequestHolder<T>) result;
                    if (holder != null) {
                        try {
                        // Unlike executeRequest, a "666" code is handled like any other error,
                        // with no logout or session cleanup.
                        ResultCode code = ResultCode.getEnum(holder.result.returnCode);
                        if (code == ResultCode.SUCCESS) {
                            holder.callback.onSucceed(holder.context, holder.data);
                            holder.callback.onSuccess(holder.context, holder.json);
                        } else {
                            holder.callback.onError(holder.context, holder.result.errorMsg);
                            holder.callback.onError(holder.result.returnCode);
                            holder.callback.onError(holder.result.returnCode, holder.result.errorMsg);
                            holder.callback.onError(holder.result.returnCode, holder.result.errorMsg, holder.result.url);
                        }
                        } finally {
                            holder.callback.onFinished(holder.context);
                        }
                    }
                } catch (Exception e) {
                    Log.d("=================",e.toString());
                }
            }

            @Override
            public Object doInBackground(Object[] paramAnonymousArrayOfObject) {

                return doRequest(paramAnonymousArrayOfObject);
            }

            public RequestHolder<T> doRequest(Object[] paramAnonymousArrayOfObject) {
                RequestHolder<T> holder = (RequestHolder<T>) paramAnonymousArrayOfObject[0];

                try {
                    // Params are sent as-is, with no token-based encryption.
                    String string = HttpUtil.postJson(url, !TextUtils.isEmpty(holder.params)?holder.params:null);
                    AppLogger.error("url----->"+url);
                    AppLogger.error("string--->"+string);
                    Log.d("999999999999", "responseStr" + (!TextUtils.isEmpty(holder.params)?holder.params:null));
                    if(!TextUtils.isEmpty(string)){
                        // From here on, parsing, decryption and error mapping match
                        // executeRequest's doRequest.
                        holder.result = JsonUtil.fromJson(string, ResponseBean.class);
                        if (holder.result.returnCode.equals(ResultCode.SUCCESS.code)) {
                            //返回json数据结构为json对象类型
                            if(holder.callback.type.toString().contains("org.json.JSONObject")){
                                holder.data = ((T) parseResponseData(string));
                            }else{
                                if (!TextUtils.isEmpty(holder.result.data) && !"\"\"".equals(holder.result.data)) {
                                    String decData = CryptoUtil.decrypt(holder.result.data);
                                    Log.d("=======>>>>>>>>>>>>>>>",decData);
                                    holder.data = ((T) new GsonBuilder().create().fromJson(decData, holder.callback.type));
                                    holder.json = decData;
                                }
                            }
                        }
                    }
                } catch (UnknownHostException paramAnonymousObject) {
                    holder.result = new ResponseBean();
                    holder.result.returnCode = ResultCode.NET_ERROR.code;
                    holder.result.errorMsg = ResultCode.NET_ERROR.msg;
                } catch (Exception paramAnonymousObject) {
                    // Same mapping as executeRequest: NET_ERROR before a parse, UNKOWN for a
                    // SUCCESS code that failed later, and server error codes are kept.
                    if (holder.result == null) {
                        holder.result = new ResponseBean();
                        holder.result.returnCode = ResultCode.NET_ERROR.code;
                        holder.result.errorMsg = ResultCode.NET_ERROR.msg;
                    } else if (ResultCode.SUCCESS.code.equals(holder.result.returnCode)) {
                        holder.result.returnCode = ResultCode.UNKOWN.code;
                        holder.result.errorMsg = ResultCode.UNKOWN.msg;
                    }
                } finally {
                    if (holder.result == null) {
                        holder.result = new ResponseBean();
                        holder.result.returnCode = ResultCode.UNKOWN.code;
                        holder.result.errorMsg = ResultCode.UNKOWN.msg;
                    }
                }

                return holder;
            }
        }.executeDefault(holder);
    }
}
