package com.example.market.marketpackage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.market.AppResources;

/**
 * Holder for a row in the right-hand list; the item layout must contain img_goods, tv_name and
 * tv_money.
 */
public class GoodsClassificationRightHolder extends BaseViewHolder {
    public ImageView goodsImage;
    public TextView nameText;
    public TextView moneyText;
    public GoodsClassificationRightHolder(View itemView) {
        super(itemView);
        goodsImage=itemView.findViewById(AppResources.id.img_goods);
        nameText=itemView.findViewById(AppResources.id.tv_name);
        moneyText=itemView.findViewById(AppResources.id.tv_money);
    }
}
