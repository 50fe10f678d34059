/*
 * Shows a list of strings, one per row, in the tv_val TextView of the layout given to the
 * constructor. getView inflates a row only when no convertView is offered, and keeps a ViewHolder
 * in the view's tag for reuse. It then sets the row's text from getItem. The strings come from the
 * list handed to ArrayAdapter in the constructor.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duofan.hbg.R;

import java.util.List;

public class PopTouSuAdapter extends ArrayAdapter<String> {

    private Context context;
    private int layoutRes;
    private List<String> items;
    private LayoutInflater inflater;

    public PopTouSuAdapter(@NonNull Context context, @LayoutRes int layoutRes, @NonNull List<String> objects) {
        super(context, layoutRes, objects);
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = objects;
        this.inflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Read through ArrayAdapter, so it follows that adapter's current contents.
        String item = getItem(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, null);
            // The holder binds tv_val once per inflated row, and reused rows skip the lookup.
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null entry shows as empty text.
        viewHolder.tv_val.setText(item);
        return convertView;
    }

    public interface SelectListener {
        void onCancel();

        void onSelect(String value);
    }

    static class ViewHolder {
        @BindView(R.id.tv_val)
        TextView tv_val;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
