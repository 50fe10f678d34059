/*
 * View holder for a right-side goods row that looks up the goods image, name and money text views
 * once, in the constructor, so binding code fills them through the public fields.
 */
package com.example.market.marketpackage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.market.R;

public class GoodsClassificationRightHolder extends BaseViewHolder {
    public ImageView goodsImage;
    public TextView nameText;
    public TextView moneyText;
    public GoodsClassificationRightHolder(View itemView) {
        super(itemView);
        goodsImage=itemView.findViewById(R.id.img_goods);
        nameText=itemView.findViewById(R.id.tv_name);
        moneyText=itemView.findViewById(R.id.tv_money);
    }
}
