/*
 * Binds a GoodsEntity into the holder_goods_classification_right layout as a MultiTypeDelegate. It
 * shows the title, the market amount after a "¥" sign and the first image URL, and reports item
 * type 0 with an empty types array.
 */
package com.example.market.marketpackage.adapter.delegate;

import android.widget.ImageView;

import com.example.market.R;
import com.example.market.marketpackage.entity.GoodsEntity;
import com.example.market.utils.ImageLoader;
import com.garrolia.core.base.MultiTypeDelegate;
import com.garrolia.core.base.ViewHolder;

public class GoodsItemDelegate extends MultiTypeDelegate<GoodsEntity> {


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.holder_goods_classification_right;
    }


    @Override
    public void bind(ViewHolder viewHolder, GoodsEntity data) {
        GoodsEntity item = data;
        viewHolder.setText(R.id.tv_name, item.getTitle());
        viewHolder.setText(R.id.tv_money, "\u00a5" + item.getMarketAmount());
        ImageView imgGoods = (ImageView) viewHolder.getView(R.id.img_goods);
        // The image string may hold several comma-separated URLs; only the first is loaded.
        String img = item.getImg();
        // The trim only happens when a comma is present, so "a.jpg, b.jpg" loads "a.jpg" while a
        // single URL is passed untrimmed; a null image string is passed straight to
        // ImageLoader.load.
        if (img != null && img.contains(",")) {
            img = img.split(",")[0].trim();
        }
        ImageLoader.load(img, imgGoods);
    }

    @Override
    public int[] getTypes() {
        return new int[]{
        };
    }

    @Override
    public int getItemType(GoodsEntity itemData) {
        return 0;
    }
}
