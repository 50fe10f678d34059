/*
 * Lets the user pick five profile answers (education, marriage, credit card, social insurance and
 * credit score) from popup lists, prefills them from the server, and submits them. onCreateView
 * binds the views, sizes the header and starts loadBasicInfo, which maps stored codes back to
 * display labels. A tap on one of the five rows opens a popup whose items are kept in the shared
 * popItems list, and choosing an item writes its text into the matching TextView. Submitting reads
 * the trimmed texts, maps most labels to codes and posts them, then shows the hosting activity's
 * result screen on success.
 */
package com.garrolia.dkw.activity.creditcenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.ToggleEnableButton;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.creditcenter.BasicInfoActivity;
import com.garrolia.dkw.adapter.PopBasicInfoAdapter;
import com.garrolia.dkw.entity.CreditEvaluatingStateBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.UserInfoBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.ResourceUtils;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.widget.CustomPopWindow;
import com.garrolia.dkw.widget.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicInfoFragment extends CommonFragment {
    @BindView(R.id.image_top_bg)
    ImageView imgBg;
    @BindView(R.id.textView_educational)
    TextView mTextViewEducational;
    @BindView(R.id.textView_marriage)
    TextView mTextViewMarriage;
    @BindView(R.id.textView_credit_card)
    TextView mTextViewCreditCard;
    @BindView(R.id.textView_social_insurance)
    TextView mTextViewSocialInsurance;
    @BindView(R.id.textView_credit)
    TextView mTextViewCredit;
    @BindView(R.id.btn_next)
    ToggleEnableButton mBtnNext;
    @BindView(R.id.checkbox_basic_info)
    CheckBox mCheckboxBasicInfo;

    /**
     * Kept across view recreation, so the layout is inflated only once while the views are
     * re-bound each time.
     */
    private View rootView;
    Unbinder unbinder2;
    /**
     * Set each time a popup is shown; the item click listener dismisses the popup through this
     * field.
     */
    private CustomPopWindow popWindow;
    private PopBasicInfoAdapter popAdapter;
    /**
     * Shared by every popup: bindPopupItems clears and refills this same list, and item clicks
     * read the chosen text back from it by position.
     */
    private List<String> popItems = new ArrayList<>();


    /**
     * Snapshots that readInputs fills just before a submit.
     */
    private String education;
    private String marriage;
    private String creditCard;
    private String socialInsurance;
    private String credit;

    /**
     * Types 1 to 5 pick the option array, and any other type leaves data empty, so the popup list
     * has no items. Types 3 and 4 read the same array.
     */
    private void bindPopupItems(View inflate, final int type) {
        String[] data = new String[]{};
        switch (type) {
            case 1: //学历
                data = ResourceUtils.getStringArray(R.array.credit_list_student);
                break;
            case 2: //婚姻
                data = ResourceUtils.getStringArray(R.array.credit_list_marriage);
                break;
            case 3: //信用卡
                data = ResourceUtils.getStringArray(R.array.credit_list_credit);
                break;
            case 4: //社保
                data = ResourceUtils.getStringArray(R.array.credit_list_credit);
                break;
            case 5: //分数
                data = ResourceUtils.getStringArray(R.array.credit_list_credit_num);
                break;
        }
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new WrapGridLayoutManager(getActivity(), 1));
        // The new adapter wraps popItems itself, so refilling that list below and calling
        // notifyDataSetChanged is what shows the options.
        popAdapter = new PopBasicInfoAdapter(R.layout.item_pop_basic_info, popItems);
        recyclerView.setAdapter(popAdapter);

        popItems.clear();
        popItems.addAll(Arrays.asList(data));
        popAdapter.notifyDataSetChanged();

        popAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismisses first, then writes popItems.get(position) into the TextView for the
                // captured type; a type outside 1 to 5 writes nothing.
                if (popWindow != null) {
                    popWindow.dismiss();
                }
                switch (type) {
                    case 1: //学历
                        mTextViewEducational.setText(popItems.get(position));
                        break;
                    case 2: //婚姻
                        mTextViewMarriage.setText(popItems.get(position));
                        break;
                    case 3: //信用卡
                        mTextViewCreditCard.setText(popItems.get(position));
                        break;
                    case 4: //社保
                        mTextViewSocialInsurance.setText(popItems.get(position));
                        break;
                    case 5: //分数
                        mTextViewCredit.setText(popItems.get(position));
                        break;
                }
            }
        });
    }

    /**
     * Sizes the popup's list to fit all of its rows exactly instead of using the default
     * measurement.
     */
    private class WrapGridLayoutManager extends GridLayoutManager{

        WrapGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        /**
         * Height is item height times the row count, rounded up: 5 items with 2 spans gives 5 / 2
         * = 2 plus 1 for the remainder, so 3 rows. With the span count of 1 used here, each item
         * is a row. Without a positive item height, or if anything throws, the default measurement
         * is used.
         */
        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            try{
                if (popAdapter != null && popAdapter.getItemHeight() > 0) {
                    int width = View.MeasureSpec.getSize(widthSpec);
                    int rowCount = popAdapter.getItemCount() / getSpanCount();
                    if (popAdapter.getItemCount() % getSpanCount() > 0) rowCount++;
                    int height = popAdapter.getItemHeight() * rowCount;
                    setMeasuredDimension(width, height);
                } else
                    super.onMeasure(recycler, state, widthSpec, heightSpec);
            }catch (Exception e){
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        }
    }

    private void showPopupWindow(int type) {
        // Items and their click listener are bound before popWindow is built; the listener reads
        // popWindow only when clicked, by which time it refers to this popup.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.pop_list_basic_info, null);
        bindPopupItems(inflate, type);
        // Full width, height wrapping the content, focusable, dismissed by a touch outside, and
        // with the background dimmed.
        popWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(inflate)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .create();
        popWindow.showOnActivity(getActivity());
    }

    private void initView() {
        // Keeps the header height at 438/1125 of the screen width: a 1080-pixel width gives 438 *
        // 1080 / 1125 = 420.48, which the cast cuts down to 420.
        int topHeight = (int) (438.0f * UserSession.screenWidth / 1125);
        RelativeLayout.LayoutParams topParam = new RelativeLayout.LayoutParams(UserSession.screenWidth, topHeight);
        imgBg.setLayoutParams(topParam);

        // Each pattern matches only non-empty text that contains no '.' character.
        mBtnNext.addTarget(mTextViewEducational, "^[^.]+$")
                .addTarget(mTextViewMarriage, "^[^.]+$")
                .addTarget(mTextViewCreditCard, "^[^.]+$")
                .addTarget(mTextViewSocialInsurance, "^[^.]+$")
                .addTarget(mTextViewCredit, "^[^.]+$");
        // 初始默认同意
        mCheckboxBasicInfo.setChecked(true);

    }

    private void initData() {
        loadBasicInfo();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached rootView is reused, so the layout is inflated once per fragment instance, while
        // binding, initView and initData run on every call.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_basic_info, null);
        }
        unbinder2 = ButterKnife.bind(this, rootView);

        initView();
        initData();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings from the last onCreateView; rootView itself stays cached.
        unbinder2.unbind();
    }

    /**
     * The types 1 to 5 passed to showPopupWindow must match the cases in bindPopupItems; only the
     * submit button is guarded against rapid taps.
     */
    @OnClick({R.id.root_educational, R.id.root_marriage, R.id.root_credit_card, R.id.root_social_insurance, R.id.root_credit, R.id.btn_next, R.id.left_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.root_educational: //学历
                showPopupWindow(1);
                break;
            case R.id.root_marriage: //婚姻
                showPopupWindow(2);
                break;
            case R.id.root_credit_card: //信用卡
                showPopupWindow(3);
                break;
            case R.id.root_social_insurance: //社保
                showPopupWindow(4);
                break;
            case R.id.root_credit: //分数
                showPopupWindow(5);
                break;
            case R.id.btn_next: //提交
                if (ClickUtil.isFastClick()) return;
                submitBasicInfo();
                break;
            case R.id.left_img: //返回上一页
                getActivity().finish();
                break;
        }

    }

    /**
     * Trimmed text of each row; submitBasicInfo works only from these snapshots.
     */
    private void readInputs() {
        this.education = mTextViewEducational.getText().toString().trim();
        this.marriage = mTextViewMarriage.getText().toString().trim();
        this.creditCard = mTextViewCreditCard.getText().toString().trim();
        this.socialInsurance = mTextViewSocialInsurance.getText().toString().trim();
        this.credit = mTextViewCredit.getText().toString().trim();
    }

    private void submitBasicInfo() {
        readInputs();
        // The progress dialog appears before the request is sent, and each callback below
        // dismisses it.
        ProgressDialogUtil.showProgress(getContext(), "正在保存...");
        Map<String, String> args = new HashMap<>(7);
        args.put("accountId", UserSession.UserInfo.accountId);
        // Education is sent as its label text, while the other four answers are sent as codes.
        args.put("education", education);
        // A label that matches neither known value, including empty text, is sent as an empty
        // code; the same holds for the other three mapped fields.
        String marriageType = "";
        if (!TextUtils.isEmpty(marriage)) {
            if (TextUtils.equals("已婚", marriage)) {
                marriageType = "1";      //1-已婚,2-未婚
            }
            if (TextUtils.equals("未婚", marriage)) {
                marriageType = "2";
            }
        }
        args.put("ifMarriage", marriageType);

        String creditCardType = "";
        if (!TextUtils.isEmpty(creditCard)) {
            if (TextUtils.equals("有", creditCard)) {
                creditCardType = "1";            //1-有,2-无
            }
            if (TextUtils.equals("无", creditCard)) {
                creditCardType = "2";
            }
        }
        args.put("isCredit", creditCardType);

        String socialInsuranceType = "";
        if (!TextUtils.isEmpty(socialInsurance)) {
            if (TextUtils.equals("有", socialInsurance)) {
                socialInsuranceType = "1";               //1-有社保,2-无社保
            }
            if (TextUtils.equals("无", socialInsurance)) {
                socialInsuranceType = "2";
            }
        }
        args.put("isHostSb", socialInsuranceType);

        String creditType = "";
        if (!TextUtils.isEmpty(credit)) {
            // Case labels must match the displayed text exactly, including the en dash: "500–600"
            // gives "3", while a hyphenated "500-600" would fall through and send an empty code.
            switch (credit) {
                case "无":      //芝麻分    1-无,2-350–500,3-500–600,4-600–700,5-700以上
                    creditType = "1";
                    break;
                case "350–500":
                    creditType = "2";
                    break;
                case "500–600":
                    creditType = "3";
                    break;
                case "600–700":
                    creditType = "4";
                    break;
                case "700以上":
                    creditType = "5";
                    break;
            }
        }
        args.put("zhimaCredit", creditType);

        // onSucceed forwards to onUserInfo, whose cast requires the fragment's activity to be a
        // BasicInfoActivity.
        ApiRequests2.getPersonalData(getContext(), args, new ResponseCallback<UserInfoBean>() {
            public void onUserInfo(Context context, UserInfoBean result) {
                ProgressDialogUtil.dismissProgress();
                TextViewUtils.showResult((BasicInfoActivity) getActivity(), 1);
                // Reports a tracker entity with area "7", the account id as page id and index
                // "12", then records the click under "credit_basic_info".
                TrackerEntity entity = TrackerUtil.createEntity(context, "xulu://index.guanjia.com");
                entity.areaId = "7";
                entity.pageId = UserSession.UserInfo.accountId;
                entity.index = "12";
                TrackerUtil.reportEntity(context, entity);
                //记录点击统计信息
                Analytics.ClickTracker.trackClick(getContext(), "credit_basic_info");
            }

            @Override
            public void onSucceed(Context context, UserInfoBean result) {
                onUserInfo(context, (UserInfoBean) result);
            }

            @Override
            public void onError(Context context, String message) {
                ProgressDialogUtil.dismissProgress();
                ToastUtil.showPrimary(message);
            }

            @Override
            public void onFinished(Context context) {
                // Dismissed here as well as in onUserInfo and onError.
                ProgressDialogUtil.dismissProgress();
            }
        });
    }

    /**
     * Fetches the saved answers for the current accountId and writes them into the views; this
     * request shows no progress dialog, and its onFinished does nothing.
     */
    private void loadBasicInfo() {
        Map<String, String> args = new HashMap<>(1);
        args.put("accountId", UserSession.UserInfo.accountId);
        ApiRequests2.getPersonalInfo(getContext(), args, new ResponseCallback<CreditEvaluatingStateBean>() {
            public void onEvaluatingState(Context context, CreditEvaluatingStateBean result) {
                // A null result or null detail leaves all five views untouched; below, an empty or
                // unknown code likewise leaves its view as it was.
                if (result == null || result.accountDetailInfo == null) {
                    return;
                }
                if (!TextUtils.isEmpty(result.accountDetailInfo.education)) {
                    // Education arrives as display text and is shown as it is. The other fields
                    // arrive as codes and are mapped back to the same labels that submitBasicInfo
                    // maps from, so "3" shows as "500–600".
                    mTextViewEducational.setText(result.accountDetailInfo.education);
                }
                if (!TextUtils.isEmpty(result.accountDetailInfo.ifMarriage)) {
                    if ("1".equals(result.accountDetailInfo.ifMarriage)) {
                        mTextViewMarriage.setText("已婚");
                    }
                    if ("2".equals(result.accountDetailInfo.ifMarriage)) {
                        mTextViewMarriage.setText("未婚");
                    }
                }
                if (!TextUtils.isEmpty(result.accountDetailInfo.isCredit)) {
                    if ("1".equals(result.accountDetailInfo.isCredit)) {
                        mTextViewCreditCard.setText("有");
                    }
                    if ("2".equals(result.accountDetailInfo.isCredit)) {
                        mTextViewCreditCard.setText("无");
                    }
                }
                if (!TextUtils.isEmpty(result.accountDetailInfo.isHostSb)) {
                    if ("1".equals(result.accountDetailInfo.isHostSb)) {
                        mTextViewSocialInsurance.setText("有");
                    }
                    if ("2".equals(result.accountDetailInfo.isHostSb)) {
                        mTextViewSocialInsurance.setText("无");
                    }
                }
                if (!TextUtils.isEmpty(result.accountDetailInfo.zhimaCredit)) {
                    switch (result.accountDetailInfo.zhimaCredit) {
                        case "1":
                            mTextViewCredit.setText("无");
                            break;
                        case "2":
                            mTextViewCredit.setText("350–500");
                            break;
                        case "3":
                            mTextViewCredit.setText("500–600");
                            break;
                        case "4":
                            mTextViewCredit.setText("600–700");
                            break;
                        case "5":
                            mTextViewCredit.setText("700以上");
                            break;
                    }
                }
            }

            @Override
            public void onSucceed(Context context, CreditEvaluatingStateBean result) {
                onEvaluatingState(context, (CreditEvaluatingStateBean) result);
            }

            @Override
            public void onError(Context context, String message) {
                // A load failure only shows the server message, and the views keep their current
                // text.
                ToastUtil.showPrimary(message);
            }

            @Override
            public void onFinished(Context context) {

            }
        });
    }

}
