/*
 * Edits one installment-debt record. It builds pickers for the total period count (1 to 48), the
 * current period and a monthly repayment day (1 to 28), collects a name and an amount, and sends
 * the record with ApiRequests2.saveBillDetail. A BookProInfo passed under "info" puts the screen
 * in update mode and prefills every field. A LoanDetailPreview under "product_detail" fixes the
 * name and product id; otherwise the name comes from BookPlatformActivity through
 * onActivityResult. Picker callbacks write 1-based values straight into the shared info object,
 * which save() completes and submits, and after a new record a points check decides when the host
 * activity closes.
 */
package com.garrolia.dkw.activity.bookkeeping.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bookkeeping.BookPlatformActivity;
import com.garrolia.dkw.dialog.GetIntegralDialog;
import com.garrolia.dkw.dialog.SingleSelectDialog;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.entity.Platform;
import com.garrolia.dkw.entity.product.detail.LoanDetailPreview;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.EventDefinitions;
import com.garrolia.dkw.util.PeriodTextUtil;
import com.garrolia.dkw.widget.DecimalDigitsInputFilter;
import com.garrolia.dkw.widget.LoadingDialogUtil;
import com.garrolia.dkw.widget.TextLeftRightView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置欠款中分期还款的信息
 */

public class StageProFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private TextLeftRightView nameView;
    private TextLeftRightView totalView;
    private TextLeftRightView currentView;
    private TextLeftRightView dateView;
    private TextView saveView;
    private TextView rmbView;
    private EditText amountEdit;
    /**
     * Filled by initPeriodDialogs with 48 labels; index i holds period i+1, so a stored count of
     * 12 is shown with periodList.get(11).
     */
    private List<String> periodList;
    /**
     * Filled by initDayDialog with 28 labels; index i holds day i+1, so repayDay 5 is shown with
     * dayList.get(4).
     */
    private List<String> dayList;
    private SingleSelectDialog<String> totalDialog;
    private SingleSelectDialog<String> currentDialog;
    private SingleSelectDialog<String> dateDialog;

    /**
     * Record that the picker callbacks and save() write into; restored from the arguments in
     * update mode, otherwise created fresh in initArguments.
     */
    private BookProInfo info;
    /**
     * Set from the picker result or, in update mode, rebuilt from the record's name and logo; when
     * non-null its image becomes the saved logo.
     */
    private Platform platform;
    private LoanDetailPreview productDetail;
    /**
     * True only when the fragment was built from an existing record; it chooses the loading text
     * and the path taken after saving.
     */
    private boolean isUpdate;
    /**
     * Sent with the save request; stays empty unless a product detail or a picked platform
     * supplies an id.
     */
    private String productId = "";

    public static StageProFragment newInstance() {
        return new StageProFragment();
    }

    /**
     * Passing a record under "info" makes initArguments treat the screen as an edit of that
     * record.
     */
    public static StageProFragment newInstanceFromInfo(BookProInfo info) {
        StageProFragment fragment = new StageProFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passing a preview under "product_detail" fixes the name to that product and keeps onClick
     * from opening the platform picker.
     */
    public static StageProFragment newInstanceFromDetail(LoanDetailPreview detailPreview) {
        StageProFragment fragment = new StageProFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("product_detail", detailPreview);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: views must be found before initArguments writes into them, and
        // initArguments creates the dialogs that setListeners then attaches callbacks to.
        rootView = inflater.inflate(R.layout.stage_pro, container, false);
        findViews();
        initArguments();
        setListeners();
        return rootView;
    }

    private void findViews() {
        nameView = rootView.findViewById(R.id.stage_pro_name);
        totalView = rootView.findViewById(R.id.stage_pro_total);
        currentView = rootView.findViewById(R.id.stage_pro_current);
        dateView = rootView.findViewById(R.id.stage_pro_date);
        amountEdit = rootView.findViewById(R.id.stage_pro_amount);
        saveView = rootView.findViewById(R.id.stage_pro_save);
        rmbView = rootView.findViewById(R.id.stage_pro_rmb);
    }

    private void initArguments() {
        if (productDetail != null) {
            nameView.setRightText(productDetail.getProductName());
        }

        initPeriodDialogs();
        initDayDialog();

        // Amount is bounded to 0 through 1,000,000 and, by the filter set next, to two decimal
        // places.
        AppUtils.limitNumberRange(amountEdit, 0.0, 1000000.0);
        amountEdit.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("info")) {
            isUpdate = true;
            info = (BookProInfo) bundle.getSerializable("info");
            nameView.setRightText(info.name);
            amountEdit.setText(info.amount);
            // Stored values are 1-based and the lists are 0-based, so each lookup subtracts one; a
            // stored total of 24 shows periodList.get(23).
            totalView.setRightText(periodList.get(info.totalPeriods - 1));
            currentView.setRightText(periodList.get(info.currentPeriods - 1));
            dateView.setRightText(dayList.get(info.repayDay - 1));
            // Rebuilds a Platform from the saved name and logo so that save() takes the logo from
            // it rather than from a product detail.
            platform = new Platform();
            platform.name = info.name;
            platform.image = info.logo;
        } else {
            if (bundle != null && bundle.containsKey("product_detail")) {
                productDetail = bundle.getParcelable("product_detail");
                nameView.setRightText(productDetail.getProductName());
                productId = productDetail.getProductId();
            }
            // New records start with billType 2; the period and day fields stay unpicked until
            // chosen, which save() checks through the view texts.
            if (info == null) {
                info = new BookProInfo();
                info.billType = 2;
            }
        }
    }

    private void initPeriodDialogs() {
        periodList = new ArrayList<>();
        for (int i = 1; i <= 48; i++) {
            String content = PeriodTextUtil.formatPeriod(i, "期");
            periodList.add(content);
        }

        totalDialog = new SingleSelectDialog<>(getActivity());
        totalDialog.setItems(periodList);
        currentDialog = new SingleSelectDialog<>(getActivity());
        currentDialog.setItems(periodList);
    }

    private void initDayDialog() {
        dayList = new ArrayList<>();
        for (int i = 1; i <= 28; i++) {
            String content = PeriodTextUtil.formatDay("每月", i, "日");
            dayList.add(content);
        }

        dateDialog = new SingleSelectDialog<>(getActivity());
        dateDialog.setItems(dayList);
    }

    private void setListeners() {
        nameView.setOnClickListener(this);
        totalView.setOnClickListener(this);
        currentView.setOnClickListener(this);
        dateView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        rmbView.setOnClickListener(this);

        totalDialog.setOnSingleSelectListener(new SingleSelectDialog.OnSingleSelectListener() {
            @Override
            public void onItemSelected(Object item, int position) {
                // Converts the 0-based position into a period count: position 0 stores 1 and
                // position 47 stores 48.
                info.totalPeriods = position + 1;
                totalView.setRightText(item.toString());
            }
        });

        currentDialog.setOnSingleSelectListener(new SingleSelectDialog.OnSingleSelectListener() {
            @Override
            public void onItemSelected(Object item, int position) {
                // Rejects a current period beyond the chosen total and keeps the old value: with a
                // total of 12, picking position 12 gives 13 > 12, so only a toast is shown.
                if (position + 1 > info.totalPeriods) {
                    ToastUtil.showPrimaryRes(R.string.add_pro_current_total_toast);
                    return;
                }

                info.currentPeriods = position + 1;
                currentView.setRightText(item.toString());
            }
        });

        dateDialog.setOnSingleSelectListener(new SingleSelectDialog.OnSingleSelectListener() {
            @Override
            public void onItemSelected(Object item, int position) {
                info.repayDay = position + 1;
                dateView.setRightText(item.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        SingleSelectDialog<String> dialog;
        switch (v.getId()) {
            case R.id.stage_pro_name:
                // The name is fixed when the fragment came from a product detail; otherwise
                // tapping it opens the platform picker.
                if (productDetail == null) {
                    openPlatformPicker();
                }
                break;

            case R.id.stage_pro_total:
                dialog = totalDialog;
                dialog.show();
                break;

            case R.id.stage_pro_current:
                dialog = currentDialog;
                dialog.show();
                break;

            case R.id.stage_pro_date:
                dialog = dateDialog;
                dialog.show();
                break;

            case R.id.stage_pro_rmb:
                // Puts the cursor at the length of the trimmed text, which is the end of the field
                // when there are no trailing spaces.
                int num = amountEdit.getText().toString().trim().length();
                amountEdit.setSelection(num);
                break;

            case R.id.stage_pro_save:
                save();
                break;

            default:
                break;
        }
    }

    /**
     * Checks name, amount, total periods, current period and repayment day in that order, stopping
     * at the first empty one with its own toast; only then does it complete info and submit it.
     */
    private void save() {
        String name = nameView.getRightText();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showPrimaryRes(R.string.add_pro_name_toast);
            return;
        }
        String amount = amountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtil.showPrimaryRes(R.string.add_pro_amount_toast);
            return;
        }
        if (TextUtils.isEmpty(totalView.getRightText())) {
            ToastUtil.showPrimaryRes(R.string.add_pro_total_toast);
            return;
        }
        if (TextUtils.isEmpty(currentView.getRightText())) {
            ToastUtil.showPrimaryRes(R.string.add_pro_current_toast);
            return;
        }
        if (TextUtils.isEmpty(dateView.getRightText())) {
            ToastUtil.showPrimaryRes(R.string.add_pro_date_toast);
            return;
        }
        if (info.currentPeriods > info.totalPeriods) {
            ToastUtil.showPrimaryRes(R.string.add_pro_current_total_toast);
            return;
        }

        // Logo comes from the picked or restored platform, otherwise from the product detail.
        info.logo = platform == null ? productDetail.getProductImg() : platform.image;
        info.name = name;
        info.amount = amount;

        // The loading dialog is dismissed in each success branch, in onError and again in
        // onFinished.
        LoadingDialogUtil.showLoading(getActivity(), isUpdate ? getResources().getString(R.string.ing_update) : getResources().getString(R.string.ing_submit));
        ApiRequests2.saveBillDetail(getContext(), productId, info, new ResponseCallback<String>() {
            public void onSaveSuccess(Context context, String msg) {
                FragmentActivity host = getActivity();
                // An edit reports RESULT_OK and closes the host at once; a new record leaves
                // closing to requestIntegral.
                if (isUpdate) {
                    ToastUtil.showPrimaryRes(R.string.add_pro_update_success);
                    host.setResult(Activity.RESULT_OK);
                    EventBus.getDefault().post(new EventDefinitions.EventMessage("BillMain"));
                    LoadingDialogUtil.dismissLoading();
                    host.finish();
                } else {
                    requestIntegral();
                    ToastUtil.showPrimaryRes(R.string.add_pro_success);
                    EventBus.getDefault().post(new EventDefinitions.EventMessage("BillMain"));
                    LoadingDialogUtil.dismissLoading();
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

            @Override
            public void onSucceed(Context context, String result) {
                // The generic success callback casts the result to String and forwards it to
                // onSaveSuccess.
                onSaveSuccess(context, (String) result);
            }
        });
    }

    private void openPlatformPicker() {
        Intent intent = new Intent(getContext(), BookPlatformActivity.class);
        // Request code 2 is the one onActivityResult checks to read the chosen platform.
        startActivityForResult(intent, 2);
    }

    /**
     * Asks the server for a points result after a new record is saved and shows it; the host
     * activity is closed from here, not from save().
     */
    private void requestIntegral() {
        ApiRequests2.addPoint(getActivity(), "3", "", new ResponseCallback<GetIntegralBean>() {
            @Override
            public void onSucceed(Context context, GetIntegralBean bean) {
                if (bean != null) {
                    EventBus.getDefault().post(new EventDefinitions.IntegralEvent(true));
                    // "1": show the points dialog, the page closes from its button; "2": only a toast
                    switch (bean.getFlag()) {
                        case "1":
                            GetIntegralDialog dialog = new GetIntegralDialog();
                            dialog.setData(context, bean);
                            dialog.show(getActivity().getSupportFragmentManager());
                            dialog.SetOnDialogClickListener(new GetIntegralDialog.DialogClickListener() {
                                @Override
                                public void onAction() {
                                    getActivity().finish();
                                }
                            });
                            return;
                        case "2":
                            ToastUtil.showSecondary(bean.getMessages());
                            break;
                        default:
                            break;
                    }
                }
                // Reached for flag "2", any other flag and a null bean; only the "1" case returns
                // before this and leaves closing to the dialog button.
                getActivity().finish();
            }

            @Override
            public void onError(Context context, String msg) {
                getActivity().finish();
            }

            @Override
            public void onError(String msg) {
                // Errors reported without a context are shown as a toast after the base handling;
                // the context variant above only closes the host.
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
        // Ignores cancelled results; request code 2 is the platform picker.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 2) {
            // The picked platform replaces any earlier one, and its name and product id are what
            // save() will send.
            platform = (Platform) data.getSerializableExtra("result");
            nameView.setRightText(platform.name);
            productId = platform.productId;
        }
    }
}
