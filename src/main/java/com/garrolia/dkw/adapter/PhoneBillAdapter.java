/*
 * Supplies one ViewPager page per phone bill entry, showing call count, outgoing call time and
 * total amount. instantiateItem takes a page from recycledViews when one is waiting, or else
 * inflates a new page and binds a ViewHolder to it. It then fills the fields and adds the page to
 * the container. destroyItem removes a page and puts it back in the pool. Because the page itself
 * is returned as the key, isViewFromObject only compares references.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duofan.hbg.R;
import com.garrolia.dkw.entity.CreditEvaluatingDetailBean;
import com.garrolia.dkw.util.TextViewUtils;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

public class PhoneBillAdapter extends PagerAdapter {
    private Context context;
    private List<CreditEvaluatingDetailBean.UserPhoneInfoBean> bills;
    /**
     * Pages removed by destroyItem wait here, and each one keeps its holder in its tag.
     */
    private LinkedList<View> recycledViews = null;

    public PhoneBillAdapter(Context context) {
        this.context = context;
        recycledViews = new LinkedList<View>();
    }

    /**
     * Keeps the caller's list reference and refreshes the pager.
     */
    public void setBills(List<CreditEvaluatingDetailBean.UserPhoneInfoBean> bills) {
        this.bills = bills;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return bills == null ? 0 : bills.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        ViewHolder holder;
        if (recycledViews.size() == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_phone_bill_viewpager, null, false);
            holder = new ViewHolder();
            ButterKnife.bind(holder, view);
            view.setTag(holder);
        } else {
            view = recycledViews.removeFirst();
            holder = (ViewHolder) view.getTag();
        }

        // For an empty list or an out-of-range position, a reused page keeps the text it last
        // showed.
        if (bills != null && bills.size() > 0 && position < bills.size()) {
            TextViewUtils.setValueWithUnit(holder.textView_phone_num, bills.get(position).callCnt, "次");
            float timeF = 0f;
            if (!TextUtils.isEmpty(bills.get(position).callOutTime)) {
                // A non-numeric string throws NumberFormatException here, while an empty one
                // leaves the value at 0.
                timeF = Float.valueOf(bills.get(position).callOutTime);
            }
            // One decimal place with half-even rounding: "12.34" shows as 12.3 and an empty time
            // as 0.0.
            TextViewUtils.setValueWithUnit(holder.textView_phone_time, new DecimalFormat("##0.0").format(timeF), "分");

            float amountF = 0f;
            if (!TextUtils.isEmpty(bills.get(position).totalAmount)) {
                amountF = Float.valueOf(bills.get(position).totalAmount);
            }
            SpannableString amountSpanned = new SpannableString("¥" + new DecimalFormat("##0.00").format(amountF));
            // An amount of "5" becomes ¥5.00, and only the first character, the currency sign, is
            // sized to 16 dip.
            amountSpanned.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.textView_phone_money.setText(amountSpanned);
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    public final class ViewHolder {
        @BindView(R.id.textView_phone_num)
        TextView textView_phone_num;
        @BindView(R.id.textView_phone_time)
        TextView textView_phone_time;
        @BindView(R.id.textView_phone_money)
        TextView textView_phone_money;
    }
}
