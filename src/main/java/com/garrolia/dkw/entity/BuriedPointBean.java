/*
 * Builds one analytics event payload. buildParams fills fixed message and product ids, the
 * signed-in user from UserSession and a filtered copy of the caller's extras. It then fills a data
 * map with device, network, time, page and event details. The fields are only meaningful after
 * buildParams has run, and a later call replaces data and, when extras are given, extend_data.
 */
package com.garrolia.dkw.entity;

import android.content.Context;
import android.text.TextUtils;

import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.UserSession;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BuriedPointBean implements Serializable {
    public Map<String,String> data;


    public String message_id;

    public String customer_id;
    public String phone_num;
    public int product_name;
    public Map<String,String> extend_data;

    /**
     * 构建data中的参数
     */
    public void buildParams(Context context, String pageName, String even_name, String even_code, Map<String,String> extend_data) {
        try {
            this.message_id = "300001";
            this.product_name = 5;
            this.customer_id = UserSession.UserInfo.accountId;
            this.phone_num = UserSession.UserInfo.phoneNum;
            // When extras are null, extend_data keeps its previous value; otherwise entries with
            // an empty key or empty value are dropped instead of copied.
            if (extend_data != null) {
                this.extend_data = new HashMap<>();
                Iterator iterator = extend_data.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = (String)iterator.next();
                    if ((!TextUtils.isEmpty(key))&&(!TextUtils.isEmpty(extend_data.get(key)))){
                        // 上报的位置从1开始计数
                        if(TextUtils.equals(key,"position")){
                            String positon=extend_data.get(key);
                            try {
                                positon=String.valueOf(Integer.valueOf(positon)+1);
                            }catch (Exception e){}
                            this.extend_data.put(key,positon);
                        }else {
                            this.extend_data.put(key, extend_data.get(key));
                        }
                    }
                }
            }
            // A fresh map on each call, so no keys from an earlier build remain.
            this.data = new HashMap<>();
            this.data.put("uuid",AppUtils.getDeviceId(context));
            this.data.put("networkType",AppUtils.getNetworkType(context));
            this.data.put("title","");
            // Request time in the device's default time zone, formatted to the second.
            this.data.put("req_time",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
            this.data.put("page_name",pageName);
            this.data.put("ip",AppUtils.getIpAddress2(context));
            this.data.put("marketName",AppUtils.getChannel(context));
            this.data.put("appVersion",AppUtils.getAppVersion());
            this.data.put("even_code",even_code);
            this.data.put("osSystem","Android");
            this.data.put("even_name",even_name);
        } catch (Exception e) {
        }
    }

}
