/*
 * Lists products with a logo, a name and a checkbox, and limits selection to three. A tap on the
 * row content updates selectedCount, notifies the OnCheckListener with the new state and then
 * flips the checkbox. The checkbox's change listener writes that state back to the item, so a
 * later bind restores it.
 */
package com.garrolia.dkw.activity.bbs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bbs.bean.ProductBean;
import com.garrolia.dkw.util.ImageLoader;

import java.util.List;

public class ProductAdapter extends CommonAdapter<ProductBean> {

    private OnCheckListener checkListener;
    private int selectedCount = 0;

    public ProductAdapter(Context context, int layoutId, List<ProductBean> items) {
        super(context, layoutId, items);
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    @Override
    public void convert(final ViewHolder holder, final ProductBean bean, final int position) {
        holder.setText3(R.id.tvCity, bean.getProductName());
        CircleImageView ivLogo = (CircleImageView) holder.getView(R.id.iv_logo);
        ImageLoader.loadResizedImage(bean.getProductImg(), ivLogo, null);
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_pro);
        // The tag holds the bound position, so the change listener finds the item through the
        // checkbox's current tag.
        checkBox.setTag(position);
        LinearLayout llContent = (LinearLayout) holder.getView(R.id.content);
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count moves first and is rolled back if it passes 3. Example: with 3
                // selected, a tap on an unchecked row raises it to 4, restores 3 and shows the
                // limit toast without checking the box.
                selectedCount = checkBox.isChecked() ? --selectedCount : ++selectedCount;
                if(selectedCount > 3){
                    selectedCount = --selectedCount;
                    ToastUtil.showPrimary("最多只能选择三家");
                    return ;
                }
                checkListener.onCheck(bean, !checkBox.isChecked());
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                int position = (Integer) buttonView.getTag();
                items.get(position).setChecked(isChecked);
            }

        });
        // Applied after the new listener is set, so the restored state is written back to the same
        // item.
        checkBox.setChecked(items.get(position).isChecked());
    }

    /**
     * true lowers the count and false raises it; the items themselves are left unchanged.
     */
    public void updateSelectedCount(boolean isCheck){
        selectedCount = isCheck ? --selectedCount : ++selectedCount;
    }

    public void setOnCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public interface OnCheckListener {
        void onCheck(ProductBean bean, boolean isCheck);
    }

}
