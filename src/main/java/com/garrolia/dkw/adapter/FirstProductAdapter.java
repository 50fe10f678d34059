/*
 * Lists featured loan products in a ListView. Each row shows a logo, name, description and maximum
 * amount, and row views are reused through a holder stored in the tag. Tapping a row requires
 * login, then records analytics events and opens the loan detail screen for that product. Callers
 * replace the data with setItems or append with addItems.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.FirstProduct;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FirstProductAdapter extends BaseAdapter {
    private List<FirstProduct> items = new ArrayList<>();
    private ListView listView;
    private Context context;

    public FirstProductAdapter(Context context, ListView listView) {
        super();
        this.listView = listView;
        this.context = context;
    }

    public FirstProduct getItemAt(int index) {
        return items.get(index);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the page only if it has rows, but redraws in every case. So setItems with null or
     * empty data leaves an empty, refreshed list.
     */
    public void addItems(List<FirstProduct> data) {
        if (data != null && data.size() > 0) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Clear and add each call notifyDataSetChanged, so a replace redraws twice.
     */
    public void setItems(List<FirstProduct> data) {
        clearItems();
        addItems(data);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        FirstProductViewHolder holder = null;
        if (convertView == null) {
            Context context = parent.getContext();
            convertView = LayoutInflater.from(context).inflate(R.layout.bbs_item_pro_layout, null);
            holder = new FirstProductViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FirstProductViewHolder) convertView.getTag();
        }
        // Every getView rebinds the holder, so the listener and texts always match position i.
        holder.bind(getItemAt(i), i);
        return convertView;
    }

    class FirstProductViewHolder {
        View itemView;
        CircleImageView logoView;
        TextView nameView;
        TextView descView;

        TextView maxLimitView;
        ImageView newBadgeView;

        public FirstProductViewHolder(View itemRoot) {
            itemView = itemRoot;
            logoView = (CircleImageView) itemRoot.findViewById(R.id.iv_logo);
            nameView = (TextView) itemRoot.findViewById(R.id.tv_name);
            descView = (TextView) itemRoot.findViewById(R.id.tv_desc);
            maxLimitView = (TextView) itemRoot.findViewById(R.id.tv_max_limit);
            newBadgeView = (ImageView) itemRoot.findViewById(R.id.iv_new);
        }

        public void bind(final FirstProduct item, int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login check runs before the fast-click guard, so a logged-out tap always
                    // reaches the login screen.
                    if (!AppUtils.isLoggedIn()) {
                        DialogHelper.navigateToLogin(v.getContext(), null);
                        return;
                    }
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // Records the click under a fixed source label, then opens the detail screen
                    // with the product's id, name, image and URL. The 0 and the empty strings are
                    // passed as given.
                    SensorsEventTracker.trackCustH5Click(item.productName, "放水新口子", "");
                    LoanDetailActivity.start(context, item.productId, 0,
                            item.productName, item.productImg, item.productUrl, "", "");
                    SensorsEventTracker.trackFangshuiClick(item.productName);
                }
            });
            ImageLoader.loadRoundedImage(item.productImg, logoView, R.drawable.imgbg_defalut);
            TextViewUtils.setText(nameView, item.productName);
            // Prefers the HTML-formatted reason, rendered through Html.fromHtml, then the plain
            // reason. Otherwise it clears the text so a recycled row drops its previous
            // description.
            if (!TextUtils.isEmpty(item.recommendReasonColor)) {
                descView.setText(Html.fromHtml(item.recommendReasonColor));
            } else if (!TextUtils.isEmpty(item.recommendReason)) {
                descView.setText(item.recommendReason);
            } else {
                descView.setText("");
            }
            // For example, a maximum of 5000 gives 最高5000元.
            TextViewUtils.setText(maxLimitView, "最高" + item.loanRangeMax + "元");
            // The new badge is hidden on every row, whatever the item holds.
            TextViewUtils.setVisible(newBadgeView, false);
        }
    }
}
