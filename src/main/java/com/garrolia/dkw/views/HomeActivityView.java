/*
 * A floating promotion widget that cycles through a list of pop-window entries. setDatas copies
 * the entries and shows the first one, or hides the root when the list is empty. showNextEntry
 * advances the shared currentIndex with wrap-around and lays out the icon, the close button and
 * two Lottie animations for that entry. Clicking the icon or the large animation opens the current
 * entry's target, then moves to the next entry half a second later; the close button only hides
 * the root. statsPrefix labels the tracking events sent on icon clicks.
 */
package com.garrolia.dkw.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.duofan.hbg.R;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.PopWindowEntity;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeActivityView extends LinearLayout {
    public static String homePageTag = "浮窗-首页";
    public static String mustBorrowTag = "浮窗-必下款";
    public static String toolsTag = "浮窗-工具";
    public static String loanAllTag = "浮窗-贷款大全";
    private Unbinder unbinder;
    @BindView(R.id.view_home_activity_lt_anim)
    LottieAnimationView mLottieAnimationView;
    @BindView(R.id.view_home_activity_lt_anim_big)
    LottieAnimationView mLottieAnimationView_Big;
    @BindView(R.id.view_home_activity_root)
    LinearLayout mRooot;
    @BindView(R.id.view_home_activity_iv_close)
    ImageView mIvClose;
    @BindView(R.id.view_home_activity_iv_icon)
    ImageView mIvIcon;

    private String statsPrefix = "浮窗-首页";

    /**
     * Each constructor inflates before setting Lottie assets, since the animation view is only
     * bound after inflation.
     */
    public HomeActivityView(Context context) {
        super(context);
        inflateLayout();
        setupLottieAssets();
    }

    public HomeActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
        setupLottieAssets();
    }

    public HomeActivityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
        setupLottieAssets();
    }


    private void setupLottieAssets() {
        setHomeAnimationAssets();
    }

    private void inflateLayout() {
        // Inflated with no parent, so layout params are set by hand before the view is added;
        // ButterKnife then binds fields and clicks from the inflated subtree.
        View view = inflate(getContext(), R.layout.view_home_activity, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(view);
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * Working copy of the entries; setDatas replaces its contents, so the caller's list object is
     * not kept.
     */
    ArrayList<PopWindowEntity> popEntries = new ArrayList<>();
    /**
     * -1 means nothing has been shown yet; the first showNextEntry moves it to 0.
     */
    private int currentIndex = -1;

    /**
     * Requires a non-empty popEntries: with an empty list the index becomes 0 and get(0) throws.
     */
    public void showNextEntry() {
        // Wraps around: with 3 entries, index 2 goes back to 0, otherwise the index moves up by
        // one.
        if (currentIndex < popEntries.size() - 1) {
            currentIndex++;
        } else {
            currentIndex = 0;
        }

        ImageLoader.loadResizedImage(popEntries.get(currentIndex).layImg, mIvIcon, 0);
        String layTopic = popEntries.get(currentIndex).layTopic;
        int isProduct = popEntries.get(currentIndex).isProduct;
        String sort = popEntries.get(currentIndex).sort;
        // layTopic must not be null, since a switch on a null String throws NullPointerException.
        // The two named topics replace the icon, close button and small animation with the large
        // animation; any other topic shows those three and hides the large one.
        switch (layTopic) {
            case "2019Bonus":
                mLottieAnimationView_Big.setImageAssetsFolder("anim/integral/images");
                mLottieAnimationView_Big
                        .setAnimation("anim/integral.json");
                mIvIcon.setVisibility(GONE);
                mIvClose.setVisibility(GONE);
                mLottieAnimationView.setVisibility(GONE);
                mLottieAnimationView_Big.setVisibility(VISIBLE);
                break;
            case "2019NewYear":
                mLottieAnimationView_Big.setImageAssetsFolder("anim/down_resdenvelope/images");
                mLottieAnimationView_Big
                        .setAnimation("anim/down_resdenvelope.json");
                mIvIcon.setVisibility(GONE);
                mIvClose.setVisibility(GONE);
                mLottieAnimationView.setVisibility(GONE);
                mLottieAnimationView_Big.setVisibility(VISIBLE);
                break;
            default:
                mIvIcon.setVisibility(VISIBLE);
                mIvClose.setVisibility(VISIBLE);
                mLottieAnimationView.setVisibility(VISIBLE);
                mLottieAnimationView_Big.setVisibility(GONE);
                break;
        }
        // Pixel sizes for 8, 63, 80 and 100 dp.
        int dp3 = SmartUtil.dp2px(8.0F);
        int dp55 = SmartUtil.dp2px(63.0F);
        int dp70 = SmartUtil.dp2px(80.0F);
        int dp90 = SmartUtil.dp2px(100.0F);
        LinearLayout.LayoutParams icLayoutParams = (LinearLayout.LayoutParams) mIvIcon.getLayoutParams();
        // Entries with sort "100" get an 80 by 100 dp icon with no padding and no small animation
        // or close button. All others get a 63 dp square icon and 8 dp right padding, plus the
        // small animation and close button unless the large animation is showing.
        if (!"100".equals(sort)) {
            mRooot.setPadding(0, 0, dp3, 0);
            mIvIcon.setLayoutParams(icLayoutParams);
            icLayoutParams.width = dp55;
            icLayoutParams.height = dp55;
            mIvIcon.setLayoutParams(icLayoutParams);
            if (mLottieAnimationView_Big.getVisibility() != VISIBLE) {
                mLottieAnimationView.setVisibility(VISIBLE);
                mIvClose.setVisibility(VISIBLE);
            }
        } else {
            mRooot.setPadding(0, 0, 0, 0);
            icLayoutParams.width = dp70;
            icLayoutParams.height = dp90;
            mIvIcon.setLayoutParams(icLayoutParams);
            mIvIcon.setLayoutParams(icLayoutParams);
            mLottieAnimationView.setVisibility(GONE);
            mIvClose.setVisibility(GONE);
        }
    }

    private void setHomeAnimationAssets() {
        mLottieAnimationView.setImageAssetsFolder("anim/home_activity/images");
    }

    @OnClick({R.id.view_home_activity_iv_icon, R.id.view_home_activity_iv_close, R.id.view_home_activity_lt_anim_big})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.view_home_activity_iv_icon: {
                if (!CollectionUtils.isNullOrEmpty(popEntries) && currentIndex < popEntries.size()) {
                    PopWindowEntity popWindowEntity = popEntries.get(currentIndex);
                    if (popWindowEntity != null) {
                        // The tracking label adds the 1-based position to statsPrefix, e.g. index
                        // 1 gives statsPrefix + "-2".
                        SensorsEventTracker.trackFloatingClick(statsPrefix + "-" + (currentIndex + 1), popWindowEntity.layTopic, popWindowEntity.layUrl);
                        // Product entries open the loan detail screen; all others open layUrl.
                        if(popWindowEntity.isProduct == 1){
                            SensorsEventTracker.trackCustH5Click(popWindowEntity.productName, statsPrefix, statsPrefix + "-" + (currentIndex + 1));
                            LoanDetailActivity.start(view.getContext(), popWindowEntity.productId, 0, popWindowEntity.productName, popWindowEntity.productImg, popWindowEntity.layUrl, "", "");
                        }else{
                            AppUtils.openUrl(view.getContext(), popWindowEntity.layUrl);
                        }
                    }
                    // Advances to the next entry after 500 ms, even when the current entry was
                    // null.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showNextEntry();
                        }
                    }, 500);
                }
                break;
            }
            case R.id.view_home_activity_lt_anim_big:
                // The large animation opens layUrl without sending tracking events, then advances
                // like the icon.
                if (!CollectionUtils.isNullOrEmpty(popEntries) && currentIndex < popEntries.size()) {
                    PopWindowEntity popWindowEntity = popEntries.get(currentIndex);
                    if (popWindowEntity != null) {
                        AppUtils.openUrl(view.getContext(), popWindowEntity.layUrl);
                    }
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showNextEntry();
                        }
                    }, 500);
                }
                break;
            case R.id.view_home_activity_iv_close:
                // Only the root is hidden; the entries stay, and a later setDatas with data makes
                // it visible again.
                mRooot.setVisibility(GONE);
                break;
        }
    }


    /**
     * statsPrefix is replaced even when the list is empty.
     */
    public void setDatas(List<PopWindowEntity> popEntries, String statsPrefix) {
        this.statsPrefix = statsPrefix;
        if (!CollectionUtils.isNullOrEmpty(popEntries)) {
            // currentIndex is not reset, so new data resumes after the previous index: from index
            // 1 the next shown is 2, and an index past the new end wraps to 0.
            this.popEntries.clear();
            this.popEntries.addAll(popEntries);
            mRooot.setVisibility(VISIBLE);
            showNextEntry();
        } else {
            mRooot.setVisibility(GONE);
        }
    }

}
