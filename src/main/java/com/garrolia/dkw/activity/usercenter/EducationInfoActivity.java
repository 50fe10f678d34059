/*
 * Shows and edits the user's education level and school name. The form is prefilled from a
 * serialized UserInformationEntity passed in the launching intent. The level is picked from a
 * popup list, and the school is typed into a text field. Tapping the toolbar's right text sends
 * both values, plus the account id, through ApiRequests2.editUserInfo. On success the activity
 * shows a toast and closes; on error it only shows the error text.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.UserInformationEntity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.widget.CustomPopWindow;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 教育背景
 */
public class EducationInfoActivity extends BaseActivity {


    /**
     * Bound by ButterKnife.bind in onCreate, which also wires this view's clicks to onViewClicked.
     * It shows the chosen level, either from the intent entity or from a popup item.
     */
    @BindView(R.id.tv_educational_status)
    TextView mTvEducationalStatus;
    @BindView(R.id.et_school)
    EditText mEtSchool;
    /**
     * Holds the most recently created popup so the shared item listener can dismiss it. It is
     * replaced on every tap of the education status view and stays null until the first tap.
     */
    private CustomPopWindow popWindow;

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setColor(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_info);
        // Binding must follow setContentView so the views exist. It must also come before
        // initData, which reads the bound fields and would otherwise hit nulls.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Both ids are routed here by the binding class. The status label opens the level picker, and
     * right_tv, set to the save string in initData, submits the form.
     */
    @OnClick({R.id.tv_educational_status, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_educational_status:
                showEducationPopup();
                break;
            case R.id.right_tv:
                //保存教育信息
                save();
                break;
            default:
        }
    }

    /**
     * 加载数据
     */
    private void initData() {
        setTitleText(getResources().getString(R.string.education_info));
        setTitleColor(getResources().getColor(R.color.white));
        setRightText(getResources().getString(R.string.save));
        setToolbarBackground(R.color.color_top_bg);
        //获取上一页面传递的值
        Intent intent = getIntent();
        // Without this extra, both fields stay empty and only the hints set below are shown.
        if (intent.hasExtra("userInformationEntity")) {
            UserInformationEntity entity = (UserInformationEntity) intent.getSerializableExtra("userInformationEntity");
            if (entity != null) {
                fillInfo(entity);
                // After prefilling, the cursor is moved to the end of the school text. For a
                // 6-character name the selection index becomes 6, so typing appends.
                String edStatus = mEtSchool.getText().toString().trim();
                mEtSchool.setSelection(edStatus.length());
            }
        }
//        --select_educational_status 选择学历状态
//        --select_school  选择学校
        TextViewUtils.setHintWithSize(this, R.string.select_educational_status, mTvEducationalStatus);
        // The hints are applied after any prefill; they only show while a field's text is empty.
        TextViewUtils.setHintWithSize(this, R.string.select_school, mEtSchool);
    }
    /**
     * 填充数据
     * @param dataInfo
     */
    private void fillInfo(UserInformationEntity dataInfo){
        // Only non-empty values are written, so a null or empty education or schoolName leaves
        // that view empty and its hint visible.
        if(!TextUtils.isEmpty(dataInfo.education)){
            mTvEducationalStatus.setText(dataInfo.education);
        }
        if(!TextUtils.isEmpty(dataInfo.schoolName)){
            mEtSchool.setText(dataInfo.schoolName);
        }
    }

    /**
     * 点击学历时弹出popView
     */
    private void showEducationPopup() {
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_education_status, null);
        //绑定处理事件
        bindPopupItems(contentView);
        // A fresh content view and popup are built on every tap. The field is overwritten so the
        // listener bound just above dismisses the popup now on screen. The size is full width by
        // content height.
        popWindow = new CustomPopWindow.PopupWindowBuilder(EducationInfoActivity.this)
                .setView(contentView)
                .size(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .create();
        //显示PopupWindow
        popWindow.show(this);
    }

    /**
     * popwindow绑定处理事件
     *
     * @param contentView
     */
    private void bindPopupItems(View contentView) {
        // One listener serves all five items. It dismisses the popup first, then maps the clicked
        // id to its string resource and writes that into the status label.
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 控件处理
                if (popWindow != null) {

                    popWindow.dismiss();
                }
                // Stays empty for an id not listed below, and the check after the switch then
                // leaves the label as it was.
                String educationStr = "";
                switch (v.getId()) {
                    case R.id.tv_doctor:
                        educationStr = getResources().getString(R.string.doctor);
                        break;
                    case R.id.tv_master:
                        educationStr = getResources().getString(R.string.master);
                        break;
                    case R.id.tv_undergraduate:
                        educationStr = getResources().getString(R.string.undergraduate);
                        break;
                    case R.id.tv_junior:
                        educationStr = getResources().getString(R.string.junior);
                        break;
                    case R.id.tv_high:
                        educationStr = getResources().getString(R.string.high);
                        break;
                    default:
                }
                if (!TextUtils.isEmpty(educationStr)) {
                    mTvEducationalStatus.setText(educationStr);
                }
            }
        };
        //处理item事件
        contentView.findViewById(R.id.tv_doctor).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_master).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_undergraduate).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_junior).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_high).setOnClickListener(listener);
    }

    /**
     * 保存数据
     */
    private void save() {
        // Both values are read trimmed from the views at save time. They are sent as they are, so
        // an unchosen level or blank school goes out as an empty string.
        String eduStatus = mTvEducationalStatus.getText().toString().trim();
        String school = mEtSchool.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("education", eduStatus);
        params.put("schoolName", school);
        // The account id comes from the UserManager singleton rather than from the intent entity.
        params.put("accountId", UserManager.getInstance().getAccountId());
        ApiRequests2.editUserInfo(this, params, new ResponseCallback<JSONObject>() {
            @Override
            public void onFinished(Context context) {

            }

            // This is not an override of ResponseCallback; it is reached only through onSucceed
            // below, which finishes the activity after the toast.
            public void handleSuccess(Context context, JSONObject jo) {
                ToastUtil.showPrimary(getResources().getString(R.string.save_success));
                finish();
            }

            @Override
            public void onError(Context context, String error) {
                ToastUtil.showPrimary(error);
            }

            @Override
            public void onSucceed(Context context, JSONObject object) {
                // This request's result is cast to JSONObject; any other result type would throw
                // ClassCastException here.
                JSONObject jo = (JSONObject) object;
                handleSuccess(context, jo);
            }
        });
    }
}
