package com.example.market.marketpackage.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the mall's list holders.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
