/*
 * View holder for a left-side category row, keeping the check image and name text, found once by
 * id, for binding code to set.
 */
package com.example.market.marketpackage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.market.R;

public class GoodsClassificationLeftHolder extends BaseViewHolder {
    public ImageView checkImage;
    public TextView nameText;

    public GoodsClassificationLeftHolder(View itemView) {
        super(itemView);
        checkImage =itemView.findViewById(R.id.img_check);
        nameText =itemView.findViewById(R.id.tv_name);
    }
}
