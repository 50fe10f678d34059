package com.garrolia.dkw.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseListAdapter;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bbs.OtherUserActivity;
import com.garrolia.dkw.entity.ConcernFansBean;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.UserSession;

import java.util.List;

/**
 * Rows of followed users (fromType 1, marked as followed) or fans (fromType 2): avatar, nickname,
 * post and fan counts. Tapping a row opens that user's page, or the own page for oneself.
 */
public class FansAdapter extends BaseListAdapter<ConcernFansBean> {
    private final int fromType;

    public FansAdapter(final Activity activity, ListView listView, int fromType) {
        this.fromType = fromType;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (!(item instanceof ConcernFansBean)) {
                    return;
                }
                String accountId = ((ConcernFansBean) item).accountId;
                Intent intent = new Intent(activity, OtherUserActivity.class);
                if (!TextUtils.isEmpty(accountId) && !accountId.equals(UserSession.UserInfo.accountId)) {
                    intent.putExtra("user", 1);
                    intent.putExtra("accountId", accountId);
                } else {
                    intent.putExtra("user", 2);
                }
                activity.startActivity(intent);
            }
        });
    }

    public void setFans(List<ConcernFansBean> fans) {
        setItems(fans);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            float density = parent.getResources().getDisplayMetrics().density;
            int padding = (int) (15 * density);
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            int size = (int) (44 * density);
            row.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(parent.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding / 2, 0, padding / 2, 0);
            texts.addView(createText(row, 15, "#333333"));
            texts.addView(createText(row, 12, "#999999"));
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(createText(row, 12, "#999999"));
            convertView = row;
        }
        ConcernFansBean fan = getItem(position);
        ViewGroup row = (ViewGroup) convertView;
        ViewGroup texts = (ViewGroup) row.getChildAt(1);
        ImageLoader.loadCircleImage(fan.userAvatar, (ImageView) row.getChildAt(0), R.mipmap.new_ic_exam_default_avatar);
        ((TextView) texts.getChildAt(0)).setText(fan.nickName);
        ((TextView) texts.getChildAt(1)).setText(String.format("帖子 %s  粉丝 %s",
                TextUtils.isEmpty(fan.postNum) ? "0" : fan.postNum, TextUtils.isEmpty(fan.fsNum) ? "0" : fan.fsNum));
        ((TextView) row.getChildAt(2)).setText(fromType == 1 ? "已关注" : "");
        return convertView;
    }

    private TextView createText(View parent, int sizeSp, String color) {
        TextView text = new TextView(parent.getContext());
        text.setTextSize(sizeSp);
        text.setTextColor(Color.parseColor(color));
        text.setSingleLine(true);
        return text;
    }
}
