/*
 * Binds the rows of a month's bill list from CurMonthBillBean items and lets the user pay an
 * unpaid row through a BookPayDialog. Labels, colors and the DIN font are loaded once in the
 * constructor, so binding a row only reads bean fields. A positive overdue count replaces the due
 * date and switches both texts to the overdue color. Tapping an unpaid row's pay label turns the
 * bean into a BookProInfo, binds it to a single dialog shared by all rows, and reports a
 * successful update through OnSetPayListener.
 */
package com.garrolia.dkw.activity.bookkeeping.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bookkeeping.bean.CurMonthBillBean;
import com.garrolia.dkw.adapter.RecyclerAdapter;
import com.garrolia.dkw.adapter.ViewHolder;
import com.garrolia.dkw.dialog.BookPayDialog;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.entity.BookProStatus;
import com.garrolia.dkw.util.DateUtil;
import com.garrolia.dkw.util.ImageLoader;

public class CurMothBillAdapter extends RecyclerAdapter<CurMonthBillBean> {
    /**
     * Kept so the click handler can create the pay dialog later, on the first tap.
     */
    private Context context3;

    public CurMothBillAdapter(Context context) {
        super(context);
        this.context3 = context;
        // All text and color resources are resolved once here rather than on every bind.
        unpaidText = context.getResources().getString(R.string.book_keeping_un_pay);
        paidText = context.getResources().getString(R.string.book_keeping_already_pay);
        overdueText = context.getResources().getString(R.string.book_keeping_over_day);
        payDateText = context.getResources().getString(R.string.book_keeping_pay_date);
        overdueColor = context.getResources().getColor(R.color.color_FF5050);
        normalColor = context.getResources().getColor(R.color.color_727272);
        textColor = context.getResources().getColor(R.color.color_323232);
        amountTypeface = Typeface.createFromAsset(context.getAssets(), "DIN-Medium.otf");
    }

    private String unpaidText;
    private String paidText;
    private String overdueText;
    private String payDateText;

    private int overdueColor;
    private int normalColor;
    private int textColor;

    private Typeface amountTypeface;

    @Override
    public int getContentCount() {
        // Returns the row layout resource, not a count.
        return R.layout.item_cur_bill;
    }

    @Override
    public void bindItem(ViewHolder holder, final CurMonthBillBean bean, int position) {
        super.bindItem(holder, bean, position);

        TextView nameTv = (TextView) holder.findView(R.id.tv_name);
        nameTv.setText(bean.platformName);

        final TextView payTv = (TextView) holder.findView(R.id.tv_is_pay);
        // A status of 1 shows the paid label; any other value shows the unpaid label.
        payTv.setText(bean.status == 1 ? paidText : unpaidText);

        TextView amountTv = (TextView) holder.findView(R.id.tv_money);
        amountTv.setTypeface(amountTypeface);
        amountTv.setText(String.valueOf(bean.perAmount));

        final TextView overdueTv = (TextView) holder.findView(R.id.tv_is_over_day);
        // With overdueDays 3, the label becomes overdueText in overdueColor and the date view
        // shows "3" in the same color. With overdueDays 0, it shows payDateText and the formatted
        // repaymentDate in textColor.
        overdueTv.setText(bean.overdueDays > 0 ? overdueText : payDateText);
        overdueTv.setTextColor(bean.overdueDays > 0 ? overdueColor : normalColor);

        TextView stageTv = (TextView) holder.findView(R.id.tv_stage);
        // Shows the period as current over total, for example "2/12".
        stageTv.setText(bean.currentPeriods + "/" + bean.totalPeriods);

        TextView dateTv = (TextView) holder.findView(R.id.tv_date);
        dateTv.setText(bean.overdueDays > 0 ? String.valueOf(bean.overdueDays) :
                DateUtil.formatMillis(bean.repaymentDate, DateUtil.DATE_PATTERN));
        dateTv.setTextColor(bean.overdueDays > 0 ? overdueColor : textColor);

        CircleImageView logoIv = (CircleImageView) holder.findView(R.id.iv_logo);
        ImageLoader.loadResizedImage(bean.platformImg, logoIv, 0);

        // Paid rows clear any click listener and return before one is set, so only unpaid rows
        // open the pay dialog.
        if (bean.status == 1) {
            payTv.setOnClickListener(null);
            return;
        }

        payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the bean's fields into the shape the pay dialog binds; the amount is
                // carried as the string form of perAmount.
                BookProInfo info = new BookProInfo();
                info.logo = bean.platformImg;
                info.name = bean.platformName;
                info.amount = String.valueOf(bean.perAmount);
                info.currentPeriods = bean.currentPeriods;
                info.billBaseId = bean.billBaseId;
                info.billId = bean.billId;
                info.billType = bean.billType;
                // One dialog instance serves every row and is created on the first tap.
                if (payDialog == null) {
                    payDialog = new BookPayDialog(context3);
                }
                payDialog.bind(info);
                payDialog.show();

                // Each tap installs a new listener on the shared dialog, replacing the one from
                // the previous tap.
                payDialog.setOnBookPayListener(new BookPayDialog.OnPayListener() {
                    @Override
                    public void onPaid(BookProStatus status) {
                        // setOnSetPayListener must be called before a payment succeeds, because
                        // the listener is used here without a null check. If updateFlag is not 1,
                        // only a toast is shown.
                        if(status.updateFlag == 1){
                            setPayListener.onPaid();
                        }else{
                            ToastUtil.showPrimaryRes(R.string.b_pro_detail_toast);
                        }

                    }
                });
            }
        });

    }


    private BookPayDialog payDialog;

    private OnSetPayListener setPayListener;

    public void setOnSetPayListener(OnSetPayListener listener) {
        this.setPayListener = listener;
    }

    /**
     * Implemented by the owner of the list to react after a row has been paid.
     */
    public interface OnSetPayListener {
        void onPaid();
    }

}
