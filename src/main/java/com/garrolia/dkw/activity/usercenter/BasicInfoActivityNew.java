package com.garrolia.dkw.activity.usercenter;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.duofan.hbg.R;
import com.garrolia.dkw.entity.UserInformationEntity;

import java.util.Map;

/**
 * Later form of the basic-info editor: name and ID number are shown, not edited, and it adds the
 * bank card and three emergency contacts, each picked from the phone's contacts.
 */
public class BasicInfoActivityNew extends BasicInfoActivity {
    private static final String[] BANKS = {"工商银行", "农业银行", "中国银行", "建设银行", "交通银行", "招商银行", "邮储银行", "其他银行"};
    private static final String[] RELATIONS = {"父母", "配偶", "子女", "兄弟姐妹", "朋友", "同事"};
    private static final int REQUEST_CONTACT = 21;

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.layout_name)
    LinearLayout mLayoutName;
    @BindView(R.id.tv_id_card)
    TextView mTvIdCard;
    @BindView(R.id.layout_id_card)
    LinearLayout mLayoutIdCard;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.layout_card)
    LinearLayout mLayoutCard;
    @BindView(R.id.et_bank)
    EditText mEtBank;
    @BindView(R.id.relation_one)
    TextView mRelationOne;
    @BindView(R.id.number_one)
    TextView mNumberOne;
    @BindView(R.id.relation_two)
    TextView mRelationTwo;
    @BindView(R.id.number_two)
    TextView mNumberTwo;
    @BindView(R.id.relation_three)
    TextView mRelationThree;
    @BindView(R.id.number_three)
    TextView mNumberThree;
    private TextView pendingNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_basic_info_new;
    }

    @Override
    protected void fillInfo(UserInformationEntity entity) {
        super.fillInfo(entity);
        mTvName.setText(entity.accountName);
        mLayoutName.setVisibility(TextUtils.isEmpty(entity.accountName) ? View.GONE : View.VISIBLE);
        mTvIdCard.setText(entity.idCode);
        mLayoutIdCard.setVisibility(TextUtils.isEmpty(entity.idCode) ? View.GONE : View.VISIBLE);
    }

    @Override
    @OnClick({R.id.tv_identity_info, R.id.tv_marriage, R.id.layout_card, R.id.relation_one, R.id.number_one,
            R.id.relation_two, R.id.number_two, R.id.relation_three, R.id.number_three, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_card:
                pick(BANKS, mTvCard);
                break;
            case R.id.relation_one:
            case R.id.relation_two:
            case R.id.relation_three:
                pick(RELATIONS, (TextView) view);
                break;
            case R.id.number_one:
            case R.id.number_two:
            case R.id.number_three:
                pendingNumber = (TextView) view;
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_CONTACT);
                break;
            default:
                super.onViewClicked(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CONTACT || resultCode != RESULT_OK || data == null || pendingNumber == null) {
            return;
        }
        Uri uri = data.getData();
        Cursor cursor = uri == null ? null : getContentResolver().query(uri,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                pendingNumber.setText(cursor.getString(0).replaceAll("[^0-9+]", ""));
            }
            cursor.close();
        }
    }

    @Override
    protected Map<String, String> collectParams() {
        Map<String, String> params = super.collectParams();
        params.put("bankName", textOf(mTvCard));
        params.put("bankCard", textOf(mEtBank));
        TextView[] relations = {mRelationOne, mRelationTwo, mRelationThree};
        TextView[] numbers = {mNumberOne, mNumberTwo, mNumberThree};
        for (int i = 0; i < relations.length; i++) {
            params.put("contactRelation" + (i + 1), textOf(relations[i]));
            params.put("contactPhone" + (i + 1), textOf(numbers[i]));
        }
        return params;
    }
}
