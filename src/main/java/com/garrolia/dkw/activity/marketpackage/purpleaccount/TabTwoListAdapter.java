/*
 * List adapter that renders each record into an item_purple_tb_list row through BaseQuickAdapter.
 * convert casts each item to PurpleHomeChild and delegates to convertChild. convertChild registers
 * the row's ly_item view for child clicks, writes the type name and the amount, and picks an icon
 * from the record's numeric type.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeChild;

import java.util.List;

public class TabTwoListAdapter extends BaseQuickAdapter {

    /**
     * The list is raw, so any element that is not a PurpleHomeChild passes here and only fails
     * with a ClassCastException when its row is bound.
     */
    public TabTwoListAdapter(List data) {
        super(R.layout.item_purple_tb_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convertChild(holder, (PurpleHomeChild) item);
    }

    protected void convertChild(BaseViewHolder holder, final PurpleHomeChild child) {
        // Registering ly_item routes taps on it to the adapter's item-child click listener, which
        // the caller sets up.
        holder.addOnClickListener(R.id.ly_item);
        ImageView mImgGz = holder.getView( R.id.img_gz);
        holder.setText(R.id.tv_type, child.getTypeName());
        // Concatenating with an empty string turns the amount into its string form, giving setText
        // a CharSequence.
        holder.setText(R.id.tv_money, "" + child.getMoney());
        // Types 1 to 19 each choose an icon. For any other value no case matches, so the image
        // view keeps the icon it already had; for a reused row, that is the icon of the item it
        // showed before.
        switch (child.getType()) {
            case 1:
                mImgGz.setImageResource(  R.mipmap.new_ic_purple_ch);
                break;
            case 2:
                mImgGz.setImageResource( R.mipmap.new_ic_purple_jt);
                break;
            case 3:
                mImgGz.setImageResource( R.mipmap.new_ic_purple_gw);
                break;
            case 4:
                mImgGz.setImageResource( R.mipmap.new_ic_purple_fs);
                break;
            case 5:
                mImgGz.setImageResource( R.mipmap.new_ic_purple_yl);
                break;
            case 6:
                mImgGz.setImageResource( R.mipmap.new_ic_purple_tx);
                break;
            case 7:
                mImgGz.setImageResource( R.mipmap.new_ic_purple_sd);
                break;
            case 8:
                mImgGz.setImageResource( R.mipmap.new_ic_purple_ryp);
                break;
            case 9:
                mImgGz.setImageResource( R.mipmap.new_ic_purple_zf);
                break;
            case 10:
                // Type 10 shares this icon with type 19, so these two types look the same in the
                // list.
                mImgGz.setImageResource(  R.mipmap.new_ic_purple_qt_un);
                break;
            case 11:
                mImgGz.setImageResource(  R.mipmap.new_ic_purple_sr_gz);
                break;
            case 12:
                mImgGz.setImageResource(  R.mipmap.new_ic_purple_sr_hb);
                break;
            case 13:
                mImgGz.setImageResource( R.mipmap.new_ic_purple_sr_jj);
                break;
            case 14:
                mImgGz.setImageResource( R.mipmap.new_ic_purple_sr_lc);
                break;
            case 15:
                mImgGz.setImageResource( R.mipmap.new_ic_purple_sr_jz);
                break;
            case 16:
                mImgGz.setImageResource( R.mipmap.new_ic_purple_sr_bz);
                break;
            case 17:
                mImgGz.setImageResource( R.mipmap.new_ic_purple_sr_bx);
                break;
            case 18:
                mImgGz.setImageResource( R.mipmap.new_ic_purple_sr_tk);
                break;
            case 19:
                mImgGz.setImageResource( R.mipmap.new_ic_purple_qt_un);
                break;
        }
    }
}
