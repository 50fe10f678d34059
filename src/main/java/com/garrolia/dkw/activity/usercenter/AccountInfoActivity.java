/*
 * Shows the account's avatar and nickname and lets a logged-in user change either. Avatar taps
 * open a ChoosePhotoDialog; the gallery (request 10000) or camera (request 10001) result is turned
 * into a file path, shown right away with Glide, and handed to compressAndUpload. That runs on a
 * worker thread, compresses files of 200 KB or more, and uploadFile posts the upload to the
 * main-thread handler; a "200" reply leads saveAvatar to store the new URL through
 * ApiRequests2.saveNickname and redraw the avatar. Nickname taps open ResetNicknameActivity for
 * request 10002, and its result replaces the shown nickname.
 */
package com.garrolia.dkw.activity.usercenter;

import image.compress.core.CompressListener;
import image.compress.core.ImageCompressor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.uploader.ImageUploader;
import com.app.commonlibrary.uploader.UploadCallback;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.ToastUtil;
import com.bumptech.glide.Glide;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bbs.ResetNicknameActivity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.https.ServerConfig;
import com.garrolia.dkw.util.ChoosePhotoDialog;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.PathUtils;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.UserManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人信息
 */

public class AccountInfoActivity extends BaseActivity {
    /**
     * Avatar URL from the "headIcon" extra; replaced by the uploaded URL once saveAvatar succeeds.
     */
    private String headIcon;
    /**
     * Nickname from the "nickname" extra; saveAvatar sends this value unless resultNickname holds
     * a later edit, which changes only the shown text, not this field.
     */
    private String nickname;
    /**
     * Last nickname returned by ResetNicknameActivity; passed back to it as the "result" extra on
     * the next edit.
     */
    private String resultNickname;
    /**
     * Built on the main thread with the activity, so runnables posted to it run on that thread
     * even when posted from a worker.
     */
    private Handler handler = new Handler();
    private ChoosePhotoDialog photoDialog;

    @BindView(R.id.text_nikename)
    TextView mTextNikeName;
    @BindView(R.id.image_right)
    ImageView mImaRight;
    @BindView(R.id.circleImageView)
    CircleImageView mCircleImageView;
    @BindView(R.id.rel_avatar)
    RelativeLayout rel_avatar;


    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    @OnClick({R.id.image_right,R.id.rel_avatar,R.id.text_nikename,R.id.rel_nikename})
    public void onAccountInfoOnClick(View view) {
        // Ignores rapid repeat taps, on top of the debouncing in the view binding.
        if(ClickUtil.isFastDoubleClick()){
            return;
        }
        switch (view.getId()){
            case R.id.image_right://更改头像
            case R.id.rel_avatar:
                // An empty token means no login, so the login page opens instead of the photo
                // dialog.
                if(!TextUtils.isEmpty(UserManager.getInstance().getToken())){
                    showPhotoDialog();
                } else {
                    TextViewUtils.openLoginPage(AccountInfoActivity.this);
                }
                break;
            case R.id.text_nikename://更改昵称
            case R.id.rel_nikename:
                if(!TextUtils.isEmpty(UserManager.getInstance().getToken())){
                    Intent intent = new Intent(this, ResetNicknameActivity.class);
                    // The "nickname" extra carries the account's nickname; the edited value travels
                    // as "result" only once one exists.
                    intent.putExtra("nickname", nickname);
                    if (!TextUtils.isEmpty(resultNickname)) {
                        intent.putExtra("result", resultNickname);
                    }
                    // 10002 is the request code that onActivityResult reads as a nickname result.
                    startActivityForResult(intent, 10002);
                } else {
                    TextViewUtils.openLoginPage(AccountInfoActivity.this);
                }
                break;

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountinfo);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Both extras are optional; a missing one leaves its field null, which initView
        // handles by skipping the image load or showing empty text.
        if (intent.hasExtra("headIcon")) {
            headIcon = intent.getStringExtra("headIcon");
        }

        if (intent.hasExtra("nickname")) {
            nickname = intent.getStringExtra("nickname");
        }

        // Must run after ButterKnife.bind, since it writes into the bound views.
        initView();
    }


    private void initView() {
        setTitleText(getResources().getString(R.string.text_accountinfo));
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);

        if (!TextUtils.isEmpty(headIcon)) {
            ImageLoader.loadResizedImage(headIcon, mCircleImageView, R.drawable.itembg_defalut);
        }
        mTextNikeName.setText(nickname);
    }

    /**
     * 上传头像
     *
     */
    public void uploadFile(final File file, final Dialog dialog) {
        // Callers are a worker thread or the compressor callback, so the upload is started from
        // the main thread through the handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                String url = ServerConfig.communityHost +"communityCenter/upload/image";
                ImageUploader.upload(url, file, "1", new UploadCallback() {
                    @Override
                    public void onProgress(long pro) {

                    }

                    @Override
                    public void onFileTooLarge() {
                        // The loading dialog passed in is dismissed on this path too.
                        dialog.dismiss();
                        ToastUtil.showPrimary("上传图片大小过大！");
                    }

                    @Override
                    public void onResponse(byte[] response) {
                        try {
                            // The bytes are decoded with the platform default charset. getString
                            // and getJSONObject throw on missing keys, and the catch closes the
                            // dialog and shows a message. A returnCode other than "200" does the
                            // same; "200" dismisses it whether or not a url was present.
                            JSONObject jsonObject = new JSONObject(new String(response));
                            String returnCode = jsonObject.getString("returnCode");
                            if (!TextUtils.isEmpty(returnCode) && TextUtils.equals("200", returnCode)) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null && data.has("url")) {
                                    String imgUrl = data.getString("url");
                                    saveAvatar(imgUrl);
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
                });
            }
        });
    }

    /**
     * preservationAvatar
     */
    public void saveAvatar(final String url) {
        // The avatar goes through the same save call as the nickname, so nickName is sent with
        // every avatar change.
        Map<String, String> params = new HashMap<>();
        params.put("accountId", UserManager.getInstance().getAccountId());
        params.put("nickName", TextUtils.isEmpty(resultNickname) ? nickname : resultNickname);
        params.put("userAvatar", url);
        ApiRequests2.saveNickname(this, params, new ResponseCallback<String>() {
            @Override
            public void onSucceed(Context context, String data) {
                // The reply data is cast to String; a null reply skips the update in
                // onAvatarSaved.
                onAvatarSaved(context, (String) data);
            }

            public void onAvatarSaved(Context context, String data) {
                if (data != null) {
                    ToastUtil.showPrimary("上传头像成功");
                    // headIcon is updated only after the server accepts the save; the image
                    // reloads from the uploaded URL, not from the local file.
                    headIcon = url;
                    ImageLoader.loadResizedImage(url, mCircleImageView, R.drawable.itembg_defalut);
                }
            }

            @Override
            public void onError(Context context, String error) {
                // Shows the error text as it arrives from the callback.
                ToastUtil.showPrimary(error);
            }

            @Override
            public void onFinished(Context context) {
            }
        });
    }

    private void pickImage(final Context context) {
        checkStoragePermission();
        // Checks storage permission (requesting it on API 23+ if missing), then opens the content
        // picker for any image type with request code 10000.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        ((AppCompatActivity) context).startActivityForResult(intent, 10000);
    }

    private void compressAndUpload(final Context context, final String path) {
        // The dialog is shown on the calling thread before the worker starts, and is passed along
        // so the upload or compression failure can dismiss it.
        final Dialog dialog = DialogHelper.showLoadingDialog(context);
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(path);
                // The size is measured in KB: 150,000 bytes is about 146.5 KB and is uploaded
                // unchanged, while 300,000 bytes is about 293 KB and is compressed at level 3
                // first. A missing file has length 0 and takes the direct path.
                if (file.length() / 1024f < 200) {
                    uploadFile(file, dialog);
                } else {
                    ImageCompressor.with(AccountInfoActivity.this)
                            .load(new File(path))
                            .setLevel(3)
                            .setCompressListener(new CompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    uploadFile(file, dialog);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed compression only closes the dialog; nothing is
                                    // uploaded.
                                    dialog.dismiss();
                                }
                            })
                            .start();
                }
            }
        }).start();

    }

    private static void openCamera(Activity activity) {
        // Both camera and storage permission are needed; otherwise both are requested with code
        // 0x155 and the camera is not opened in this call.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            String errorMsg;
            String SDState = Environment.getExternalStorageState();
            if (SDState.equals(Environment.MEDIA_MOUNTED)) {
                errorMsg = "未找到相机应用";
                // The "no camera app found" message is preset, so if starting the capture intent
                // throws, the code falls through to that toast. An unmounted card shows the "SD
                // card unavailable" message instead.
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    activity.startActivityForResult(intent, 10001);
                    return;
                } catch (Throwable e) {
                }
            } else {
                errorMsg = "SD卡不可用";
            }

            ToastUtil.showPrimary(errorMsg);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 0x155);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final String path;
        // Only requests 10000 and 10001 with a non-null intent and a non-empty path reach the
        // upload below; every other case returns early.
        switch (requestCode) {
            case 10000:
                if (data == null) {
                    return;
                }
                path = PathUtils.getPathFromUri(AccountInfoActivity.this, data.getData());
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                break;
            case 10001:
                if (null != data) {
                    path = PathUtils.getPathFromIntent(AccountInfoActivity.this, data);
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                } else {
                    return;
                }
                break;
            //更改昵称
            case 10002:
                if (resultCode == Activity.RESULT_OK) {
                    // Reads the "Result" extra, with a capital R, from the returned intent.
                    resultNickname = data.getStringExtra("Result");
                    mTextNikeName.setText(resultNickname);
                }
                return;
            default:
                return;
        }
        compressAndUpload(AccountInfoActivity.this, path);
        // Shows the local file as an immediate preview while the upload runs; the saved URL
        // replaces it after saveAvatar succeeds.
        Glide.with(this).load(path).error(R.drawable.imgbg_defalut).into(mCircleImageView);
    }

    private View.OnClickListener photoChoiceListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The chooser is dismissed before either action, so a later tap can show it again.
            photoDialog.dismiss();
            switch (view.getId()) {
                case R.id.tv_choose_photo:
                    pickImage(AccountInfoActivity.this);
                    break;
                case R.id.tv_take_photo:
                    openCamera(AccountInfoActivity.this);
                    break;
            }
        }
    };

    public void showPhotoDialog() {
        // The dialog is created once and reused; a second tap while it is showing does nothing.
        if (photoDialog == null) {
            photoDialog = new ChoosePhotoDialog(this, photoChoiceListener);
        }
        if (photoDialog.isShowing()) {
            return;
        }
        photoDialog.showDialog();

    }

    public boolean checkStoragePermission() {
        // Below API 23, permissions are granted at install, so true is returned. On API 23+ it
        // returns true when storage permission is granted, and otherwise requests it with code 1
        // and returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng page tracking, paired with the same page name in onResume.
        MobclickAgent.onPageEnd("AccountInfoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AccountInfoActivity");
        MobclickAgent.onResume(this);
    }

}
