/*
 * Shows TagEntity items as text chips, reusing rows through a holder kept in each view's tag. Chip
 * background and text color follow each tag's onClicked flag.
 */
package com.garrolia.dkw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseListAdapter;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.TagEntity;

import java.util.List;

public class TagAdapter extends BaseListAdapter<TagEntity> {

    public void setTags(List<TagEntity> tags) {
        setItems(tags);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with a null root, so the parent's layout params are not applied at inflate
            // time.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_layout, null);
            viewHolder = new TagViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TagViewHolder) convertView.getTag();
        }
        viewHolder.bind(getItem(position),position);
        return convertView;
    }

    class TagViewHolder {
        View itemView;
        TextView textView;

        public TagViewHolder(View itemView) {
            this.itemView = itemView;
            textView = itemView.findViewById(R.id.tag_text);
        }

        private void bind(TagEntity tagEntity, int position) {
            textView.setText(tagEntity.lableName);
            // Both branches set background and color, so a recycled chip never keeps the previous
            // tag's selected look.
            if (tagEntity.onClicked) {
                textView.setBackgroundResource(R.drawable.shape_tag_bg_selected);
                textView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_356BFE));
            } else {
                textView.setBackgroundResource(R.drawable.shape_tag_bg_normal);
                textView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_727272));
            }
        }
    }
}
