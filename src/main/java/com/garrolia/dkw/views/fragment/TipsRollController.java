/*
 * Rotates a list of roll entries through a TipsAutoViewSwitcher, showing the next entry every 3200
 * ms through a Handler that re-posts message 0 to itself. start cancels any pending tick and then
 * fetches entries with request type "2". A non-empty result replaces the list and restarts the
 * cycle from index 0. showNextItem binds the entry at currentIndex into the switcher's next view
 * and then advances the index, so the click handler treats the entry before currentIndex as the
 * one on screen. A tap opens a loan detail screen for that entry, after a login check and a
 * fast-click check.
 */
package com.garrolia.dkw.views.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.duofan.hbg.R;
import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.entity.RollEntity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.widget.TipsAutoViewSwitcher;

import java.util.ArrayList;
import java.util.List;

public class TipsRollController {
    private TipsAutoViewSwitcher switcher;
    /**
     * 滚动数据
     */
    private ArrayList<RollEntity> rollEntities = new ArrayList<>();
    /**
     * 当前显示的索引
     */
    private volatile int currentIndex;
    /**
     * 处理器
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Each message 0 shows one entry and schedules the next one, so a single
                // sendEmptyMessage starts an endless 3200 ms cycle that only removeMessages(0) in
                // stopRoll ends.
                if (msg.what == 0) {
                    showNextItem();
                    handler.sendEmptyMessageDelayed(0, 3200);
                }
            } catch (Exception e) {
                // Any exception, such as an index past the end of a list that has since shrunk,
                // restarts the cycle instead of ending it; restartRoll also zeroes the index
                // through stopRoll.
                currentIndex = 0;
                restartRoll();
            }
        }
    };

    /**
     * 绑定Tip信息
     *
     * @param tTips    呈现Tips对象
     * @param title    标题
     * @param content  内容
     * @param coverUrl 封面地址
     */
    public void bindItem(View tTips, String title, String content, String coverUrl) {
        if (tTips.getContext() == null) {
            return;
        }
        TextView contentView = tTips.findViewById(R.id.tv_content);
        ImageView tvRollArrow = tTips.findViewById(R.id.home_iv_tips_exchange_arrow);
        // Content is parsed as HTML; null or empty content hides the text view instead of showing
        // a blank line.
        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(Html.fromHtml(content));
        } else {
            contentView.setVisibility(View.GONE);
        }

        //设置控件高度
        ViewGroup.LayoutParams params=contentView.getLayoutParams();
        // Config value 31 equal to 3 selects the first arrow icon and a 30dp text height; any
        // other value selects the second icon and 40dp.
        if(AppApplication.getInstance().getConfigValue(31) == 3){
            tvRollArrow.setImageResource(R.mipmap.home_ic_roll_arrow_right);
            params.height= SizeUtils.dp2px(30);
        }else{
            tvRollArrow.setImageResource(R.mipmap.home_ic_roll_arrow_right_2);
            params.height= SizeUtils.dp2px(40);
        }
        contentView.setLayoutParams(params);
    }

    /**
     * 显示下一条记录
     */
    public void showNextItem() {
        // With an empty list this returns without touching the switcher, so the handler keeps
        // ticking but the display does not change.
        if (rollEntities == null || rollEntities.size() <= 0) {
            return;
        }
        switcher.chainAnimations();
        RollEntity rollEntity = rollEntities.get(currentIndex);
        bindItem(switcher.getNextView(), rollEntity.productName, rollEntity.centent, rollEntity.productImg);
        switcher.showNext();
        // Wraps to 0 after the last entry; with 3 entries the index runs 0, 1, 2, 0, and after
        // entry 2 is shown it holds 0.
        currentIndex = currentIndex >= rollEntities.size() - 1 ? 0 : currentIndex + 1;
    }

    /**
     * 启动滚动数据
     */
    public void start(final Context context) {
        // Cancels pending ticks so the old list stops rotating while the request is in flight;
        // rotation resumes only if the response is non-empty.
        stopRoll();
        loadRollData(context);
    }

    /**
     * 设定滚动内容
     */
    public void setRollData(List<RollEntity> rollEntities) {
        // The entries are copied into the controller's own list and rotation is not restarted;
        // currentIndex keeps its value, and if it now points past the end, the next tick throws
        // and the handler's catch resets it.
        this.rollEntities.clear();
        this.rollEntities.addAll(rollEntities);
    }

    /**
     * 停止滚动
     */
    public void stopRoll() {
        // Resetting the index here means every restart begins with entry 0.
        if (handler != null) {
            handler.removeMessages(0);
            currentIndex = 0;
        }
    }

    /**
     * 主页滚动广播
     */
    public void loadRollData(final Context context) {
        // Errors and completion are ignored, so after a failed request started through start,
        // rotation stays stopped.
        ApiRequests2.getRollMessages(context, "2", new ResponseCallback<List<RollEntity>>() {
            @Override
            public void onSucceed(Context context, List<RollEntity> data) {
                List<RollEntity> rollEntities = (List<RollEntity>) data;
                onRollDataLoaded(context, rollEntities);
            }

            @Override
            public void onError(Context context, String error) {


            }

            @Override
            public void onFinished(Context context) {

            }

            public void onRollDataLoaded(Context context, List<RollEntity> rollEntities) {
                // A null or empty result keeps the current list and leaves rotation as it was.
                if (rollEntities != null && rollEntities.size() > 0) {
                    TipsRollController.this.rollEntities.clear();
                    TipsRollController.this.rollEntities.addAll(rollEntities);
                    restartRoll();
                }
            }
        });
    }

    /**
     * 开启滚动
     */
    public void restartRoll() {
        // Removes queued ticks before posting one immediately, so the first entry shows without
        // waiting 3200 ms and two cycles never overlap.
        stopRoll();
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    public TipsRollController(TipsAutoViewSwitcher view) {
        try {
            switcher = view;
            switcher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AppUtils.isLoggedIn()) {
                        DialogHelper.showLoginDialog(v.getContext(), (ActivityCallbacks.Callback) null);
                        return;
                    }
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // currentIndex already points past the displayed entry, so the entry on screen
                    // is currentIndex - 1, or the last entry when currentIndex is 0; with 3
                    // entries, after entry 2 is shown the index is 0 and a tap targets entry 2.
                    if (rollEntities != null && rollEntities.size() > 0 && currentIndex < rollEntities.size()) {
                        if (currentIndex == 0) {
                            // Entries without a productId are ignored before any tracking is
                            // recorded.
                            if (TextUtils.isEmpty(rollEntities.get(rollEntities.size() - 1).productId))
                                return;
                            Analytics.ClickTracker.trackProductClick(v.getContext(), rollEntities.get(rollEntities.size() - 1).productName);
                            SensorsEventTracker.trackClick(rollEntities.get(rollEntities.size() - 1).productName, "首页滚动消息", "");
                            SensorsEventTracker.trackProduct(rollEntities.get(rollEntities.size() - 1).productName);
                        } else {
                            if (TextUtils.isEmpty(rollEntities.get(currentIndex - 1).productId))
                                return;
                            Analytics.ClickTracker.trackProductClick(v.getContext(), rollEntities.get(currentIndex - 1).productName);
                            SensorsEventTracker.trackClick(rollEntities.get(currentIndex - 1).productName, "首页滚动消息", "");
                            SensorsEventTracker.trackProduct(rollEntities.get(currentIndex - 1).productName);
                        }
                        try {
                            // The same wrap rule picks the id, name and image; a failure to open
                            // the detail screen is logged, not rethrown.
                            String productId = currentIndex == 0 ? rollEntities.get(rollEntities.size() - 1).productId : rollEntities.get(currentIndex - 1).productId;
                            String productName = currentIndex == 0 ? rollEntities.get(rollEntities.size() - 1).productName : rollEntities.get(currentIndex - 1).productName;
                            String productIcon = currentIndex == 0 ? rollEntities.get(rollEntities.size() - 1).productImg : rollEntities.get(currentIndex - 1).productImg;
                            LoanDetailActivity.start(v.getContext(), productId, 0, productName, productIcon, "", "", "");
                        } catch (Exception e) {
                            Log.e("HYY", "start LoanDetailActivity failed", e);
                        }
                    }
                }

            });
        } catch (Exception ex) {
            Log.i("HYY", ex.getMessage());

        }
    }
}
