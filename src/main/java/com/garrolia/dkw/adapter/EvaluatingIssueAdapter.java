/*
 * Feeds LikeBean.LabelBean items to a flow-tag view through BaseListAdapter and the FlowTagFilter
 * interface. setData hands the list to setItems, and getView inflates item_evaluating_issue only
 * when no row view is given. The ViewHolder is kept in the view's tag for reuse and writes the
 * label text. isSelectable returns false for every position.
 */
package com.garrolia.dkw.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.base.BaseListAdapter;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.LikeBean;
import com.garrolia.dkw.widget.flowtag.FlowTagFilter;

import java.util.List;

public class EvaluatingIssueAdapter extends BaseListAdapter<LikeBean.LabelBean> implements FlowTagFilter {

    public void setData(List<LikeBean.LabelBean> data) {
        setItems(data);
    }


    @Override
    public boolean isSelectable(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout params are not resolved against
            // the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluating_issue, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view already carries the holder stored in its tag when it was first
            // inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bindLabel(getItem(position));
        return convertView;
    }

    class ViewHolder {

        @BindView(R.id.textView_issue_tag)
        TextView mTextViewIssueTag;
        View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bindLabel(LikeBean.LabelBean item) {
            // Null items and items with an empty lable skip setText, so the view keeps whatever
            // text it held; note that the text shown is item.toString(), while the check looks
            // only at lable.
            if (item != null) {
                if (!TextUtils.isEmpty(item.lable)) {
                    mTextViewIssueTag.setText(item.toString());
                }
            }
        }
    }
}
