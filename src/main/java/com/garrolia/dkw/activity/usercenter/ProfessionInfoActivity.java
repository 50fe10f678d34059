/*
 * Edits a user's work details (work duration, company name, company area and address) and saves
 * them through a network call. On start it fills the fields from an optional serialized
 * UserInformationEntity extra and applies sized hints. Tapping the work date opens a popup of
 * duration choices. Tapping the area opens a three-level city picker that stores its choice in
 * province, city and district. The right toolbar text sends everything to editUserInfo, which
 * toasts and closes the screen on success or toasts the server message on failure.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.widget.CustomPopWindow;
import com.garrolia.dkw.widget.citypickerview.widget.CityPicker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProfessionInfoActivity extends BaseActivity {

    @BindView(R.id.tv_work_date)
    TextView mTvWorkDate;
    @BindView(R.id.et_company_name)
    EditText mEtCompanyName;
    @BindView(R.id.tv_company_area)
    TextView mTvCompanyArea;
    @BindView(R.id.et_company_address)
    EditText mEtCompanyAddress;
    /**
     * Replaced each time the duration popup opens; the item listener dismisses whichever popup is
     * current at that moment.
     */
    private CustomPopWindow popWindow;

    /**
     * Set only by the city picker, so these stay null until an area is picked in this activity,
     * even when a saved area name was prefilled.
     */
    private String province;
    private String city;
    private String district;


    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarDrawable(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profession_info);
        // Binding must come before initData, which writes to the bound fields.
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        setTitleText(getResources().getString(R.string.profession_info));
        setTitleColor(getResources().getColor(R.color.white));
        setRightText(getResources().getString(R.string.save));
        setToolbarBackground(R.color.color_top_bg);

        Intent intent = getIntent();
        // The extra is optional; without it, or if it deserializes to null, the fields keep their
        // layout defaults.
        if(intent.hasExtra("userInformationEntity")){
            UserInformationEntity infoEntity = (UserInformationEntity) intent.getSerializableExtra("userInformationEntity");
            if(infoEntity!=null){
                fillUserInfo(infoEntity);
                // Places the cursor at the end of the trimmed name. For example, for text "abc  "
                // (length 5) the cursor goes to index 3, before the trailing spaces.
                mEtCompanyName.setSelection(mEtCompanyName.getText().toString().trim().length());
            }
        }
        // Hints are applied after filling, so they show only on fields that are still empty.
        TextViewUtils.setHintWithSize(this,R.string.select_work_date,mTvWorkDate);
        TextViewUtils.setHintWithSize(this,R.string.company_name_hint,mEtCompanyName);
        TextViewUtils.setHintWithSize(this,R.string.company_area_hint,mTvCompanyArea);
        TextViewUtils.setHintWithSize(this,R.string.company_address_hint,mEtCompanyAddress);
    }

    private void fillUserInfo(UserInformationEntity infoEntity) {
        // Each field is written only when the entity value is non-empty, so null or empty values
        // never clear existing text.
        if(!TextUtils.isEmpty(infoEntity.workAge))
            mTvWorkDate.setText(infoEntity.workAge);
        if(!TextUtils.isEmpty(infoEntity.companyName))
            mEtCompanyName.setText(infoEntity.companyName);
        if(!TextUtils.isEmpty(infoEntity.workAddress))
            mEtCompanyAddress.setText(infoEntity.workAddress);
        if(!TextUtils.isEmpty(infoEntity.workCityAreaName))
            mTvCompanyArea.setText(infoEntity.workCityAreaName);
    }

    private void showWorkDatePopup() {
        // Item clicks are wired on the inflated content before the popup is built and shown, so
        // every choice works as soon as it appears.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_work, null);
        initPopItemClicks(contentView);
        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setContentView(contentView)
                .setSize(RelativeLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setFocusable2(true)
                .setDimBackground(true)
                .setOutsideTouchable(true)
                .build();
        popWindow.showOnActivity(this);
    }
    private void showCityPicker() {
        // Opens preset to the given province, city and district, over a translucent backdrop with
        // five visible rows.
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(20)
                .backgroundPop(0XA0000000)
                .province("北京市")
                .city("北京市")
                .district("东城区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(5)
                .itemPadding(10)
                .build();
        cityPicker.show();
        // The listener is set after show. onSelected indexes three entries, so it relies on the
        // picker passing province, city and district in that order.
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {

            @Override
            public void onSelected(String... citySel) {
                province = citySel[0];
                city = citySel[1];
                district = citySel[2];
                SpUtils.putString(ProfessionInfoActivity.this,"info_company_Province",province);
                SpUtils.putString(ProfessionInfoActivity.this,"info_company_City",city);
                SpUtils.putString(ProfessionInfoActivity.this,"info_company_District",district);
                // This second write to the same key replaces the stored district name with the
                // joined area text.
                SpUtils.putString(ProfessionInfoActivity.this,"info_company_District",province+"    "+city+"    "+district);
                // Parts are joined with four spaces, so A, B and C display as "A    B    C".
                mTvCompanyArea.setText(province+"    "+city+"    "+district);

            }

            @Override
            public void onCancel() {

            }
        });

    }

    private void save() {
        // Fields are read as trimmed text at save time. A field that was never filled sends an
        // empty string, while unpicked area parts are sent as null.
        String workDate = mTvWorkDate.getText().toString().trim();
        String companyName = mEtCompanyName.getText().toString().trim();
        String companyAddress = mEtCompanyAddress.getText().toString().trim();
        Map<String,String> paramMap = new HashMap<String,String>();
        paramMap.put("accountId", UserManager.getInstance().getAccountId());
        paramMap.put("workAge", workDate);
        paramMap.put("companyName", companyName);
        paramMap.put("workAddress", companyAddress);
        paramMap.put("workProvName", province);
        paramMap.put("workCityName", city);
        paramMap.put("workCityAreaName", district);

        // On success the response data is cast to JSONObject, but handleSuccess does not use it
        // beyond the cast.
        ApiRequests2.editUserInfo(this, paramMap, new ResponseCallback<JSONObject>() {
            @Override
            public void onSucceed(Context context, JSONObject data) {
                handleSuccess(context, (JSONObject) data);
            }

            @Override
            public void onFinished(Context context) {

            }

            private void handleSuccess(Context context, JSONObject data) {
                // Shows the save confirmation, then finishes the activity.
                ToastUtil.showPrimary(getResources().getString(R.string.save_success));
                finish();
            }

            @Override
            public void onError(Context context, String msg) {
                // Toasts the server-supplied message unchanged.
                ToastUtil.showPrimary(msg);
            }
        });

    }

    @OnClick({R.id.right_tv, R.id.tv_work_date, R.id.tv_company_area})
    public void onViewClicked(View view) {
        // The toolbar's right text saves, the work-date field opens the duration popup, and the
        // area field opens the city picker.
        switch (view.getId()) {
            case R.id.right_tv:
                save();
                break;
            case R.id.tv_work_date:
                showWorkDatePopup();
                break;
            case R.id.tv_company_area:
                showCityPicker();
                break;
        }
    }

    private void initPopItemClicks(View contentView) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the popup closes on any item tap, including one that changes
                // nothing.
                if (popWindow != null) {
                    popWindow.dismiss();
                }
                // Stays empty for an id that matches no case, and the empty check below then
                // leaves the current work date untouched.
                String str = "";
                switch (v.getId()) {
                    case R.id.tv_three:
                        str = getResources().getString(R.string.min_month);
                        break;
                    case R.id.tv_three_five:
                        str = getResources().getString(R.string.three_five);
                        break;
                    case R.id.tv_six_eleven:
                        str = getResources().getString(R.string.six_eleven);
                        break;
                    case R.id.tv_one_three:
                        str = getResources().getString(R.string.one_three);
                        break;
                    case R.id.tv_four_seven:
                        str = getResources().getString(R.string.four_seven);
                        break;
                    case R.id.tv_max:
                        str = getResources().getString(R.string.max_year);
                        break;
                }
                if (!TextUtils.isEmpty(str)) {
                    mTvWorkDate.setText(str);
                }
            }
        };
        // All six choices share one listener that switches on the clicked id.
        contentView.findViewById(R.id.tv_three).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_three_five).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_six_eleven).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_one_three).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_four_seven).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_max).setOnClickListener(clickListener);
    }
}
