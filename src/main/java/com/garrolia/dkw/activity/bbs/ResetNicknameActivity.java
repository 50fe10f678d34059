/*
 * Lets the current account edit its community nickname: the field is prefilled from the launching
 * intent, the new name is checked locally and then sent to the server. onCreate reads the extras
 * and calls initView to set up the toolbar, the field and the listeners. The toolbar
 * save button and the bottom button both end in resetNickname, which checks length and digits
 * before the request. On success the new name goes back to the caller with RESULT_OK.
 */
package com.garrolia.dkw.activity.bbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.widget.FinalContainsEmojiEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * @Desc 社区修改个人昵称相关页面
 */
public class ResetNicknameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound by ButterKnife in onCreate; the text watcher shows it only while the field has text,
     * and tapping it clears the field.
     */
    @BindView(R.id.image_delete)
    ImageView mImageViewDelte;
    private FinalContainsEmojiEditText nicknameEdit;
    private TextView confirmButton;
    /**
     * Name passed in as the "nickname" extra; saving text that still equals it skips the request.
     */
    private String originalNickname;
    /**
     * Optional "result" extra; when non-empty it prefills the field instead of originalNickname.
     */
    private String resultText;
    /**
     * Trimmed text of the last submission, kept in a field so the success callback can return it.
     */
    private String inputNickname;


    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_reset_nickname);
        // Binding must come before initView, because its text watcher uses
        // mImageViewDelte.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if(intent.hasExtra("nickname")){
            originalNickname = intent.getStringExtra("nickname");
        }
        if(intent.hasExtra("result")){
            resultText = intent.getStringExtra("result");
        }
        initView();
    }



    /**
     * Sets up the toolbar, the save button, the nickname field and its watcher; nicknameEdit is
     * assigned only here, so both click handlers depend on this running first.
     */
    private void initView(){
        setTitleText(getResources().getString(R.string.text_reset_nikename));
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);
        setRightButton(getResources().getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Untrimmed comparison: text equal to the original name closes with a success
                // toast and no request, and any other text goes through full validation.
                if (!TextUtils.isEmpty(nicknameEdit.getText().toString())) {
                    if (nicknameEdit.getText().toString().equals(originalNickname)) {
                        ToastUtil.showPrimary(getResources().getString(R.string.reset_succeed));
                        finish();
                    }else {
                        resetNickname();
                    }
                } else {
                    ToastUtil.showPrimary(getResources().getString(R.string.nickname_null));
                }
            }
        });
        nicknameEdit = (FinalContainsEmojiEditText) findViewById(R.id.et_nickname);
        AppUtils.disableEmojiInput(nicknameEdit);
        // Caps input at 20 characters, so the later upper-length check always holds.
        nicknameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        if (!TextUtils.isEmpty(resultText)) {
            nicknameEdit.setText(resultText);
        } else {
            nicknameEdit.setText(originalNickname);
        }
        // Puts the cursor after the prefilled text.
        nicknameEdit.setSelection(nicknameEdit.getText().length());
        confirmButton = (TextView) findViewById(R.id.tv_btn);
        confirmButton.setOnClickListener(this);

        // Attached after the initial text is set, so only later edits toggle the delete icon.
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length() > 0){
                    mImageViewDelte.setVisibility(View.VISIBLE);
                }else{
                    mImageViewDelte.setVisibility(View.GONE);
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Validates and submits the trimmed nickname. Example: "  ab  " trims to "ab", length 2, and
     * gets the length toast; "abcd1" passes length but gets the digit toast; "abcd" is sent with
     * the account id.
     */
    public void resetNickname(){
        inputNickname = nicknameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(inputNickname)) {
            ToastUtil.showPrimary(getResources().getString(R.string.nickname_null));
            return;
        }
        // The minimum of 4 is checked on the trimmed text, the maximum on the raw field text.
        if(inputNickname.length() >= 4 && nicknameEdit.length() <=20){
            if (!containsDigit(inputNickname)){
                Map<String, String> parmars = new HashMap();
                parmars.put("accountId", UserManager.getInstance().getAccountId());
                parmars.put("nickName", inputNickname);
                ApiRequests2.saveNickname(this, parmars, new ResponseCallback<String>() {
                    @Override
                    public void onSucceed(Context context, String data) {
                        onResetSucceed(context, (String) data);
                    }

                    @Override
                    public void onError(Context context, String errorMsg) {
                        ToastUtil.showPrimary(errorMsg);
                    }

                    @Override
                    public void onFinished(Context context) {

                    }

                    // Returns the submitted name under the key "Result", with a capital R unlike
                    // the incoming "result" extra, and then closes the screen.
                    public void onResetSucceed(Context context, String message) {
                        Intent data = new Intent();
                        data .putExtra( "Result" , inputNickname);
                        setResult(Activity. RESULT_OK , data);
                        ToastUtil.showPrimary(getResources().getString(R.string.reset_succeed));
                        finish();
                    }
                });
            }else {
                ToastUtil.showPrimary("昵称不可以有数字哦");
            }
        }else {
            ToastUtil.showPrimary("用户名长度不符合格式");
        }


    }

    /**
     * Returns true at the first character Character.isDigit accepts, which includes non-ASCII
     * digits; "ab3c" stops at index 2. An empty string returns false.
     */
    public static boolean containsDigit(String s) {
        boolean containsDigit = false;
        for(int i = 0; i < s.length(); ++i) {
            if(Character.isDigit(s.charAt(i))){
                containsDigit = true;
                break;
            }
        }
        return containsDigit;
    }

    @Override
    public void onClick(View v) {
        // Only the bottom button is routed here; it runs the same validation as save but without
        // the unchanged-name shortcut.
        if(v.getId() == R.id.tv_btn){
            resetNickname();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end and the session calls are paired between onResume and onPause under
        // the same page name.
        MobclickAgent.onPageStart("ResetNicknameActivity");
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ResetNicknameActivity");
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.image_delete)
    public void onResetNicknameClick(View v) {
        switch (v.getId()) {
            case R.id.image_delete:
                // Clearing the text fires the watcher with length 0, which hides this icon again.
                nicknameEdit.setText("");
                break;
        }
    }

}
