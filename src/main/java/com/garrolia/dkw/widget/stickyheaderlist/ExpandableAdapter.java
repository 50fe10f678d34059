/*
 * Grouped list adapter whose groups are timed sessions: each group has a header with an expand
 * toggle and a countdown, product rows that appear only while the group is expanded, and a footer.
 * The groups list holds each group's expand and time-out state, and the products list supplies the
 * rows at the same index, so the two lists must line up. Expand and collapse set a group's flag
 * and then notify, so getChildrenCount reports either the rows or zero. When a header's countdown
 * ends, the group is marked timed out and rebound, which reveals the product names.
 */
package com.garrolia.dkw.widget.stickyheaderlist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.preview.bean.GroupBean;
import com.garrolia.dkw.activity.preview.bean.NewProductBean;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.widget.TimeTextView;

import java.util.List;

public class ExpandableAdapter extends GroupedRecyclerViewAdapter {
    private List<GroupBean> groups;
    private List<NewProductBean.ProductInfo> products;
    private StopListener stopListener;

    public ExpandableAdapter(Context context, List<NewProductBean.ProductInfo> products, List<GroupBean> groups) {
        super(context);
        this.products = products;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // A collapsed group reports zero rows, so only its header and footer are laid out. An
        // expanded group whose list is null also gives zero.
        if (isGroupExpanded(i)) {
            List<NewProductBean.ProductInfo.ProductBean> list = products.get(i).list;
            return list == null ? 0 : list.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getHeaderLayout(int i) {
        return R.layout.adapter_expandable_header;
    }

    @Override
    public int getFooterLayout(int i) {
        return R.layout.adapter_expandable_footer;
    }

    @Override
    public boolean hasFooter(int i) {
        return true;
    }

    @Override
    public boolean hasHeader(int i) {
        return true;
    }

    @Override
    public int getChildLayout(int i) {
        return R.layout.adapter_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int i) {
        final GroupBean group = groups.get(i);
        ImageView ivState = holder.findView(R.id.iv_state);
        TextView tvShow = holder.findView(R.id.tv_show);
        LinearLayout llShow = holder.findView(R.id.ll_show);
        LinearLayout ll_count_down = holder.findView(R.id.ll_count_down);
        TimeTextView tvCountDown = holder.findView(R.id.tv_count_down);
        ((TextView) holder.findView(R.id.tv_date)).setText(group.countStr + "场");
        TextView tv_num = holder.findView(R.id.tv_num);
        // The online count is shown only after time-out and counts the rows of the products entry
        // at the same index. For example, five products give 5 in the label.
        if(group.isTimeOut()) {
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText("已上线" + String.valueOf(products.get(i).list == null ? 0 : products.get(i).list.size()) + "家");
        }else{
            tv_num.setVisibility(View.GONE);
        }
        float vRotation;
        // 180 degrees flips the arrow for an expanded group, while 360 is a full turn and looks
        // the same as no rotation, which marks a collapsed group.
        if (group.isExpand()) {
            vRotation = 180;
            tvShow.setText("点击收起");
            // An expanded group that has not timed out shows the countdown, started from
            // group.countDown, instead of the toggle row. A collapsed group always shows the
            // toggle row.
            if(group.isTimeOut()){
                llShow.setVisibility(View.VISIBLE);
                ll_count_down.setVisibility(View.GONE);
            }else{
                llShow.setVisibility(View.GONE);
                ll_count_down.setVisibility(View.VISIBLE);
                tvCountDown.setTimes(group.countDown, false);
            }
        } else {
            vRotation = 360;
            tvShow.setText("点击展开");
            llShow.setVisibility(View.VISIBLE);
            ll_count_down.setVisibility(View.GONE);
        }
        ivState.setRotation(vRotation);
        // The callback captures this group and its bind-time index. When the countdown finishes,
        // it marks the group timed out and asks for that group to be rebound, so the header swaps
        // to the toggle row and the rows unmask.
        tvCountDown.setOnStopListener(new TimeTextView.TimeCallback() {
            @Override
            public void onTick(String s) {

            }
            @Override
            public void onFinish() {
                group.setTimeOut(true);
                notifyGroupChanged(i);
            }
        });
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int i) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        GroupBean group = groups.get(groupPosition);
        // The row comes from the products entry with the same index as the group, whose list must
        // be non-null here.
        NewProductBean.ProductInfo.ProductBean productB = products.get(groupPosition).list.get(childPosition);
        TextView nameTv = holder.findView(R.id.tv_name);
        TextView maxEduTv = holder.findView(R.id.tv_max_edu);
        CircleImageView iconIv = holder.findView(R.id.iv_icon);
        ImageView zedangIv = holder.findView(R.id.iv_zedang);
        String maxMonety = String.valueOf(productB.loanRangeMax);
        maxEduTv.setText("最高" + maxMonety + "元");
        //产品图标
        ImageLoader.loadResizedImage(productB.productImg, iconIv, R.drawable.ic_product_default);
        // Before time-out, the name is masked and the overlay image is shown. The limit and the
        // icon are shown in both states.
        if(group.isTimeOut()){//已上线
            nameTv.setText(productB.productName);
            nameTv.setTextColor(Color.parseColor("#323232"));
            zedangIv.setVisibility(View.GONE);
        }else{//未上线
            nameTv.setText("****");
            nameTv.setTextColor(Color.parseColor("#B2B2B2"));
            zedangIv.setVisibility(View.VISIBLE);
        }
    }

    public boolean isGroupExpanded(int position) {
        return groups.get(position).isExpand();
    }

    /**
     * Same answer as isGroupExpanded.
     */
    public boolean isExpand(int position) {
        return isGroupExpanded(position);
    }

    public void expandGroup(int position) {
        expandGroup(position, false);
    }

    public void collapseGroup(int position) {
        collapseGroup(position, false);
    }

    /**
     * The flag is set before notifying, so getChildrenCount already returns the new row count when
     * the notification is handled. With animate, rows are reported as inserted for this group;
     * otherwise the whole list is refreshed.
     */
    public void expandGroup(int position, boolean animate) {
        groups.get(position).setExpand(true);
        if (animate) {
            notifyChildrenInserted(position);
        } else {
            notifyDataChanged();
        }
    }

    /**
     * Delegates to the non-animated expand, which refreshes the whole list.
     */
    public void expandGroupWithoutNotify(int position) {
        expandGroup(position, false);
    }

    /**
     * Mirrors expandGroup: the flag is cleared first, then the change is reported either as rows
     * removed or as a full refresh.
     */
    public void collapseGroup(int position, boolean animate) {
        groups.get(position).setExpand(false);
        if (animate) {
            notifyChildrenRemoved(position);
        } else {
            notifyDataChanged();
        }
    }

    /**
     * Delegates to the non-animated collapse, which refreshes the whole list.
     */
    public void collapseGroupWithoutNotify(int position) {
        collapseGroup(position, false);
    }

    public void setOnStopListener(StopListener stopListener){
        this.stopListener = stopListener;
    }

    public interface StopListener {
    }
}
