/*
 * Shows one bill, identified by the "billBaseId" intent extra, with its name, three amounts,
 * remark and a list of installment entries. From this screen the user can delete the bill, open it
 * for editing, change the remark, or mark one entry as paid. The fetched BookProDetail is stored
 * in detail, and its list is copied into bookInfos, which the adapter renders. onCreate runs setup
 * in a fixed order: views and dialogs are created, the id is read and the fetch is started, and
 * then listeners are attached. Payment, deletion and a returned edit each call
 * setResult(RESULT_OK); payment and deletion also post a "BillMain" EventBus message.
 */
package com.garrolia.dkw.activity.bookkeeping;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.hlistview.compat.NumberUtils;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.adapter.recycler.BookProDetailAdapter;
import com.garrolia.dkw.dialog.BookDescDialog;
import com.garrolia.dkw.dialog.BookPayDialog;
import com.garrolia.dkw.dialog.ConfirmDialog;
import com.garrolia.dkw.entity.BookProDetail;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.entity.BookProStatus;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.EventMessage;
import com.garrolia.dkw.widget.LoadingDialogUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookProDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the intent; it is the key for the fetch, the delete request and the remark update.
     */
    private String billBaseId;
    /**
     * Null until the first successful fetch, which is why delete, remark and edit all check it
     * before acting.
     */
    private BookProDetail detail;
    /**
     * The entry whose pay dialog is open; the pay listener updates this same object in place.
     */
    private BookProInfo selectedInfo;

    /**
     * Passed to startActivityForResult in editBill and compared again in onActivityResult.
     */
    private final int requestCode = 0x01;

    private ConfirmDialog delDialog;
    private BookDescDialog descDialog;

    private BookPayDialog payDialog;

    private ImageView backIv;
    private ImageView delIv;
    private ImageView editIv;

    private TextView tvTitle;
    private TextView tvAmount;
    private TextView tvAmountRepay;
    private TextView tvAmountReturn;
    private TextView tvDesc;

    private RecyclerView recyclerView;
    private BookProDetailAdapter adapter;
    private List<BookProInfo> bookInfos;

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor(this, (View) null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_pro_detail);
        // These three calls must stay in this order, because the last one attaches listeners to
        // the views, adapter and dialogs that the first one creates.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Closes a loading dialog still shown by a pending delete or remark request before the
        // activity is torn down.
        if (LoadingDialogUtil.isLoading()) {
            LoadingDialogUtil.dismissLoading();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // After a successful edit, this screen reports OK to its own caller and refetches the
        // detail so the shown values reflect the edit.
        if (requestCode == this.requestCode) {
            setResult(RESULT_OK);
            loadDetail();
        }
    }

    /**
     * Amounts are set as the strings the server sent, with no formatting; only the pay listener
     * formats them with NumberUtils.
     */
    private void showDetail(final BookProDetail detail) {
        this.detail = detail;
        tvTitle.setText(detail.name);
        tvAmount.setText(detail.totalAmount);
        tvAmountRepay.setText(detail.yiHuanAmount);
        tvAmountReturn.setText(detail.daiHuanAmount);
        tvDesc.setText(detail.remark);

        // The adapter was built with this exact list object, so it is refilled in place; assigning
        // a new list would leave the adapter showing the old rows.
        bookInfos.clear();
        bookInfos.addAll(detail.list);
        adapter.notifyDataSetChanged();
        // When allPayFlag is 1 the edit icon is hidden, and nothing in this method shows it again.
        if (detail.allPayFlag == 1) {
            editIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_pro_detail_back:
                finish();
                break;
            case R.id.b_pro_detail_del:
                // Without loaded data there is no bill to delete, so the tap does nothing.
                if (detail == null) {
                    return;
                }
                delDialog.show();
                break;
            case R.id.b_pro_detail_edit:
                editBill();
                break;
            case R.id.b_pro_detail_desc:
                if (detail == null) {
                    return;
                }
                descDialog.showWithText(detail.remark);
                break;
        }
    }

    /**
     * Creates the description, confirm and pay dialogs, finds the views, applies the DIN fonts
     * (Medium for the return amount, Regular for the other two) and sets up the entry list with a
     * vertical layout and dividers.
     */
    private void initView() {
        descDialog = new BookDescDialog(this);

        delDialog = new ConfirmDialog(this);
        delDialog.setTitle(R.string.b_pro_detail_del);

        payDialog = new BookPayDialog(this);

        tvDesc = findViewById(R.id.b_pro_detail_desc);
        ViewGroup topLayout = findViewById(R.id.b_pro_detail_top);
        // Pads the top bar by the status bar height so its contents start below the status bar.
        topLayout.setPadding(0, ClickUtil.getStatusBarHeight(this), 0, 0);
        backIv = findViewById(R.id.b_pro_detail_back);
        delIv = findViewById(R.id.b_pro_detail_del);
        editIv = findViewById(R.id.b_pro_detail_edit);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "DIN-Medium.otf");
        tvAmountReturn = findViewById(R.id.b_pro_detail_amount_return);
        tvAmountReturn.setTypeface(typeface);
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "DIN-Regular.otf");
        tvAmountRepay = findViewById(R.id.b_pro_detail_amount_repay);
        tvAmountRepay.setTypeface(typeface2);
        tvAmount = findViewById(R.id.b_pro_detail_amount);
        tvAmount.setTypeface(typeface2);

        tvTitle = findViewById(R.id.b_pro_detail_title);
        recyclerView = findViewById(R.id.b_pro_detail_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setNestedScrollingEnabled(false);
        // Shared with the adapter; showDetail clears and refills it.
        bookInfos = new ArrayList<>();
        adapter = new BookProDetailAdapter(this, bookInfos);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Without a non-empty id no fetch is started, detail stays null, and the null-guarded actions
     * do nothing.
     */
    private void initData() {
        Intent intent = getIntent();
        billBaseId = intent.getStringExtra("billBaseId");
        if (billBaseId == null || TextUtils.isEmpty(billBaseId)) {
            return;
        }
        loadDetail();
    }

    /**
     * Fetches the bill for billBaseId; on success showDetail fills the screen, and on error the
     * message is shown as a toast. Runs at startup and again after an edit returns OK.
     */
    private void loadDetail() {
        ApiRequests2.getBillDetail(this, billBaseId, new ResponseCallback<BookProDetail>() {
            @Override
            public void onSucceed(Context context, BookProDetail data) {
                showDetail(data);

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

    /**
     * Connects clicks on the header views, entry rows and all three dialogs to the handlers below.
     */
    private void initListener() {
        backIv.setOnClickListener(this);
        delIv.setOnClickListener(this);
        editIv.setOnClickListener(this);
        tvDesc.setOnClickListener(this);
        adapter.setOnBookProDetailClickListener(new BookProDetailAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(BookProInfo info) {
                // Before binding the tapped entry to the pay dialog, the bill's name and logo are
                // copied onto it.
                selectedInfo = info;
                selectedInfo.name = detail.name;
                selectedInfo.logo = detail.logo;
                payDialog.bind(selectedInfo);
                payDialog.show();
            }
        });
        descDialog.setOnBookDescSaveListener(new BookDescDialog.OnSaveListener() {
            @Override
            public void onSave(String desc) {
                updateRemark(desc);
            }
        });
        payDialog.setOnBookPayListener(new BookPayDialog.OnPayListener() {
            @Override
            public void onPaid(BookProStatus status) {

                // Marks the entry as paid locally instead of refetching. selectedInfo is the same
                // object held in detail.list, because addAll copied references, so
                // hasUnpaidBill sees this change.
                selectedInfo.status = 1;
                selectedInfo.overdueDays = 0;
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new EventMessage("BillMain"));

                // The amounts are recomputed from the shown values. For example, an entry amount
                // of "300", yiHuanAmount "1200" and daiHuanAmount "900" display as 1500 and 600.
                double amountDouble = NumberUtils.add2(selectedInfo.amount, detail.yiHuanAmount);
                double returnDouble = NumberUtils.subtract2(detail.daiHuanAmount, selectedInfo.amount);
                detail.yiHuanAmount = String.valueOf(amountDouble);
                detail.daiHuanAmount = String.valueOf(returnDouble);

                tvAmountRepay.setText(NumberUtils.formatMoney(amountDouble));
                tvAmountReturn.setText(NumberUtils.formatMoney(returnDouble));

                setResult(RESULT_OK);
                //没有未付款的账单时隐藏编辑按钮
                if (!hasUnpaidBill()) {
                    // After a payment, the edit icon is hidden once no entry has status 0.
                    editIv.setVisibility(View.GONE);
                }

                // An updateFlag of 1 shows the update-success text; any other value shows the
                // default paid text.
                if(status.updateFlag ==1){
                    ToastUtil.showPrimaryRes(R.string.add_pro_update_success);
                }else{
                    ToastUtil.showPrimaryRes(R.string.b_pro_detail_toast);
                }
            }
        });

        delDialog.setOnConfirmDialogListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                deleteBill();
            }
        });
    }

    /**
     * Returns true as soon as an entry in detail.list has status 0, and false when none does or
     * the list is empty.
     */
    private boolean hasUnpaidBill() {
        for (BookProInfo info : detail.list) {
            if (info.status == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a loading dialog and requests deletion of billBaseId. On success it shows a toast,
     * posts "BillMain", sets RESULT_OK and closes the screen. onFinished dismisses the loading
     * dialog on every outcome.
     */
    private void deleteBill() {
        LoadingDialogUtil.showLoading(this,getResources().getString(R.string.ing_del));
        ApiRequests2.deleteBillDetail(this, billBaseId, new ResponseCallback<String>() {
            @Override
            public void onSucceed(Context context, String data) {
                LoadingDialogUtil.dismissLoading();
                ToastUtil.showPrimaryRes(R.string.add_pro_del_success);
                EventBus.getDefault().post(new EventMessage("BillMain"));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Context context, String error) {
                ToastUtil.showPrimary(error);
            }

            @Override
            public void onFinished(Context context) {
                LoadingDialogUtil.dismissLoading();
            }
        });
    }

    /**
     * billType is taken from the first entry, so an empty list or missing detail means no request
     * is sent.
     */
    private void updateRemark(final String remark) {
        if (detail == null) {
            return;
        }
        if (detail.list.size() <= 0) {
            return;
        }
        BookProInfo info = detail.list.get(0);
        Map<String, String> param = new HashMap<>();
        param.put("billBaseId", billBaseId);
        param.put("remark", remark);
        param.put("billType", String.valueOf(info.billType));

        LoadingDialogUtil.showLoading(this,getResources().getString(R.string.ing_update));
        // The local remark and its text view change only after the server accepts the update, so a
        // failed request leaves the old remark showing.
        ApiRequests2.updateBillDetail(this, param, new ResponseCallback<BookProStatus>() {
            @Override
            public void onSucceed(Context context, BookProStatus data) {
                ToastUtil.showPrimaryRes(R.string.add_pro_update_success);
                detail.remark = remark;
                tvDesc.setText(remark);
            }

            @Override
            public void onError(Context context, String error) {
                ToastUtil.showPrimary(error);
            }

            @Override
            public void onFinished(Context context) {
                LoadingDialogUtil.dismissLoading();
            }
        });
    }

    /**
     * 编辑账单
     */
    private void editBill() {
        if (detail == null) {
            return;
        }
        if (detail.list.size() <= 0) {
            return;
        }
        // The first entry, carrying the bill's name and logo, is sent as the "info" extra; the
        // edit screen's result returns through onActivityResult.
        BookProInfo info = detail.list.get(0);
        info.name = detail.name;
        info.logo = detail.logo;

        Intent intent = new Intent(this, BookEditProActivity.class);
        intent.putExtra("info", info);
        startActivityForResult(intent, requestCode);
    }

}
