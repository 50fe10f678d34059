/*
 * Records a product against a fixed activity id by sending UserSession's account id and the
 * product's id and name through ApiRequests2.saveLoanResult, with a DefaultCallback
 * handling the response.
 */
package com.garrolia.dkw.activity.loancenter;

import android.content.Context;

import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.DefaultCallback;
import com.garrolia.dkw.util.UserSession;

import java.util.HashMap;
import java.util.Map;

public class LoanApplyHelper {

    public static void applyForProduct(Context context, String productId, String productName) {
        Map<String, String> pageMap = new HashMap<>();
        pageMap.put("accountId", UserSession.UserInfo.accountId);
        pageMap.put("activityId", "8fa36706379342ec8375cbd819015ba1");
        pageMap.put("productId", productId);
        pageMap.put("productName", productName);
        ApiRequests2.saveLoanResult(context, pageMap, new DefaultCallback());
    }

}
