/*
 * Runs one POST request through TaskManager and hands the outcome to a ResultCallback. request
 * packs the context, the JSON body and the callback into a RequestState. performRequest posts the
 * body with HttpHelper and reads the reply into an ApiResult. It then fills data either with the
 * whole reply through parseResponse or with the decoded data field parsed by Gson into the
 * callback's resolved type. onTaskResult reads the return code and calls either the success hooks
 * or the failure hooks, and then onFinish.
 */
package com.example.market.https;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.app.commonlibrary.codec.ResponseDecoder;
import com.app.commonlibrary.task.TaskManager;
import com.app.commonlibrary.utils.JsonUtils;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.example.market.application.MApplication;
import com.google.gson.GsonBuilder;

import java.net.UnknownHostException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    /**
     * mainPath is the full URL and params the request body, usually built by
     * HttpHelper.buildParams; the outcome reaches the caller only through callback.
     */
    public static <T> void request(Context context, final String mainPath, final String params, ResultCallback<T> callback) {
        new TaskManager() {

            @Override
            public Object doInBackground(Object... params) {
                // The varargs parameter here shadows the String params of request; values[0] is
                // the RequestState given to executeDefault, and the body is read from it.
                RequestState<T> state = performRequest(params);
                return state;
            }

            @Override
            public void onTaskResult(Object o, String s) {
                super.onTaskResult(o, s);
                try {
                    // The cast expects the RequestState built by performRequest; a null result
                    // skips every hook, onFinish included.
                    RequestState<T> result = (RequestState<T>) o;
                    if (result != null) {
                        try {
                        ResultCodeMT resultCode = ResultCodeMT.getEnum(result.result.returnCode);
                        // On success onSuccess runs before onMessage; data is null when the data
                        // field was empty or the two-quote string, and decodedJson stays null on
                        // the JSONObject path.
                        if (resultCode == ResultCodeMT.SUCCESS) {
                            result.callback.onSuccess(result.context, result.data);
                            result.callback.onMessage(result.context, result.decodedJson);

                        } else {
                            if (TextUtils.equals("666",result.result.returnCode)) {
                                ToastUtil.showPrimary("您的账号已在其他设备上登录");
                                if (!mainPath.contains("queryProductMonitor") && !mainPath.contains("downloads")) {
                                    if (mainPath.contains("saveUserInstall")) {
                                    }
                                }
                            }
                            // Failure hooks fire in this fixed order, each fed from the same
                            // ApiResult, after the extra toast for the "666" code.
                            result.callback.onFailure(result.context, result.result.errorMsg);
                            result.callback.onErrorCode(result.result.returnCode);
                            result.callback.onError(result.result.returnCode, result.result.errorMsg);
                            result.callback.onErrorWithUrl(result.result.returnCode, result.result.errorMsg, result.result.url);
                        }
                        } finally {
                            // onFinish runs after success or failure even if a hook throws; that
                            // exception then reaches the outer catch and is only logged.
                            result.callback.onFinish(result.context);
                        }
                    }
                } catch (Exception e) {
                    Log.d("=================",e.toString());
                }
            }


            public RequestState<T> performRequest(Object... values) {
                RequestState<T> state = (RequestState<T>) values[0];
                String requestParams = null;
                try {
                    if (!TextUtils.isEmpty(state.params)) {
                        requestParams = state.params;
                    }
                    Log.e("请求路径：", mainPath);
                    Log.e("请求参数：", String.valueOf(requestParams));
                    // An HTTP error status does not throw here, because HttpHelper returns the
                    // error body instead, so that body goes through the same envelope parsing.
                    String jsonData = HttpHelper.postString(mainPath, requestParams);

                    if (!TextUtils.isEmpty(jsonData)) {
                        // 解析Meta节点，检查返回状态
                        state.result = JsonUtils.fromJson(jsonData, ApiResult.class);
                        // Only a SUCCESS envelope has its data parsed; any other code returns with
                        // data null and the server's code and message kept for the failure hooks.
                        if (state.result.returnCode.equals(ResultCodeMT.SUCCESS.code)) {
                            // A callback typed on JSONObject receives the whole envelope with its
                            // data node decoded; any other type receives only the decoded data
                            // field parsed by Gson.
                            if (state.callback._resolvedType.toString().contains("org.json.JSONObject")) {
                                state.data = (T) parseResponse(jsonData);
                            } else {
                                // 解析Response节点，转换数据类型
                                if (!TextUtils.isEmpty(state.result.data) && !"\"\"".equals(state.result.data)) {
                                    // 采用谷歌gson解析
                                    String decodedJson = ResponseDecoder.decode(state.result.data);
                                    Log.e("=======>>>>>>>>>>>>>>>", decodedJson);
                                    // Gson parses into the full generic type; if parsing throws,
                                    // the catch below turns this SUCCESS envelope into UNKOWN.
                                    state.data = new GsonBuilder().create().fromJson(decodedJson, state.callback._resolvedType);
                                    state.decodedJson = decodedJson;
                                    Log.e("返回参数：", decodedJson);
                                }
                            }
                            return state;
                        } else {
                            return state;
                        }
                    } else {
                        // An empty body returns with result still null; the finally block runs
                        // before the return completes and mutates the same object, so the caller
                        // sees UNKOWN.
                        return state;
                    }
                } catch (UnknownHostException e) {
                    state.result = new ApiResult();
                    state.result.returnCode = ResultCodeMT.NET_ERROR.code;
                    state.result.errorMsg = ResultCodeMT.NET_ERROR.msg;
                } catch (Exception e) {
                    // With no envelope yet the failure becomes NET_ERROR; an envelope that said
                    // SUCCESS but failed later becomes UNKOWN; any other server code and message
                    // are kept.
                    if (state.result == null) {
                        state.result = new ApiResult();
                        state.result.returnCode = ResultCodeMT.NET_ERROR.code;
                        state.result.errorMsg = ResultCodeMT.NET_ERROR.msg;
                    } else if (ResultCodeMT.SUCCESS.code.equals(state.result.returnCode)) {
                        state.result.returnCode = ResultCodeMT.UNKOWN.code;
                        state.result.errorMsg = ResultCodeMT.UNKOWN.msg;
                    }
                } finally {
                    if (state.result == null) {
                        state.result = new ApiResult();
                        state.result.returnCode = ResultCodeMT.UNKOWN.code;
                        state.result.errorMsg = ResultCodeMT.UNKOWN.msg;
                    }
                }
                return state;
            }

        }.executeDefault(new RequestState<>(context, params, callback));
    }

    /**
     * Carries one request from doInBackground to onTaskResult: params, context and callback are
     * set once, and data, result and decodedJson are filled by performRequest.
     */
    static class RequestState<T> {

        private RequestState(Context context, String params, ResultCallback<T> callback) {
            super();
            this.params = params;
            this.callback = callback;
            // A null context falls back to the application instance, so the hooks get a Context
            // even when the caller passed none.
            this.context = context != null ? context : MApplication.getInstance();
        }

        String params;
        Context context;
        ResultCallback<T> callback;
        T data;
        ApiResult result;

        String decodedJson;

    }

    /**
     * 解析接口请求的返回结果
     *
     * @param res 接口返回的结果
     * @return json解析成的对象
     */
    public static JSONObject parseResponse(String res) {
        // Returns null for empty input or a body that is not a JSON object; if only the data node
        // fails to decode or parse, the envelope comes back with data left as the original string.
        JSONObject ret = null;
        if (!TextUtils.isEmpty(res)) {
            try {
                ret = new JSONObject(res);
                if (ret.has("data")) {
                    String json = ret.getString("data");
                    if (!TextUtils.isEmpty(json)) {
                        String decodedJson = ResponseDecoder.decode(json);
                        Log.d("=======>>>>>>>>>>>>>>>",decodedJson);
                        // Decoded text starting with [ becomes a JSONArray and anything else a
                        // JSONObject; for example, data decoding to [{"id":1}] becomes a
                        // one-element array.
                        if (!TextUtils.isEmpty(decodedJson)) {
                            ret.put("data", decodedJson.startsWith("[") ?
                                    new JSONArray(decodedJson) : new JSONObject(decodedJson));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
}
