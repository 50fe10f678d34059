/*
 * Drives the home "latest products" row. The row runs a looping frame animation, a light sweep and
 * a small two-image shuffle, all scheduled on one Handler. The attach listener restarts these
 * loops when the row attaches and stops them when it detaches. A positive countDown shows a
 * ticking timer, whose onTick text is split across four LED-font date views. Otherwise the row
 * shows a row of overlapping avatars. The animators and views are fields of this one delegate, so
 * each bind replaces what an earlier bind stored.
 */
package com.garrolia.dkw.adapter.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.duofan.hbg.R;
import com.garrolia.core.base.ItemDelegate;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.dkw.activity.preview.PreviewActivity;
import com.garrolia.dkw.activity.preview.bean.HomeCountDownBean;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.widget.TimeTextView;

import java.util.Date;

public class HomeCountDownAdapter extends ItemDelegate<HomeCountDownBean> implements View.OnClickListener, TimeTextView.TimeCallback {
    /**
     * These are reassigned on every bind by startAnimations, so the runnables always start the
     * most recently built animators.
     */
    private ObjectAnimator flipAnimator;
    private AnimatorSet animatorSet;
    private Handler handler = new Handler();
    private Runnable flipRunnable = new Runnable() {
        @Override
        public void run() {
            flipAnimator.start();
            // It reposts itself every 2000 ms, so the flash repeats while the row is attached.
            handler.postDelayed(this, 2000);
        }
    };
    /**
     * This reposts every 1600 ms. The shuffle it starts lasts 1300 ms, which leaves a 300 ms pause
     * between runs.
     */
    private Runnable animSetRunnable = new Runnable() {
        @Override
        public void run() {
            animatorSet.start();
            handler.postDelayed(this, 1600);
        }
    };
    /**
     * On attach, both loops are cleared and restarted, with the shuffle 500 ms after the sweep. On
     * detach, both loops are removed so nothing keeps posting.
     */
    private View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            handler.removeCallbacks(flipRunnable);
            handler.removeCallbacks(animSetRunnable);
            handler.post(flipRunnable);
            handler.postDelayed(animSetRunnable, 500);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            handler.removeCallbacks(flipRunnable);
            handler.removeCallbacks(animSetRunnable);
        }
    };
    /**
     * These four views receive the four comma-separated fields passed to onTick.
     */
    private TextView[] dateViews = new TextView[4];

    private void initDateViews(Context context, ViewHolder holder) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "UnidreamLED.ttf");
        for (int i = 0; i < dateViews.length; i++) {
            Resources resources = context.getResources();
            // The views are found by resource name, tv_date_01 through tv_date_04, in this app's
            // package.
            TextView textView = holder.getView(resources.getIdentifier("tv_date_0" + (i + 1), "id", AppUtils.getAppPackageName()));
            textView.setTypeface(typeface);
            dateViews[i] = textView;
        }
    }

    /**
     * This assumes gifView's drawable is an AnimationDrawable.
     */
    private void startAnimations(ImageView gifView, ImageView flashView, ImageView animView02, ImageView animView03) {
        // 大Gif图动画
        AnimationDrawable drawable = (AnimationDrawable) gifView.getDrawable();
        drawable.start();

        // 光闪动画
        flipAnimator = ObjectAnimator.ofFloat(flashView, "translationX", -200, ScreenUtils.getScreenWidth());
        flipAnimator.setDuration(1000);
        animatorSet = new AnimatorSet();

        ObjectAnimator a1 = ObjectAnimator.ofFloat(animView03, "translationX", 0f, 28f).setDuration(500);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(animView03, "translationX", 28f, 56f).setDuration(500);
        ObjectAnimator a3 = ObjectAnimator.ofFloat(animView02, "translationX", 0f, 28f).setDuration(500);
        ObjectAnimator a4 = ObjectAnimator.ofFloat(animView02, "translationX", 28f, 28f).setDuration(200);
        ObjectAnimator a5 = ObjectAnimator.ofFloat(animView03, "translationX", 56f, 56f).setDuration(200);
        ObjectAnimator a6 = ObjectAnimator.ofFloat(animView02, "translationX", 28f, 0f).setDuration(100);
        ObjectAnimator a7 = ObjectAnimator.ofFloat(animView03, "translationX", 56f, 0f).setDuration(100);

        // Timeline: a1 runs from 0 to 500 ms. Then a2 and a3 run together until 1000 ms. Then a4
        // and a5 hold their positions for 200 ms. Finally a6 and a7 return both views to 0 over
        // 100 ms, ending at 1300 ms.
        animatorSet.play(a1).before(a2);
        animatorSet.play(a2).with(a3).before(a4);
        animatorSet.play(a4).with(a5).before(a6);
        animatorSet.play(a6).with(a7);
        // Each bind removes the earlier runnables before posting new ones.
        handler.removeCallbacks(flipRunnable);
        handler.removeCallbacks(animSetRunnable);
        handler.post(flipRunnable);
        handler.postDelayed(animSetRunnable, 500);
    }

    @Override
    public int getViewType() {
        return R.layout.home_item_latest_product;
    }

    @Override
    public void bind(ViewHolder holder, HomeCountDownBean model) {
        Context context = holder.itemView.getContext();

        startAnimations((ImageView) holder.getView(R.id.home_header_gif), (ImageView) holder.getView(R.id.iv_flash),
                (ImageView) holder.getView(R.id.iv_anim_02), (ImageView) holder.getView(R.id.iv_anim_03));
        holder.getView(R.id.rl_home_top).setOnClickListener(this);
        // Removing the listener before adding it keeps a rebound view from holding it twice.
        holder.itemView.removeOnAttachStateChangeListener(attachListener);
        holder.itemView.addOnAttachStateChangeListener(attachListener);

        initDateViews(context, holder);
        // nextCount is truncated to an int before formatting.
        holder.setText(R.id.tv_pro_num, String.format("%d家", (int) model.nextCount));

        TimeTextView timeTextView = holder.getView(R.id.tv_count);
        timeTextView.setOnStopListener(this);
        LinearLayout llCountDown = holder.getView(R.id.ll_count_down);
        LinearLayout llNewPro = holder.getView(R.id.ll_new_pro);

        if (model.countDown > 0) {
            llCountDown.setVisibility(View.VISIBLE);
            llNewPro.setVisibility(View.GONE);
            // countDown is in seconds and is converted to an absolute end time in milliseconds, so
            // 90 gives now + 90000.
            timeTextView.setTimes(new Date().getTime() + model.countDown * 1000, true);
        } else {
            llCountDown.setVisibility(View.GONE);
            llNewPro.setVisibility(View.VISIBLE);
            // Old avatars are cleared first, so a rebind does not stack new ones onto earlier
            // ones.
            llNewPro.removeAllViews();
            if (model.urlList != null && model.urlList.size() > 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ClickUtil.dp2px(context, 32), ClickUtil.dp2px(context, 32));
                for (int i = 0; i < model.urlList.size(); i++) {
                    CircleImageView circleImageView = new CircleImageView(context);
                    if (i == 0) {
                        layoutParams.setMargins(0, 0, 0, 0);
                    } else {
                        layoutParams = new LinearLayout.LayoutParams(ClickUtil.dp2px(context, 32), ClickUtil.dp2px(context, 32));
                        // The first avatar has no margin. Each later one gets fresh 32 dp params
                        // with a -5 dp left margin, so neighbours overlap by 5 dp.
                        layoutParams.setMargins(-ClickUtil.dp2px(context, 5), 0, 0, 0);
                    }
                    circleImageView.setLayoutParams(layoutParams);
                    circleImageView.setBorderColor(0xff16b5fc);
                    circleImageView.setBorderWidth(ClickUtil.dp2px(context, 2));
                    ImageLoader.loadResizedImage(model.urlList.get(i), circleImageView, R.drawable.transparent);
                    llNewPro.addView(circleImageView);
                }
            }
        }
    }

    @Override
    public void onTick(String d) {
        // The tick text is split on commas, and field i goes to date view i.
        String[] times = d.split(",");
        for (int i = 0; i < dateViews.length; i++) {
            dateViews[i].setText(times[i]);
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        if (v.getId() == R.id.rl_home_top) {
            // Fast repeat clicks are dropped before tracking. The page then opens only when a
            // token exists; otherwise the user goes to login.
            if (ClickUtil.isFastClick()) return;
            SensorsEventTracker.trackIndexIconClick(0, "最新口子", "");
            if (TextUtils.isEmpty(UserSession.UserInfo.token)) {
                DialogHelper.navigateToLogin(context, null);
            } else {
                context.startActivity(new Intent(context, PreviewActivity.class));
            }
        }
    }

}
