package com.garrolia.dkw.activity.usercenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.UserInformationEntity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.UserManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 基本信息: edits the name, ID number, occupation, marriage and email of the profile card, prefilled
 * from the entity the profile page passes, and saves them with the right toolbar text.
 */
public class BasicInfoActivity extends BaseActivity {
    private static final String[] IDENTITIES = {"上班族", "个体户", "企业主", "学生", "自由职业"};

    @BindView(R.id.tv_identity_info)
    TextView mTvIdentityInfo;
    @BindView(R.id.tv_marriage)
    TextView mTvMarriage;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_id_card)
    EditText mEtIdCard;

    protected int getLayoutId() {
        return R.layout.activity_user_basic_info;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setTitleText("基本信息");
        setTitleColor(getResources().getColor(R.color.white));
        setRightText(getResources().getString(R.string.save));
        setToolbarBackground(R.color.color_top_bg);
        UserInformationEntity entity = (UserInformationEntity) getIntent().getSerializableExtra("userInformationEntity");
        if (entity != null) {
            fillInfo(entity);
        }
    }

    protected void fillInfo(UserInformationEntity entity) {
        if (mEtName != null) {
            setIfPresent(mEtName, entity.accountName);
            setIfPresent(mEtIdCard, entity.idCode);
        }
        setIfPresent(mTvIdentityInfo, entity.accountLabel);
        String[] marriages = getResources().getStringArray(R.array.credit_list_marriage);
        if ("1".equals(entity.ifMarriage) || "2".equals(entity.ifMarriage)) {
            mTvMarriage.setText(marriages[Integer.parseInt(entity.ifMarriage) - 1]);
        }
        setIfPresent(mEtEmail, entity.email);
    }

    protected static void setIfPresent(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    protected static String textOf(TextView view) {
        return view.getText().toString().trim();
    }

    @OnClick({R.id.tv_identity_info, R.id.tv_marriage, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_identity_info:
                pick(IDENTITIES, mTvIdentityInfo);
                break;
            case R.id.tv_marriage:
                pick(getResources().getStringArray(R.array.credit_list_marriage), mTvMarriage);
                break;
            case R.id.right_tv:
                save();
                break;
            default:
        }
    }

    protected void pick(final String[] options, final TextView target) {
        new AlertDialog.Builder(this).setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                target.setText(options[which]);
            }
        }).show();
    }

    protected Map<String, String> collectParams() {
        Map<String, String> params = new HashMap<>();
        params.put("accountId", UserManager.getInstance().getAccountId());
        if (mEtName != null) {
            params.put("accountName", textOf(mEtName));
            params.put("idCode", textOf(mEtIdCard));
        }
        params.put("accountLabel", textOf(mTvIdentityInfo));
        int marriage = Arrays.asList(getResources().getStringArray(R.array.credit_list_marriage)).indexOf(textOf(mTvMarriage));
        params.put("ifMarriage", marriage < 0 ? "" : String.valueOf(marriage + 1));
        params.put("email", textOf(mEtEmail));
        return params;
    }

    private void save() {
        ApiRequests2.editUserInfo(this, collectParams(), new ResponseCallback<JSONObject>() {
            @Override
            public void onSucceed(Context context, JSONObject result) {
                ToastUtil.showPrimary(getResources().getString(R.string.save_success));
                finish();
            }

            @Override
            public void onError(Context context, String error) {
                ToastUtil.showPrimary(error);
            }

            @Override
            public void onFinished(Context context) {
            }
        });
    }
}
