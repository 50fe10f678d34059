/*
 * A form for adding or editing one loan entry, with product name, amount and date, which it saves
 * to the server. The arguments choose the mode. A BookProInfo under "info" pre-fills an existing
 * entry for editing. A LoanDetailPreview under "product_detail" fixes the product name and id.
 * With no arguments, the name is picked from BookPlatformActivity. onCreateView binds the views,
 * reads the arguments and then sets the listeners, in that order, because bindListeners uses the
 * date dialog that initData creates. After a save, a new entry goes on to a points-award request
 * whose callbacks close the activity, while an edited entry returns RESULT_OK and closes at once.
 */
package com.garrolia.dkw.activity.bookkeeping.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bookkeeping.BookPlatformActivity;
import com.garrolia.dkw.dialog.DateSelectDialog;
import com.garrolia.dkw.dialog.GetIntegralDialog;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.entity.Platform;
import com.garrolia.dkw.entity.product.detail.LoanDetailPreview;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DateUtil;
import com.garrolia.dkw.util.EventDefinitions;
import com.garrolia.dkw.widget.DecimalDigitsInputFilter;
import com.garrolia.dkw.widget.LoadingDialogUtil;
import com.garrolia.dkw.widget.TextLeftRightView;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 添加单个借款
 */
public class DisposableProFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private TextLeftRightView nameItem;
    private TextLeftRightView dateItem;
    private TextView saveButton;
    private EditText amountEdit;
    private TextView rmbText;
    private DateSelectDialog dateDialog;

    /**
     * Stays empty unless a preview argument or the platform picker supplies it, and it is sent
     * with every save.
     */
    private String productId = "";

    /**
     * The entry being saved. It comes from the arguments in edit mode, or is created fresh by
     * initData, so submit can always write into it.
     */
    private BookProInfo proInfo;
    /**
     * Supplies the logo on save. In edit mode it is built from proInfo; otherwise it is returned
     * by the platform picker.
     */
    private Platform platform;
    /**
     * When present, the product name is fixed and the name row no longer opens the picker.
     */
    private LoanDetailPreview productPreview;

    public static DisposableProFragment newInstance() {
        return new DisposableProFragment();
    }

    /**
     * Edit mode: the entry travels as a Serializable under "info", and initData reads it back from
     * there.
     */
    public static DisposableProFragment newInstance(BookProInfo proInfo) {
        DisposableProFragment disposableProFragment = new DisposableProFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", proInfo);
        disposableProFragment.setArguments(bundle);
        return disposableProFragment;
    }
    /**
     * Fixed-product mode: the preview travels as a Parcelable under "product_detail".
     */
    public static DisposableProFragment newInstance(LoanDetailPreview preview) {
        DisposableProFragment disposableProFragment = new DisposableProFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("product_detail", preview);
        disposableProFragment.setArguments(bundle);
        return disposableProFragment;
    }

    private void bindViews() {
        amountEdit = (EditText) rootView.findViewById(R.id.disposable_pro_amount);
        nameItem = (TextLeftRightView) rootView.findViewById(R.id.disposable_pro_name);
        dateItem = (TextLeftRightView) rootView.findViewById(R.id.disposable_pro_date);
        saveButton = (TextView) rootView.findViewById(R.id.disposable_pro_save);
        rmbText = (TextView) rootView.findViewById(R.id.disposable_pro_rmb);
    }

    private void initData() {
        // Restricts the amount field to the range 0 to 1000000.
        AppUtils.limitNumberRange(amountEdit, 0, 1000000);
        amountEdit.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        // The date dialog is created once and kept, so the listener set in bindListeners stays
        // attached to the same instance.
        if(dateDialog == null){
            dateDialog = new DateSelectDialog(getActivity());
        }

        Bundle bundle = getArguments();
        // Edit mode fills the name, amount and date from the entry and returns early, which skips
        // the preview branch and the new-entry defaults.
        if(bundle!= null && bundle.containsKey("info")){
            proInfo = (BookProInfo) bundle.getSerializable("info");
            nameItem.setRightText(proInfo.name);
            amountEdit.setText(proInfo.amount);
            dateItem.setRightText(proInfo.date);
            platform = new Platform();
            platform.name = proInfo.name;
            platform.image = proInfo.logo;
            return;
        }

        if(bundle!= null && bundle.containsKey("product_detail")){
            productPreview = bundle.getParcelable("product_detail");
            nameItem.setRightText(productPreview.getProductName());
            productId = productPreview.getProductId();
        }

        // Reached with a product preview or with no arguments. It starts a new record with
        // billType 1, and that record has no billBaseId.
        if(proInfo == null){
            proInfo = new BookProInfo();
            proInfo.billType = 1;
        }
    }

    private void bindListeners(){
        nameItem.setOnClickListener(this);
        dateItem.setOnClickListener(this);
        rmbText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        dateDialog.setOnSelectDateListener(new DateSelectDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                // The selected date is stored as yyyy.MM.dd text on the row, and submit reads it
                // back as it is.
                String dateStr = DateUtil.formatDate(date, "yyyy.MM.dd");
                dateItem.setRightText(dateStr);
            }
        });
    }

    /**
     * Checks name, amount and date in that order. The first empty one shows its own toast and
     * stops the save.
     */
    private void submit() {
        String name = nameItem.getRightText();
        if(TextUtils.isEmpty(name)){
            ToastUtil.showPrimaryRes(R.string.add_pro_name_toast);
            return;
        }
        String mount = amountEdit.getText().toString().trim();
        if(TextUtils.isEmpty(mount)){
            ToastUtil.showPrimaryRes(R.string.add_pro_amount_toast);
            return;
        }
        String date = dateItem.getRightText();
        if(TextUtils.isEmpty(date)){
            ToastUtil.showPrimaryRes(R.string.add_pro_date_toast);
            return;
        }

        // The logo comes from the picked or edit-mode platform when there is one, and otherwise
        // from the product preview.
        proInfo.logo = platform == null ? productPreview.getProductImg() : platform.image;
        proInfo.name = name;
        proInfo.amount = mount;
        proInfo.date = date;
        // A null or empty billBaseId means a new entry. It is captured as final so the callback
        // can pick the same branch as the loading text.
        final String billBaseId = proInfo.billBaseId;
        LoadingDialogUtil.showLoading(getActivity(), (billBaseId == null || TextUtils.isEmpty(billBaseId)) ? getResources().getString(R.string.ing_submit) : getResources().getString(R.string.ing_update));

        ApiRequests2.saveBillDetail(getContext(),productId,proInfo, new ResponseCallback<String>() {
            @Override
            public void onSucceed(Context context, String result) {
                LoadingDialogUtil.dismissLoading();
                Activity activity = getActivity();
                // New entry: closing the activity is left to showIntegralResult, which runs before
                // the success toast and the "BillMain" event.
                if (billBaseId == null || TextUtils.isEmpty(billBaseId)){
                    showIntegralResult();
                    ToastUtil.showPrimaryRes(R.string.add_pro_success);
                    EventBus.getDefault().post(new EventDefinitions.EventMessage("BillMain"));
                }else{
                    ToastUtil.showPrimaryRes(R.string.add_pro_update_success);
                    // Edited entry: RESULT_OK goes back to the caller, and subscribers get the
                    // "BillMain" message before the activity finishes.
                    activity.setResult(Activity.RESULT_OK);
                    EventBus.getDefault().post(new EventDefinitions.EventMessage("BillMain"));
                    activity.finish();
                }
            }

            @Override
            public void onError(Context context, String msg) {
                ToastUtil.showPrimary(msg);
                LoadingDialogUtil.dismissLoading();
            }

            @Override
            public void onFinished(Context context) {
                LoadingDialogUtil.dismissLoading();
            }
        });
    }

    private void openPlatformPicker(){
        Intent intent = new Intent(getContext(), BookPlatformActivity.class);
        // Request code 1 is the one onActivityResult matches when the picked platform comes back.
        startActivityForResult(intent, 1);
    }

    /**
     * Asks for a points award for the new entry, then lets the reply flag decide how the activity
     * closes.
     */
    private void showIntegralResult(){
        ApiRequests2.addPoint(getActivity(), "3", "", new ResponseCallback<GetIntegralBean>() {
            @Override
            public void onSucceed(Context context, GetIntegralBean result) {
                // A null reply closes the activity with no event or message.
                if (null == result){
                    getActivity().finish();
                    return;
                }
                // Any non-null reply posts IntegralEvent(true) before its flag is checked.
                EventBus.getDefault().post(new EventDefinitions.IntegralEvent(true));
                switch(result.getFlag()){
                    // Flag "1" shows the award dialog.
                    case "1":
                        // the activity is closed once the dialog is confirmed
                        GetIntegralDialog dialog = new GetIntegralDialog();
                        dialog.setData(context, result);
                        dialog.show(getActivity().getSupportFragmentManager());
                        dialog.SetOnDialogClickListener(new GetIntegralDialog.DialogClickListener() {
                            @Override
                            public void onAction() {
                                getActivity().finish();
                            }
                        });
                        break;
                    // Flag "2" shows the server's message and closes. Any other flag just closes.
                    case "2":
                        ToastUtil.showSecondary(result.getMessages());
                        getActivity().finish();
                        break;
                    default:
                        getActivity().finish();
                        break;
                }
            }

            @Override
            public void onError(Context context, String error) {
                getActivity().finish();
            }

            // This overload only adds a toast to the base handling and does not close the activity
            // itself.
            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtil.showPrimary(msg);
            }

            @Override
            public void onFinished(Context context) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current name, productId and platform untouched.
        if(resultCode != Activity.RESULT_OK)return;
        switch (requestCode){
            case 1: // 打开产品选择页面
                // The picked platform replaces the name and productId, and its image is used as
                // the logo on the next save.
                platform = (Platform) data.getSerializableExtra("result");
                nameItem.setRightText(platform.name);
                productId = platform.productId;
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.disposable_pro, container, false);
        bindViews();
        initData();
        bindListeners();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.disposable_pro_rmb:
                // Tapping the currency label moves the cursor to the end of the amount text.
                int len = amountEdit.getText().toString().trim().length();
                amountEdit.setSelection(len);
                break;
            case R.id.disposable_pro_name:
                // The picker opens only when no preview has fixed the product.
                if(productPreview == null){
                    openPlatformPicker();
                }
                break;
            case R.id.disposable_pro_date:
               dateDialog.showDialog();
                break;
            case R.id.disposable_pro_save:
                submit();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses any loading dialog still showing, so it does not outlive the fragment when a
        // save is in progress.
        if(LoadingDialogUtil.isLoading())
            LoadingDialogUtil.dismissLoading();
        super.onDestroy();
    }

}
