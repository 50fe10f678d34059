/*
 * Confirmation dialog for marking a bill as paid. bind() fills it with a bill's logo, name and
 * amount, and keeps the info. Confirm sends an update request built from that info while a loading
 * indicator is shown, then closes the dialog. On success it notifies the pay listener and posts a
 * "BillMain" EventBus message. On error it shows the message as a toast.
 */
package com.garrolia.dkw.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.entity.BookProStatus;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.EventMessage;
import com.garrolia.dkw.widget.LoadingDialogUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class BookPayDialog extends Dialog {

    public interface OnPayListener {
        void onPaid(BookProStatus status);
    }

    private ImageView logoView;
    private TextView amountView;
    private TextView cancelView;
    private TextView confirmView;
    private TextView titleView;
    private Context context;
    private OnPayListener payListener;
    /**
     * Set by bind(). pay() reads its fields, so bind must be called before the confirm button is
     * pressed.
     */
    private BookProInfo info;

    public BookPayDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
        initView();
        setListeners();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.book_pay_dialog, null);
        logoView = (ImageView) view.findViewById(R.id.bp_dialog_logo);
        amountView = (TextView) view.findViewById(R.id.bp_dialog_amount);
        cancelView = (TextView) view.findViewById(R.id.bp_dialog_cancel);
        confirmView = (TextView) view.findViewById(R.id.bp_dialog_confirm);
        titleView = (TextView) view.findViewById(R.id.bp_dialog_title);

        // Loads the font from the app's assets each time a dialog is built. Only the amount text
        // uses it.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "DIN-Medium.otf");
        amountView.setTypeface(typeface);

        Window window = getWindow();
        window.setContentView(view);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void pay() {
        Map<String, String> params = new HashMap<>();
        // status is always sent as "1". The other values come from the bound info, with the
        // numeric fields turned into strings, for example currentPeriods 3 becomes "3".
        params.put("status", String.valueOf(1));
        params.put("billId", info.billId);
        params.put("billBaseId", info.billBaseId);
        params.put("billType", String.valueOf(info.billType));
        params.put("currentPeriods", String.valueOf(info.currentPeriods));

        // The cast requires the dialog to have been built with an Activity context.
        LoadingDialogUtil.showLoading((Activity) context, context.getResources().getString(R.string.ing_update));
        ApiRequests2.updateBillDetail(context, params, new ResponseCallback<BookProStatus>() {
            @Override
            public void onSucceed(Context context, BookProStatus result) {
                // Checks payListener when the response arrives, not when the request is sent. A
                // listener set after confirm is still used.
                handlePaid(context, (BookProStatus) result);
            }

            private void handlePaid(Context context, BookProStatus status) {
                if(payListener != null) {
                    payListener.onPaid(status);
                }
                // Posted after the listener runs, whether or not a listener is set.
                EventBus.getDefault().post(new EventMessage("BillMain"));
            }

            @Override
            public void onError(Context context, String errorMessage) {
                ToastUtil.showPrimary(errorMessage);
            }

            @Override
            public void onFinished(Context context) {
                // Hides the indicator shown before the request.
                LoadingDialogUtil.dismissLoading();
            }
        });
    }

    private void setListeners() {

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent before the dialog closes. Its callback refers only to this
                // dialog's fields, not to its window.
                pay();
                dismiss();
            }
        });

    }

    /**
     * All three views are filled from the same info object that pay() later reads.
     */
    public void bind(BookProInfo info) {
        this.info = info;
        ImageLoader.loadCircleImage(info.logo, logoView, 0);
        titleView.setText(info.name);
        amountView.setText(info.amount);
    }

    public void setOnBookPayListener(OnPayListener listener) {
        this.payListener = listener;
    }

}
