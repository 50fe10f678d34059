/*
 * Binds address entries into rows of the holder_address_list layout, built on
 * BaseRecyclerAdapterMT, which holds the data and sets currentItem before each bindItemView call.
 * Row taps and delete taps are reported by position to an OnAddressActionListener when one is set.
 * setAddresses replaces the contents by clearing the old entries and then adding the new list.
 */
package com.example.market.marketpackage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.market.R;
import com.example.market.marketpackage.entity.AddressEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的地址列表适配器
 */
public class AddressAdapter extends BaseRecyclerAdapterMT<AddressAdapter.AddressViewHolder, AddressEntity> {
    /**
     * Optional; when none is set, row taps and delete taps do nothing.
     */
    private OnAddressActionListener listener;
    public interface OnAddressActionListener {
        void onAddressSelected(int position);

        void onAddressDeleted(int position);
    }

    public void setListener(OnAddressActionListener listener) {
        this.listener = listener;
    }

    private ArrayList<AddressEntity> addresses = new ArrayList<>();
    private Context context2;

    public AddressAdapter(Context context) {
        this.context2 = context;
    }

    public AddressViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view;
        AddressViewHolder holder;
        // Uses the inflater that the base class sets in onCreateViewHolder, so it is only ready
        // once the RecyclerView has requested a holder.
        view = inflater.inflate(R.layout.holder_address_list, parent, false);
        holder = new AddressViewHolder(view);
        return holder;
    }


    /**
     * 清空数据
     */
    public void clearAll() {
        addresses.clear();
        clearData();
        notifyDataSetChanged();
    }

    @Override
    public AddressViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void bindItemView(AddressViewHolder holder, int position) {
        bindAddressItem(holder, position);
    }

    /**
     * 初始化数据
     */
    public void bindAddressItem(final AddressViewHolder holder, final int position) {
        // currentItem is the entry the base class picked for this position just before it called
        // bindItemView.
        holder.tvName.setText(currentItem.getName());
        holder.tvPhone.setText(currentItem.getPhone());
        holder.tvAddress.setText(currentItem.getAddress());
        holder.tvAddressDetail.setText(currentItem.getAddressDetail());
        // position is captured at bind time, so the listener receives the index the row had when
        // it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAddressSelected(position);
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAddressDeleted(position);
                }
            }
        });
    }


    public List<AddressEntity> getAddresses() {
        return getData();
    }

    public void clearAddresses() {
        clearData();
    }

    /**
     * Clearing first means the adapter afterwards holds exactly the given entries; each step
     * notifies the RecyclerView.
     */
    public void setAddresses(ArrayList<AddressEntity> addressEntities) {
        clearAll();
        addDataList(addressEntities);
    }


    static class AddressViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        private TextView tvName, tvPhone, tvAddress, tvAddressDetail, tvDelete;


        AddressViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tvName = itemView.findViewById(R.id.tv_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvAddressDetail = itemView.findViewById(R.id.tv_address_detail);
            tvDelete = itemView.findViewById(R.id.tv_del);
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the adapter position as the item id.
        return position;
    }

}
