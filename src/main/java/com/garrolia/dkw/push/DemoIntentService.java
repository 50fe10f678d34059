/*
 * Receives the callbacks that the push SDK delivers to a GTIntentService: pass-through payloads,
 * notification arrival and click, client id, online state and command results. Each payload raises
 * the static pendingCount, is reported to the server as type "1", then is parsed as JSON and
 * either handed to PushHelper.openTarget, which starts a screen at once, or, when isTransparent is
 * "1", shown as a local notification whose tap intent comes from PushHelper.buildIntent.
 * PushHelper reads and resets pendingCount when it routes targets 3001–3003, 6 and 3005, so both
 * classes share that counter.
 */
package com.garrolia.dkw.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.duofan.hbg.R;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.DefaultCallback;

import org.json.JSONObject;

public class DemoIntentService extends GTIntentService {
    /**
     * Used as the PendingIntent request code, then incremented and used as the notify id. Starting
     * at 1, the first local notification gets request code 1 and id 2, and the next gets 2 and 3.
     * It is static, so it keeps counting across service instances in one process.
     */
    public static int notificationId = 1;
    /**
     * Payloads received since PushHelper last routed a forum or follower target. PushHelper opens
     * one detail screen when it is exactly 1 and IssueActivity when it is above 1, then sets it
     * back to 0.
     */
    public static int pendingCount = 0;

    public DemoIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d("GetuiSdkDemo", "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The count rises before the payload is checked, so a message with a null or unparsable
        // payload still counts.
        pendingCount++;
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        Log.e("GetuiSdkDemo", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                + pkg + "\ncid = " + cid);

        // Stays empty when the payload is null, so handlePushPayload only reports receipt and
        // skips the JSON step. The bytes are decoded with the platform default charset.
        String pushdata = "";
        if (payload == null) {
            Log.e("GetuiSdkDemo", "receiver payload = null");
        } else {
            pushdata = new String(payload);
            Log.d("GetuiSdkDemo", "receiver payload = " + pushdata);
        }

        handlePushPayload(context, pushdata, taskid, messageid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GetuiSdkDemo", "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d("GetuiSdkDemo", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d("GetuiSdkDemo", "onReceiveCommandResult -> " + cmdMessage);

        int action = cmdMessage.getAction();

        // The action code decides which GTCmdMessage subtype the cast assumes. Other actions are
        // only logged.
        if (action == 10009) {
            handleSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10010) {
            handleBindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {
            handleUnBindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if (action == 10006) {
            handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    /**
     * Receipt is reported before parsing, so it is sent even for an empty or invalid payload. Any
     * exception from parsing, routing or building the notification is caught and logged with the
     * raw payload.
     */
    private void handlePushPayload(Context context, String pushdata, String taskId, String messageId) {

        // 先上报触达数据,再判断是否后台通知
        reportPushReceipt(context, "1", taskId);

        try {
            if (!TextUtils.isEmpty(pushdata)) {
                JSONObject content = new JSONObject(pushdata);
                Log.e("通知内容：", content.toString());
                // 判断是否后台通知
                boolean isTransparent = false;
                // Only a value whose string form is "1" (the string "1" or the number 1) turns the
                // message into a local notification. A missing key or any other value opens the
                // target directly.
                if (content.has("isTransparent")) {
                    if (TextUtils.equals("1", content.optString("isTransparent"))) {
                        isTransparent = true;
                    }
                }
                // Non-transparent payloads start the target screen straight from the service, and
                // no notification is shown.
                if (!isTransparent) {
                    PushHelper.getInstance().openTarget(context, content);
                } else {

                    // 反馈透传消息
                    boolean success = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90003);
                    Log.d("NotificationReceiver", "call sendFeedbackMessage = " + (success ? "success" : "failed"));
                    //是否响铃
                    boolean isRing = false;
                    // Uses the same "1" test. When it is set, the notification gets vibration,
                    // lights and the bundled pushsound resource. Otherwise it gets the system
                    // default sound and lights.
                    if (content.has("isRing")) {
                        if (TextUtils.equals("1", content.optString("isRing"))) {
                            isRing = true;
                        }
                    }
                    //标题
                    String title = content.optString("title");
                    //消息正文
                    String alert = content.optString("alert");
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                    // The message and task ids ride along as extras, so
                    // PushHelper.handleLaunchIntent can report the click when the opened activity
                    // starts.
                    Intent intent = PushHelper.getInstance().buildIntent(context, content, messageId, taskId);
                    // FLAG_UPDATE_CURRENT only replaces extras on a PendingIntent with the same
                    // request code. Because notificationId changes for each notification, each one
                    // keeps its own intent.
                    PendingIntent pendingIntent = PendingIntent.getActivity(DemoIntentService.this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentTitle(title)
                            .setContentText(alert)
                            .setWhen(System.currentTimeMillis())
                            .setPriority(Notification.PRIORITY_DEFAULT)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.push))
                            .setSmallIcon(R.drawable.push_small)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true);
                    Notification notification = builder.build();
                    if (isRing) {
                        notification.defaults |= Notification.DEFAULT_VIBRATE;
                        notification.defaults |= Notification.DEFAULT_LIGHTS;

                        // DEFAULT_SOUND is not set in this branch, so this android.resource URI,
                        // built from the package name and raw resource id, is the sound that
                        // plays.
                        notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.pushsound);
                    } else {
                        notification.defaults |= Notification.DEFAULT_SOUND;

                        notification.defaults |= Notification.DEFAULT_LIGHTS;

                        notification.defaults |= Notification.DEFAULT_LIGHTS;
                    }
                    // The id is raised before notify, so each new notification gets a fresh id and
                    // does not replace an earlier one.
                    notificationId++;
                    notificationManager.notify(notificationId, notification);
                }

            }
        } catch (Exception e) {
            Log.e("GetuiSdkDemo", "handlePushPayload error, payload = " + pushdata, e);
        }
    }

    /**
     * 上报推送数据到服务端，type 1-透传消息 2-通知消息
     */
    private void reportPushReceipt(Context context, String type, String taskId) {
        // Nothing is reported without a task id. The literal key "id" and the task id go to
        // updateHits, and DefaultCallback handles the reply.
        if (!TextUtils.isEmpty(taskId)) {
            ApiRequests2.updateHits(context, type, "id", taskId, new DefaultCallback());
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.e("GetuiSdkDemo",
                "onNotificationMessageArrived -> " + "appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId()
                        + "\npkg = " + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());


        String taskid = msg.getTaskId();
        // Notifications displayed by the SDK itself are reported as type "2", while payloads use
        // "1".
        reportPushReceipt(context, "2", taskid);

        String messageid = msg.getMessageId();

        // Arrival sends feedback code 90002. Payloads send 90003, clicks send 90001, and
        // PushHelper.reportClickFeedback sends 90004.
        boolean success = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90002);
        Log.e("GetuiSdkDemo", "call sendFeedbackMessage = " + (success ? "success" : "failed"));
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.e("GetuiSdkDemo",
                "onNotificationMessageClicked -> " + "appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId()
                        + "\npkg = " + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
        boolean success = PushManager.getInstance().sendFeedbackMessage(context, msg.getTaskId(), msg.getMessageId(), 90001);
        Log.e("GetuiSdkDemo", "call sendFeedbackMessage = " + (success ? "success" : "failed"));
    }

    private void handleSetTagResult(final SetTagCmdMessage cmdMessage) {
    }

    private void handleBindAliasResult(final BindAliasCmdMessage cmdMessage) {

    }

    private void handleUnBindAliasResult(final UnBindAliasCmdMessage cmdMessage) {

    }


    private void handleFeedbackResult(final FeedbackCmdMessage cmdMessage) {

    }
}
