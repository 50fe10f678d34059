/*
 * Lists category names for the left-hand column and highlights any entry whose check value is "1"
 * with an accent color and a visible check image. Taps on a name are passed by position to an
 * OnLeftItemClickListener. The adapter only reads the check flags, so a caller that changes them
 * must notify the adapter to redraw.
 */
package com.example.market.marketpackage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.market.R;
import com.example.market.marketpackage.entity.GoodsClassificationLeftEntity;
import com.example.market.marketpackage.holder.GoodsClassificationLeftHolder;

import java.util.ArrayList;

public class GoodsClassificationLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * Held by reference, and getItems returns the same list, so changes made through it appear
     * after a notify call.
     */
    private ArrayList<GoodsClassificationLeftEntity> items;
    LayoutInflater inflater;

    private GoodsClassificationLeftAdapter.OnLeftItemClickListener listener;
    public GoodsClassificationLeftAdapter(Context context, ArrayList<GoodsClassificationLeftEntity> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public ArrayList<GoodsClassificationLeftEntity> getItems() {
        return items;
    }

    public void setListener(GoodsClassificationLeftAdapter.OnLeftItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        GoodsClassificationLeftHolder holder2 = (GoodsClassificationLeftHolder) holder;
        holder2.nameText.setText(items.get(position).getName());

        // The comparison is made on the literal "1", so a null check value counts as unchecked.
        if ("1".equals(items.get(position).getCheck())){
            holder2.nameText.setTextColor(context.getResources().getColor(R.color.color_FF502C));
            holder2.checkImage.setVisibility(View.VISIBLE);
        }else {
            holder2.nameText.setTextColor(context.getResources().getColor(R.color.color_333333));
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the row is
            // checked.
            holder2.checkImage.setVisibility(View.INVISIBLE);
        }


        // Only the name text is clickable, not the whole row, and the position passed on is the
        // one from the last bind.
        holder2.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemClick2(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.holder_goods_classification_left, parent, false);
        return new GoodsClassificationLeftHolder(view);
    }
    public interface OnLeftItemClickListener {
        void onItemClick2(int position);
    }
}
