/*
 * Intention form where the user picks a loan amount and a loan period from server-supplied labels
 * and answers three yes/no questions. onCreate sets the layout, and initView rebuilds the
 * view tree under a status-bar strip and binds the views. initData then draws the toggles
 * and starts the label request, whose callback fills moneyLimits and timeLimits and preselects
 * their first entries. onViewClick reads and changes these fields and the three flags, and the
 * pick button reports the choice and opens PickActivity.
 */
package com.garrolia.dkw.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.commonlibrary.base.BaseActivity;
import com.duofan.hbg.R;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.dialog.IntentionSelectDialog;
import com.garrolia.dkw.entity.PopLabelBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.EventBusHelper;
import com.garrolia.dkw.util.SensorsEventTracker;

import java.util.List;

/**
 * 意向页面
 */

public class IntentionActivity extends BaseActivity {

    @BindView(R.id.intention_tv_money_limit)
    TextView mTvMoneyLimt;

    @BindView(R.id.intention_tv_time_limit)
    TextView mTvTimeLimt;

    @BindView(R.id.intention_tv_socail_yes)
    TextView mTvSocailYes;

    @BindView(R.id.intention_tv_socail_no)
    TextView mTvSocailNo;

    @BindView(R.id.intention_tv_zima_yes)
    TextView mTvZimaYes;

    @BindView(R.id.intention_tv_zima_no)
    TextView mTvZimaNo;

    @BindView(R.id.intention_tv_accept_yes)
    TextView mTvAcceptYes;

    @BindView(R.id.intention_tv_accept_no)
    TextView mTvAcceptNo;

    @BindView(R.id.intention_tv_pick)
    TextView mTvPick;

    /**
     * The three answer flags start false, so the first draw marks each "no" option; only clicks on
     * the toggle views change them.
     */
    private boolean socialChecked = false;
    private boolean zimaChecked = false;
    private boolean acceptChecked = false;

    /**
     * yesDrawable marks the chosen option and noDrawable the other one; both get their bounds in
     * initData.
     */
    private Drawable yesDrawable;
    private Drawable noDrawable;

    /**
     * These stay null until the label request returns more than one entry; while null, the
     * matching row's click does nothing.
     */
    private List<PopLabelBean.ProductTagBean> moneyLimits;
    private List<PopLabelBean.ProductTagBean> timeLimits;
    /**
     * The current picks; both must be non-null before the pick button does anything.
     */
    private PopLabelBean.ProductTagBean selectedMoney;
    private PopLabelBean.ProductTagBean selectedTime;
    private Unbinder unbinder;

    /**
     * Puts the marker icon on the left of whichever view matches isOpen: true marks tvYes, false
     * marks tvNo, and the other view gets the plain icon. setCompoundDrawables draws with the
     * drawables' existing bounds, which is why initData sets them first.
     */
    private void updateToggle(boolean isOpen,  TextView tvYes,TextView tvNo) {
        if (isOpen) {
            tvYes.setCompoundDrawables(yesDrawable,null,null,null);
            tvNo.setCompoundDrawables(noDrawable,null,null,null);
        } else {
            tvNo.setCompoundDrawables(yesDrawable,null,null,null);
            tvYes.setCompoundDrawables(noDrawable,null,null,null);
        }
    }

    @Override
    protected void applyStatusBarColor() {

    }

    private void initListener() {
    }

    /**
     * The returned Unbinder is kept for onDestroy, and initData relies on the views being
     * bound here.
     */
    private void initView() {
        initTitleBar();
        unbinder = ButterKnife.bind(this);
    }

    private void initTitleBar() {
        setTitleText("意向页");
        setLeftIcon(R.mipmap.new_login_ic_back);
        setTitleColor(getResources().getColor(R.color.color_333333));
        // Requires setContentView to have run. The content frame's first child is the inflated
        // layout, which is detached and re-added below a status-bar view in a new vertical
        // container.
        ViewGroup rootViews = (ViewGroup) findViewById(android.R.id.content);
        ViewGroup rootChildren = (ViewGroup) rootViews.getChildAt(0);
        rootViews.removeView(rootChildren);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        View titleBar = LayoutInflater.from(this).inflate(R.layout.base_include_status_bar, null);
        // The status-bar strip copies the layout's background so the area behind the status bar
        // matches the page.
        titleBar.setBackground(rootChildren.getBackground());
        layout.addView(titleBar);
        layout.addView(rootChildren);
        rootViews.addView(layout, 0);
        // Dark status-bar text suits the light page, and titleBar is handed to ImmersionBar as the
        // view that stands in for the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.color_333333).statusBarView(titleBar).init();
    }

    private void initData() {
        yesDrawable = getResources().getDrawable(R.mipmap.intention_ic_yes);
        noDrawable = getResources().getDrawable(R.mipmap.intention_ic_no);
        // Bounds are set to each drawable's minimum size; setCompoundDrawables uses existing
        // bounds, so without this the icons would not show.
        yesDrawable.setBounds(0,0,yesDrawable.getMinimumWidth(),
                yesDrawable.getMinimumHeight());
        noDrawable.setBounds(0,0,noDrawable.getMinimumWidth(),
                noDrawable.getMinimumHeight());
        // Draws the initial state of all three toggles from the flags, then starts the label
        // request.
        updateToggle(acceptChecked,mTvAcceptYes,mTvAcceptNo);
        updateToggle(zimaChecked,mTvZimaYes,mTvZimaNo);
        updateToggle(socialChecked,mTvSocailYes,mTvSocailNo);
        loadLabels();
    }

    public void loadLabels() {
        // The current time in milliseconds is passed as a string argument. The lists stay null
        // until the callback runs, so clicks on the amount or period rows before then do nothing.
        ApiRequests2.getPopLabels(this, String.valueOf(System.currentTimeMillis()),
                new ResponseCallback<PopLabelBean>() {

                    public void handleLabels(Context context, PopLabelBean obj) {
                        if (obj != null) {
                            // A list is used only if it has at least two entries, and its first
                            // entry is removed so the next becomes the default. Example: four
                            // labels leave three, and the former second label is shown and
                            // selected. A one-entry list is ignored and the field stays null.
                            if (obj.queryList2 != null && obj.queryList2.size() > 1) {
                                obj.queryList2.remove(0);
                                moneyLimits = obj.queryList2;
                                mTvMoneyLimt.setText(moneyLimits.get(0).labelName);
                                selectedMoney = moneyLimits.get(0);
                            }

                            if (obj.queryList3 != null && obj.queryList3.size() > 1) {
                                obj.queryList3.remove(0);
                                timeLimits = obj.queryList3;
                                mTvTimeLimt.setText(timeLimits.get(0).labelName);
                                selectedTime = timeLimits.get(0);
                            }
                        }
                    }

                    @Override
                    public void onSucceed(Context context, PopLabelBean obj) {
                        handleLabels(context, (PopLabelBean) obj);
                    }

                    // Failures are ignored, so the amount and period rows keep their layout text
                    // and their clicks do nothing.
                    @Override
                    public void onError(Context context, String message) {
                    }

                    @Override
                    public void onFinished(Context context) { }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intention);
        // Binding inside initView must happen before initData touches the toggle
        // views, or those fields would still be null.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in initView; unbind throws if it was already called.
        unbinder.unbind();
    }

    @OnClick({R.id.intention_tv_money_limit,R.id.intention_tv_zima_yes,R.id.intention_tv_zima_no
            ,R.id.intention_tv_accept_yes,R.id.intention_tv_accept_no,R.id.intention_tv_socail_yes
            ,R.id.intention_tv_socail_no,R.id.intention_tv_time_limit,R.id.intention_tv_pick})
    public void onViewClick(View view) {
        boolean isChecked;
        TextView yesTv;
        TextView noTv;
        switch (view.getId()) {
            case R.id.intention_tv_money_limit:
                // A dialog opens only once labels have loaded. A choice updates both the shown
                // text and selectedMoney, and a null choice is ignored.
                if (!CollectionUtils.isNullOrEmpty(moneyLimits)) {
                    IntentionSelectDialog dialog = new IntentionSelectDialog(IntentionActivity.this,moneyLimits,"借款额度");
                    dialog.show();
                    dialog.setListener(new IntentionSelectDialog.OnLabelSelectListener() {
                        @Override
                        public void onItemSelected(PopLabelBean.ProductTagBean data) {
                            if (data != null) {
                                mTvMoneyLimt.setText(data.labelName);
                                selectedMoney = data;
                            }
                        }
                    });
                }
                break;
            case R.id.intention_tv_time_limit:
                // Same flow for the period list, with the chosen label written to mTvTimeLimt and
                // selectedTime.
                if (!CollectionUtils.isNullOrEmpty(timeLimits)) {
                    IntentionSelectDialog dialog = new IntentionSelectDialog(IntentionActivity.this,timeLimits,"借款周期");
                    dialog.show();
                    dialog.setListener(new IntentionSelectDialog.OnLabelSelectListener() {
                        @Override
                        public void onItemSelected(PopLabelBean.ProductTagBean data) {
                            mTvTimeLimt.setText(data.labelName);
                            selectedTime = data;
                        }
                    });
                }
                break;
            // Each toggle case stores the answer in its flag and redraws that pair, so clicking
            // the option that is already chosen changes nothing visible.
            case R.id.intention_tv_socail_yes:
                isChecked = true;
                yesTv = mTvSocailYes;
                noTv = mTvSocailNo;
                socialChecked = isChecked;
                updateToggle(isChecked,yesTv,noTv);
                break;
            case R.id.intention_tv_socail_no:
                isChecked = false;
                yesTv = mTvSocailYes;
                noTv = mTvSocailNo;
                socialChecked = isChecked;
                updateToggle(isChecked,yesTv,noTv);
                break;
            case R.id.intention_tv_zima_yes:
                isChecked = true;
                yesTv = mTvZimaYes;
                noTv = mTvZimaNo;
                zimaChecked = isChecked;
                updateToggle(isChecked,yesTv,noTv);
                break;
            case R.id.intention_tv_zima_no:
                isChecked = false;
                yesTv = mTvZimaYes;
                noTv = mTvZimaNo;
                zimaChecked = isChecked;
                updateToggle(isChecked,yesTv,noTv);
                break;
            case R.id.intention_tv_accept_yes:
                isChecked = true;
                yesTv = mTvAcceptYes;
                noTv = mTvAcceptNo;
                acceptChecked = isChecked;
                updateToggle(isChecked,yesTv,noTv);
                break;
            case R.id.intention_tv_accept_no:
                isChecked = false;
                yesTv = mTvAcceptYes;
                noTv = mTvAcceptNo;
                acceptChecked = isChecked;
                updateToggle(isChecked,yesTv,noTv);
                break;
            case R.id.intention_tv_pick:
                // Nothing happens until both an amount and a period are set. The choice is then
                // tracked, the two labels are posted in a Bundle under event code 5, and
                // PickActivity starts with their label codes.
                if (selectedTime != null && selectedMoney != null) {
                    String jinE = selectedMoney.labelName;
                    String jieKuanZhouQi = selectedTime.labelName;
                    SensorsEventTracker.trackMatchDetailClick(jinE,jieKuanZhouQi,socialChecked,zimaChecked,acceptChecked);
                    Bundle paras = new Bundle();
                    paras.putParcelable("key_intention_money_data", selectedMoney);
                    paras.putParcelable("key_intention_time_data", selectedTime);
                    EventBusHelper.postEventWithCode(5, paras);
                    PickActivity.start(IntentionActivity.this, selectedMoney.labelCode, selectedTime.labelCode);
                }
                break;
        }
    }
}
