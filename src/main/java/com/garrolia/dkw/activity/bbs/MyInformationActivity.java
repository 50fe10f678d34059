/*
 * Shows the signed-in user's profile screen and handles its actions: avatar change, nickname
 * change, update check, about page and logout. onCreate reads the avatar URL and nickname from the
 * launching intent, and initView binds them to the views. An avatar change runs through
 * showPhotoDialog, the photo dialog, then openGallery or takePhoto. onActivityResult then turns
 * the result into a file path, and compressAndUpload runs a worker thread that hands the file to
 * uploadFile on the main-thread handler. Once the server returns an image URL, updateAvatar saves
 * it to the profile. avatarUrl, nickname and newNickname are shared screen state that these steps
 * read and update.
 */
package com.garrolia.dkw.activity.bbs;

import image.compress.core.CompressListener;
import image.compress.core.ImageCompressor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.update.PatchUpdater;
import com.app.commonlibrary.uploader.ImageUploader;
import com.app.commonlibrary.uploader.UploadCallback;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.ToastUtil;
import com.bumptech.glide.Glide;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.application.SessionHelper;
import com.garrolia.dkw.entity.UpdateEntity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.HttpUtil;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.https.ServerConfig;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.ChoosePhotoDialog;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.PathUtils;
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.ClickTracker;
import com.garrolia.dkw.util.deviceinfo.AppInfoUtil;
import com.garrolia.dkw.util.EventMessage;
import com.garrolia.dkw.widget.PromptDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的资料
 */
public class MyInformationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Remote avatar URL. It is seeded from the "headIcon" extra and replaced only after
     * updateAvatar's save call returns a non-null result.
     */
    private String avatarUrl;
    /**
     * Nickname from the launching intent. It is never reassigned here; updateAvatar sends it
     * unless newNickname holds a later edit.
     */
    private String nickname;
    /**
     * Set from the nickname editor's result. It is passed back to that editor on the next visit so
     * it opens with the latest edit.
     */
    private String newNickname;//重置的昵称

    private CircleImageView avatarView;
    private TextView nicknameView;
    private TextView newVersionView;
    private ChoosePhotoDialog photoDialog;
    /**
     * Created while the activity is constructed, which happens on the main thread, so posts to it
     * run on the UI thread; uploadFile depends on this.
     */
    private Handler handler = new Handler();


    /**
     * Handles the two choices in the photo dialog. The dialog is dismissed first, so it is gone
     * before the gallery or camera screen opens.
     */
    private View.OnClickListener photoDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            photoDialog.dismiss();
            switch (view.getId()) {
                case R.id.tv_choose_photo:
                    openGallery(MyInformationActivity.this);
                    break;
                case R.id.tv_take_photo:
                    takePhoto(MyInformationActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starts a system picker for any image type. Its result comes back under request code 10000,
     * which equals REQUEST_RESULT_PICK_PHOTO.
     */
    private void openGallery(Context context) {
        // Called for its side effect of asking for storage permission on API 23 and later; the
        // picker is launched whatever value it returns.
        checkStoragePermission();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        ((AppCompatActivity) context).startActivityForResult(intent, 10000);
    }


    /**
     * Shows a loading dialog, then decides on a worker thread whether to compress. The dialog is
     * closed by uploadFile's callbacks or by a compression error.
     */
    private void compressAndUpload(Context context, final String path) {
        final Dialog dialog = DialogHelper.showLoadingDialog(context);
        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                // The size is taken in kilobytes. For example, a 153600-byte file gives 150 KB,
                // which is under 200, so it uploads unchanged; a 300 KB file goes through the
                // compressor at level 3 first.
                if (file.length() / (float) 1024 < 200) {// 小于 200k 则不压缩，直接上传
                    uploadFile(file, dialog);
                } else {
                    ImageCompressor.with(MyInformationActivity.this).load(new File(path)).setLevel(3).setListener(new CompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            uploadFile(file, dialog);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onStart() {
                        }
                    }).launch();
                }
            }
        }).start();
    }

    /**
     * The pick and capture codes must match the literal used in openGallery and the capture
     * intents, because onActivityResult tells the sources apart by them.
     */
    private static final int REQUEST_RESULT_TAKE_PHOTO = 10001;
    private static final int REQUEST_RESULT_PICK_PHOTO = 10000;
    private static final int REQUEST_CODE_UPDATE_NICKNAME = 10002;

    /**
     * Static, so it works only through the activity passed in. It checks camera and storage
     * permission together and asks for both in one request if either is missing.
     */
    private static void takePhoto(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            String tip = "SD卡不可用";
            // tip is narrowed step by step. An unmounted external storage keeps the storage
            // message; a capture intent that throws on start leaves the camera-app message; a
            // successful launch returns before any toast.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                tip = "未找到相机应用";
                try {
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    activity.startActivityForResult(captureIntent, REQUEST_RESULT_TAKE_PHOTO);
                    return;
                } catch (Throwable e) {

                }
            }
            ToastUtil.showPrimary(tip);
        } else {
            // The permission order here, storage then camera, is the order
            // onRequestPermissionsResult assumes when it reads grantResults by index. 341 is the
            // code it matches.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 341);
        }

    }

    /**
     * One-time view setup run from onCreate. It fills in the title bar, avatar, account number,
     * nickname and version, and registers this activity as the click listener for the five rows.
     */
    private void initView() {
        setTitleText("我的资料");
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);
        avatarView = (CircleImageView) findViewById(R.id.iv_icon);
        if (!TextUtils.isEmpty(avatarUrl)) {
            // The avatar is loaded only when a URL was passed in; otherwise the layout's default
            // image stays.
            ImageLoader.loadResizedImage(avatarUrl, avatarView, Integer.valueOf(R.drawable.itembg_defalut));
        }
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        TextView tvAccount = (TextView) findViewById(R.id.tv_account);
        tvAccount.setText(UserSession.UserInfo.phoneNum);
        TextViewUtils.setTextOrHide(nicknameView, nickname);

        RelativeLayout iconRoot = (RelativeLayout) findViewById(R.id.icon_root);
        LinearLayout nicknameRoot = (LinearLayout) findViewById(R.id.nickname_root);
        findViewById(R.id.version_check_ly).setOnClickListener(this);
        findViewById(R.id.about_ly).setOnClickListener(this);
        findViewById(R.id.login_out_tv).setOnClickListener(this);
        iconRoot.setOnClickListener(this);
        nicknameRoot.setOnClickListener(this);

        TextView versionTv = (TextView) findViewById(R.id.tv_version);
        TextViewUtils.setTextOrHide(versionTv, AppUtils.getAppVersion()); // 版本号

        newVersionView = (TextView) findViewById(R.id.tv_new_version);
        // 是否有版本更新，有则显示“NEW”提示
        String isNeedTip = SpUtils.getString(this, "isNeedUpdateTips", "0");
        // The stored flag defaults to "0". Only "1" shows the NEW marker, and any other non-empty
        // value hides it.
        if (!TextUtils.isEmpty(isNeedTip)) {
            newVersionView.setVisibility(TextUtils.equals("1", isNeedTip) ? View.VISIBLE : View.GONE);
        }
    }

    // 已登录的时候退出
    private void logout() {
        // Sends the logout request with the token read now, before the local session is cleared
        // below. Its callbacks do nothing, so the local logout steps run without waiting for the
        // server.
        ApiRequests2.logout(this, UserManager.getInstance().getToken(), new ResponseCallback<JSONObject>() {
            @Override
            public void onSucceed(Context context, JSONObject o) {
                handleResult(context, (JSONObject) o);
            }


            public void handleResult(Context context, JSONObject jsonObject) {

            }

            @Override
            public void onError(Context context, String msg) {
            }

            @Override
            public void onFinished(Context context) {
            }
        });

        // Local sign-out happens in a fixed order: stored start time, account info, session helper
        // and analytics identity are cleared, the user agent is rebuilt, and a refresh event is
        // broadcast. The login screen opens last.
        SpUtils.remove(this, "APP_START_TIME");
        /**
         *  清除帐号信息
         */
        UserSession.UserInfo.clear();

        ToastUtil.showPrimary(getResources().getString(R.string.logout_success));
        SessionHelper.newInstance().reset();

        SensorsDataAPI.sharedInstance(AppApplication.getInstance()).logout();
        HttpUtil.userAgent = AppInfoUtil.getUserAgent(this);
        EventBus.getDefault().post(new EventMessage("HhhCardRefresh", 101));
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
        // 跳转登录页面
        Intent intent = new Intent(this, NewLoginActivity.class);
        startActivity(intent);

    }

    /**
     * Asks the server for update info, passing "3". It either hands off to the patch updater or
     * marks the app as current and hides the NEW marker.
     */
    private void checkUpdate() {
        ApiRequests2.getUpdate(this, "3", new ResponseCallback<UpdateEntity>() {

            @Override
            public void onSucceed(Context context, UpdateEntity o) {
                handleResult(context, (UpdateEntity) o);
            }

            public void handleResult(Context context, UpdateEntity updateEntity) {
                if (updateEntity != null) {
                    String currVersion = AppUtils.getVersionName(context);
                    int currVersionCode = AppUtils.getVersionCode(context);
                    String nextVersion = updateEntity.versionNumber;
                    // updateEntity.code must parse as an int. An update needs all four conditions:
                    // a known local version name, a different remote name, a higher remote code
                    // and a download URL. For example, local "1.2"/12 against remote "1.3"/13 with
                    // a URL starts the update, while equal names show the up-to-date toast.
                    int nextVersionCode = Integer.parseInt(updateEntity.code);
                    if (!TextUtils.isEmpty(currVersion) && !TextUtils.equals(currVersion, nextVersion)
                            && currVersionCode < nextVersionCode && !TextUtils.isEmpty(updateEntity.downloadUrl)) {
                        // Only the exact string "1" makes the update forced.
                        boolean forceUpdate = TextUtils.equals(updateEntity.forcedUpdate, "1");
                        PatchUpdater.getInstance().startUpdate(context, forceUpdate, updateEntity.changeDesc, nextVersionCode, updateEntity.versionNumber,
                                updateEntity.downloadUrl, updateEntity.md5, null);
                    } else {
                        SpUtils.putString(context, "isNeedUpdateTips", "0");
                        newVersionView.setVisibility(View.GONE);
                        ToastUtil.showPrimary("当前已是最新版本");
                    }
                }
            }

            @Override
            public void onError(Context context, String msg) {
                ToastUtil.showPrimary(msg);
            }

            @Override
            public void onFinished(Context context) {
            }
        });
    }

    @Override
    protected void applyStatusBarColor() {
        com.app.commonlibrary.utils.StatusBarUtil.setStatusBarColor(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    /**
     * Posts the upload to the main-thread handler, because it can be called from
     * compressAndUpload's worker thread or from the compressor's callback.
     */
    public void uploadFile(final File file, final Dialog dialog) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ImageUploader.upload(ServerConfig.communityHost + "communityCenter/upload/image", file, "1", new UploadCallback() {


                    @Override
                    public void onSuccess(byte[] result) {
                        try {
                            JSONObject json = new JSONObject(new String(result));
                            String returnCode = json.getString("returnCode");
                            // Only a returnCode of exactly "200" counts as success. The image URL
                            // is read from data.url, and the dialog is dismissed inside this
                            // branch.
                            if (!TextUtils.isEmpty(returnCode) && TextUtils.equals("200", returnCode)) {
                                JSONObject data = json.getJSONObject("data");
                                String imgUrl = "";
                                if (data != null && data.has("url")) {
                                    imgUrl = data.getString("url");
                                    // The URL returned by the upload becomes the stored avatar
                                    // through the profile save call.
                                    updateAvatar(imgUrl);
                                }
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                                ToastUtil.showPrimary("上传头像失败");
                            }
                        } catch (Exception e) {
                            dialog.dismiss();
                            ToastUtil.showPrimary("上传头像失败");
                        }

                    }

                    @Override
                    public void onFileTooLarge() {
                        dialog.dismiss();
                        ToastUtil.showPrimary("上传图片大小过大！");
                    }

                    @Override
                    public void onProgress(long progress) {
                    }


                });
            }
        });
    }


    /**
     * Saves the profile with the account id, the current nickname and the new avatar URL. Only
     * after a non-null reply does it update avatarUrl and reload the view from the remote URL.
     */
    public void updateAvatar(final String url) {
        Map<String, String> params = new HashMap<>();
        params.put("accountId", UserManager.getInstance().getAccountId());
        params.put("nickName", TextUtils.isEmpty(newNickname) ? nickname : newNickname);
        params.put("userAvatar", url);
        ApiRequests2.saveNickname(this, params, new ResponseCallback<String>() {

            @Override
            public void onSucceed(Context context, String o) {
                handleResult(context, (String) o);
            }

            public void handleResult(Context context, String string) {
                if (string != null) {
                    ToastUtil.showPrimary("上传头像成功");

                    avatarUrl = url;
                    ImageLoader.loadResizedImage(url, avatarView, Integer.valueOf(R.drawable.itembg_defalut));
                }
            }

            @Override
            public void onError(Context context, String msg) {
                ToastUtil.showPrimary(msg);
            }

            @Override
            public void onFinished(Context context) {
            }
        });
    }


    /**
     * Creates the photo dialog once and reuses it. The isShowing check stops repeated taps from
     * showing it twice.
     */
    public void showPhotoDialog() {
        if (photoDialog == null) {
            photoDialog = new ChoosePhotoDialog(this, photoDialogListener);
        }
        if (photoDialog.isShowing()) return;
        photoDialog.showDialog();
    }

    /**
     * Returns true when storage writing is allowed, or always below API 23. Otherwise it asks for
     * the permission with request code 1 and returns false.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // newPath stays null for the nickname code and for unknown codes, so only the two photo
        // sources reach the upload step below.
        String newPath = null;
        switch (requestCode) {
            case REQUEST_RESULT_PICK_PHOTO:
                // A cancelled picker or camera gives null data. Returning here skips the upload
                // and the preview.
                if (data == null) {
                    return;
                }
                newPath = PathUtils.getPathFromUri(MyInformationActivity.this, data.getData());
                break;
            case REQUEST_RESULT_TAKE_PHOTO:
                if (data == null) {
                    return;
                }
                newPath = PathUtils.getPathFromIntent(MyInformationActivity.this, data);
                break;
            case REQUEST_CODE_UPDATE_NICKNAME:
                if (resultCode == RESULT_OK) {
                    // The editor's reply is read from the "Result" extra and shown at once; it is
                    // also kept for the next visit to the editor.
                    newNickname = data.getStringExtra("Result");
                    nicknameView.setText(newNickname);
                }
                break;
        }
        // The local file is shown right away as a preview while the upload runs. A successful
        // profile save later replaces it with the remote URL.
        if (!TextUtils.isEmpty(newPath)) {
            compressAndUpload(MyInformationActivity.this, newPath);
            Glide.with(MyInformationActivity.this).load(newPath).error(R.drawable.imgbg_defalut).into(avatarView);
        }
    }

    @Override
    public void onClick(View v) {
        // Avatar and nickname actions need a non-empty token; without one the login page opens
        // instead.
        switch (v.getId()) {
            case R.id.icon_root: // 头像
                if (!TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                    showPhotoDialog();
                } else {
                    TextViewUtils.openLoginPage(MyInformationActivity.this);
                }
                break;
            case R.id.nickname_root: // 昵称
                if (!TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                    // 跳转昵称重置界面
                    Intent intent = new Intent(MyInformationActivity.this, ResetNicknameActivity.class);
                    // The original nickname always goes to the editor; the latest edit is added
                    // only when one exists.
                    intent.putExtra("nickname", nickname);
                    if (!TextUtils.isEmpty(newNickname)) {
                        intent.putExtra("result", newNickname);
                    }
                    startActivityForResult(intent, REQUEST_CODE_UPDATE_NICKNAME);
                } else {
                    TextViewUtils.openLoginPage(MyInformationActivity.this);
                }
                break;
            case R.id.version_check_ly: // 检查更新
                ClickTracker.trackCheckUpdate(MyInformationActivity.this);
                // Already on the main thread, so this post only defers the update check until
                // after the click handling returns.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        checkUpdate();
                    }
                });
                break;
            case R.id.about_ly: // 关于我们
                ClickTracker.trackAboutUs(v.getContext());
                AppUtils.openUrl(v.getContext(), ServerConfig.aboutUsUrl);
                break;
            case R.id.login_out_tv: // 退出登录
                // Logout runs only from the dialog's positive button; the negative button and
                // outside taps just close the dialog.
                PromptDialog.builder(v.getContext()).setTitleVisible(true).setTitle(getResources().getString(R.string.tip))
                        .setMessage(getResources().getString(R.string.confirm_logout))
                        .setPositiveButton(getResources().getString(R.string.is_cancel_cencern), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        }).setNegativeButton(getResources().getString(R.string.cancel), null).setCancelable(true).setCanceledOnTouchOutside(true).build().showDialog();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_my_information);
        Intent intent = getIntent();
        // Both extras are optional. A missing one leaves the field null, and initView then
        // skips the avatar load or hides the nickname.
        if (intent.hasExtra("headIcon")) {
            avatarUrl = intent.getStringExtra("headIcon");
        }
        if (intent.hasExtra("nickname")) {
            nickname = intent.getStringExtra("nickname");
        }

        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyInformationActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 341 && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

            String tip = "SD卡不可用";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                tip = "未找到相机应用";
                try {
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(captureIntent, REQUEST_RESULT_TAKE_PHOTO);
                    return;
                } catch (Throwable e) {

                }
            }
            ToastUtil.showPrimary(tip);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page timing started here pairs with the page end in onPause.
        MobclickAgent.onPageStart("MyInformationActivity");
        MobclickAgent.onResume(this);
    }
}
