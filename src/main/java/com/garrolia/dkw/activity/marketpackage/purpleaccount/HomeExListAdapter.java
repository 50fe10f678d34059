/*
 * Feeds an expandable list from a list of groups, each holding an optional sublist of child
 * entries. Group rows show a day string and two totals. Child rows show a signed amount, a
 * category icon chosen by type and a name, and report taps on their item layout to
 * OnChildClickListener with the group and child positions. Rows are recycled through convertView,
 * with a view holder stored in its tag. The groups list is kept by reference, not copied.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duofan.hbg.R;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeChild;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeGroup;

import java.util.List;

public class HomeExListAdapter extends BaseExpandableListAdapter {

    private List<PurpleHomeGroup> groups;
    private Context context;
    public int position = 0;
    int index = 0;
    /**
     * Must be set before a child row is tapped, since the click handler calls it without a null
     * check.
     */
    private OnChildClickListener childClickListener;

    public HomeExListAdapter(List<PurpleHomeGroup> groups, Context context) {
        super();
        this.groups = groups;
        this.context = context;
    }

    public void setOnChildClickListener(OnChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when the data changes, so they are declared unstable.
        return false;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder = null;
        // A new row inflates the layout and stores its holder in the tag. A recycled row gets its
        // holder back from the tag instead of searching for its views again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_purple_home_child, null);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        PurpleHomeChild purple = (PurpleHomeChild) getChild(groupPosition, childPosition);
        // getChild returns null for a group with a null or empty sublist, and then the row is left
        // as it was.
        if (purple != null) {
            // A new listener is attached on every bind, so a recycled row reports its current
            // positions, captured in the final parameters.
            viewHolder.ly_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    childClickListener.onChildClick(groupPosition, childPosition);
                }
            });
            // Type 1 is shown as an outflow: e.g. money 12.5 becomes "-12.5" in dark grey. Any
            // other value gets a "+" and green text.
            if (purple.getTypeAll() == 1) {
                viewHolder.tv_money.setText("-" + purple.getMoney());
                viewHolder.tv_money.setTextColor(Color.parseColor("#333333"));
            } else {
                viewHolder.tv_money.setText("+" + purple.getMoney());
                viewHolder.tv_money.setTextColor(Color.parseColor("#30bc86"));
            }
            // Each type from 1 to 19 has its own icon except 10 and 19, which share one; other
            // types set no image.
            if (purple.getType() == 1) {
                viewHolder.img_gz.setImageResource(R.mipmap.new_ic_purple_ch);
            } else if (purple.getType() == 2) {
                viewHolder.img_gz.setImageResource(R.mipmap.new_ic_purple_jt);
            } else if (purple.getType() == 3) {
                viewHolder.img_gz.setImageResource(R.mipmap.new_ic_purple_gw);
            } else if (purple.getType() == 4) {
                viewHolder.img_gz.setImageResource(R.mipmap.new_ic_purple_fs);
            } else if (purple.getType() == 5) {
                viewHolder.img_gz.setImageResource(R.mipmap.new_ic_purple_yl);
            } else if (purple.getType() == 6) {
                viewHolder.img_gz.setImageResource(R.mipmap.new_ic_purple_tx);
            } else if (purple.getType() == 7) {
                viewHolder.img_gz.setImageResource(R.mipmap.new_ic_purple_sd);
            } else if (purple.getType() == 8) {
                viewHolder.img_gz.setImageResource(R.mipmap.new_ic_purple_ryp);
            } else if (purple.getType() == 9) {
                viewHolder.img_gz.setImageResource(R.mipmap.new_ic_purple_zf);
            } else if (purple.getType() == 10) {
                viewHolder.img_gz.setImageResource(R.mipmap.new_ic_purple_qt_un);
            } else if (purple.getType() == 11) {
                viewHolder.img_gz.setImageResource(R.mipmap.new_ic_purple_sr_gz);
            }   else if (purple.getType() == 12) {
                viewHolder.img_gz.setImageResource(R.mipmap.new_ic_purple_sr_hb);
            }  else if (purple.getType() == 13) {
                viewHolder.img_gz.setImageResource(R.mipmap.new_ic_purple_sr_jj);
            }else if (purple.getType() == 14) {
                viewHolder.img_gz.setImageResource(R.mipmap.new_ic_purple_sr_lc);
            }else if (purple.getType() == 15) {
                viewHolder.img_gz.setImageResource(R.mipmap.new_ic_purple_sr_jz);
            }else if (purple.getType() == 16) {
                viewHolder.img_gz.setImageResource(R.mipmap.new_ic_purple_sr_bz);
            }else if (purple.getType() == 17) {
                viewHolder.img_gz.setImageResource(R.mipmap.new_ic_purple_sr_bx);
            }else if (purple.getType() == 18) {
                viewHolder.img_gz.setImageResource(R.mipmap.new_ic_purple_sr_tk);
            }else if (purple.getType() == 19) {
                viewHolder.img_gz.setImageResource(R.mipmap.new_ic_purple_qt_un);
            }
            viewHolder.tv_type.setText(purple.getTypeName());
        }
        return convertView;
    }


    static class ChildViewHolder {
        @BindView(R.id.img_gz)
        ImageView img_gz;
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.ly_item)
        LinearLayout ly_item;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty sublist counts as no children, so such groups expand to nothing.
        List<PurpleHomeChild> sublist = groups.get(groupPosition).getSublist();
        if (null != sublist && sublist.size() > 0) {
            return sublist.size();
        }
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null instead of throwing when the sublist is null or empty; getChildView checks
        // for that.
        List<PurpleHomeChild> sublist = groups.get(groupPosition).getSublist();
        if (null != sublist && sublist.size() > 0) {
            return sublist.get(childPosition);
        }
        return null;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_purple_home_group, null);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        PurpleHomeGroup purpleGroup = (PurpleHomeGroup) getGroup(groupPosition);
        // The two totals are shown with fixed label prefixes before the values from getSr and
        // getZc.
        viewHolder.tv_data.setText(purpleGroup.getDataDay());
        viewHolder.tv_sr.setText("收入：" + purpleGroup.getSr());
        viewHolder.tv_zc.setText("支出：" + purpleGroup.getZc());
        return convertView;
    }


    /**
     * Holder for the three group-row TextViews, bound the same way as ChildViewHolder.
     */
    static class GroupViewHolder {
        @BindView(R.id.tv_data)
        TextView tv_data;
        @BindView(R.id.tv_sr)
        TextView tv_sr;
        @BindView(R.id.tv_zc)
        TextView tv_zc;
        GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so children in different groups can share an id;
        // hasStableIds returns false accordingly.
        return childPosition;
    }

    /**
     * Called with the positions of the child whose row was tapped.
     */
    public interface OnChildClickListener {
        void onChildClick(int groupPosition, int childPosition);
    }
}
