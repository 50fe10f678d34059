/*
 * Renders a list of credit evaluation entries, each with an icon, a title and a rating label whose
 * text, color and trailing icon follow the entry's state. getView reuses row views through a
 * tagged ViewHolder. bind fills every field and sets the row click, which forwards to the single
 * OnEvaluatingClickListener set through setListener.
 */
package com.garrolia.dkw.activity.creditcenter.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.base.BaseListAdapter;
import com.app.commonlibrary.utils.ClickUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.CreditEvaluatingBean;

public class CreditEvaluatingAdapter extends BaseListAdapter<CreditEvaluatingBean> {

    public void setListener(OnEvaluatingClickListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before any row is tapped, since the row click calls it without a null check.
     */
    private OnEvaluatingClickListener listener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated without a parent only when no view can be reused; otherwise
        // convertView and its holder come back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_evaluting, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bind(getItem(position));
        return convertView;
    }

    class ViewHolder {

        View itemView;

        @BindView(R.id.image_icon)
        ImageView imageIcon;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.textView_evaluating)
        TextView textViewEvaluating;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bind(CreditEvaluatingBean bean) {


            // img is passed to setImageResource, so it holds a drawable resource id.
            imageIcon.setImageResource(bean.img);
            mTvTitle.setText(bean.evaluatingName);

            // States "1", "2" and "3" each set their own icon, text and color. Any other value,
            // including empty, leaves the label cleared, so a reused row shows nothing from its
            // previous item.
            textViewEvaluating.setCompoundDrawables(null, null, null, null);
            textViewEvaluating.setText("");
            if (!TextUtils.isEmpty(bean.state)) {
                switch (bean.state) {
                    case "1":
                        Drawable drawable = itemView.getResources().getDrawable(R.drawable.bottom_fill_best);

                        // setCompoundDrawables draws using the drawable's current bounds, so they
                        // are set to its minimum size first or it would not show.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textViewEvaluating.setCompoundDrawables(null, null, drawable, null);
                        textViewEvaluating.setText("评测良好");
                        textViewEvaluating.setTextColor(Color.parseColor("#14DE6A"));
                        break;
                    case "2":
                        Drawable drawable1 = itemView.getResources().getDrawable(R.drawable.bottom_fill_good);

                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        textViewEvaluating.setCompoundDrawables(null, null, drawable1, null);
                        textViewEvaluating.setText("评测一般");
                        textViewEvaluating.setTextColor(Color.parseColor("#FF8311"));
                        break;
                    case "3":
                        Drawable drawable2 = itemView.getResources().getDrawable(R.drawable.bottom_fill_bad);

                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        textViewEvaluating.setCompoundDrawables(null, null, drawable2, null);
                        textViewEvaluating.setText("评测较差");
                        textViewEvaluating.setTextColor(Color.parseColor("#F81C1C"));
                        break;
                    default:
                        break;
                }
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that isFastDoubleClick reports as coming too soon after the previous
                    // one are dropped.
                    if (ClickUtil.isFastDoubleClick())
                        return;
                    listener.onItemClick();

                }
            });
        }
    }

    /**
     * Takes no arguments, so the receiver cannot tell which row was tapped.
     */
    public interface OnEvaluatingClickListener {
        void onItemClick();
    }
}
