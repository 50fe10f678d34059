/*
 * Screen where the user books a notice for upcoming listings. On create it binds views and builds
 * three tabs backed by LastOnlineFragment, TodayOnlineFragment and TomorrowOnlineFragment. It then
 * sends two requests: loadTopData fills the quota text and the five-digit counter and may switch
 * to the today tab, and loadPreviewStatus puts the booking button in its notified state if a
 * booking already exists. Tapping that button checks calendar permission and shows the booking
 * dialog. Confirming submits the booking, then adds or removes a calendar reminder according to
 * calendarNotify.
 */
package com.garrolia.dkw.activity.preview;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.preview.bean.PreviewStatusBean;
import com.garrolia.dkw.activity.preview.bean.PreviewTopBean;
import com.garrolia.dkw.activity.preview.bean.UpdatePreviewBean;
import com.garrolia.dkw.activity.preview.fragment.LastOnlineFragment;
import com.garrolia.dkw.activity.preview.fragment.TodayOnlineFragment;
import com.garrolia.dkw.activity.preview.fragment.TomorrowOnlineFragment;
import com.garrolia.dkw.adapter.TabAdapter;
import com.garrolia.dkw.entity.PagerBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.push.PushHelper;
import com.garrolia.dkw.util.CalendarReminder;
import com.garrolia.dkw.util.DateUtil;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.ResourceUtils;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.views.ViewPagerEx;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends BaseActivity implements TodayOnlineFragment.TodayListener,
        TomorrowOnlineFragment.TomorrowListener {

    /**
     * 申请日历权限
     **/
    private static final int PERMISSIONS_REQUEST_CALENDAR = 101;

    /**
     * Reminder toggle state, on by default; updated by onCalendarToggled and read when a booking
     * is confirmed and in every tracking event of submitPreview.
     */
    private boolean calendarNotify = true;

    @BindView(R.id.left_img)
    ImageView mIvBack;
    @BindView(R.id.tv_minge)
    TextView mTvMinge;
    @BindView(R.id.tv_num_a)
    TextView mTvNumA;
    @BindView(R.id.tv_num_b)
    TextView mTvNumB;
    @BindView(R.id.tv_num_c)
    TextView mTvNumC;
    @BindView(R.id.tv_num_d)
    TextView mTvNumD;
    @BindView(R.id.tv_num_e)
    TextView mTvNumE;
    @BindView(R.id.ll_count)
    LinearLayout mLlCount;
    /**
     * The booking button, an ImageView whose image showNotified replaces.
     */
    @BindView(R.id.tv_preview)
    ImageView mTvPreview;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPagerEx mViewPager;

    /**
     * Works with autoJumpToToday to skip tracking the first selection of the today tab when
     * loadTopData, not the user, switches to it.
     */
    private boolean todayTabSeen;
    private boolean autoJumpToToday;

    private List<PagerBean> pagers = new ArrayList<>();
    private String[] titles;
    /**
     * Count of new listings from loadTopData; stays 0 until that request succeeds.
     */
    private int prodCount = 0;
    private Typeface style;

    private void initViews() {
        ButterKnife.bind(this);
        setToolbarTitle("新口子上线预约", 18, Typeface.DEFAULT_BOLD);
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);
        // Loads the LED-style font from assets once and applies it to the five counter digits.
        style = Typeface.createFromAsset(getAssets(), "UnidreamLED.ttf");
        mTvNumA.setTypeface(style);
        mTvNumB.setTypeface(style);
        mTvNumC.setTypeface(style);
        mTvNumD.setTypeface(style);
        mTvNumE.setTypeface(style);

        mViewPager.setScrollable(true);
        // 每个标签占屏幕宽度的三分之一
        int width = (int) (ClickUtil.px2dp(this, ClickUtil.getScreenWidth(this)) / 3.0F);
        mTabLayout.setTabWidth(width);

        // With three pages, a limit of 2 keeps all fragments alive from any page, so switching
        // tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(2);
        titles = ResourceUtils.getStringArray(R.array.preview_type_arrays);

        LastOnlineFragment lastOnlineFragment = new LastOnlineFragment();
        TodayOnlineFragment todayOnlineFragment = new TodayOnlineFragment();
        TomorrowOnlineFragment tomorrowOnlineFragment = new TomorrowOnlineFragment();

        // The order here fixes the tab indices used below: 0 is the last-online fragment, 1 today
        // and 2 tomorrow.
        pagers.add(new PagerBean(titles[0], lastOnlineFragment));
        pagers.add(new PagerBean(titles[1], todayOnlineFragment));
        pagers.add(new PagerBean(titles[2], tomorrowOnlineFragment));

        TabAdapter tabAdapter = new TabAdapter(this, getSupportFragmentManager(), pagers);
        mViewPager.setAdapter(tabAdapter);
        mTabLayout.setViewPager(mViewPager);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        SensorsEventTracker.trackPreviewTab("最近上线");
                        break;
                    case 1:
                        // After the jump from loadTopData, the first selection only marks the tab
                        // as seen and later visits are tracked; without the jump, every selection
                        // is tracked.
                        if (autoJumpToToday) {
                            if (todayTabSeen) {
                                SensorsEventTracker.trackPreviewTab("今日上新");
                            }
                            todayTabSeen = true;
                        } else {
                            SensorsEventTracker.trackPreviewTab("今日上新");
                        }
                        break;
                    case 2:
                        SensorsEventTracker.trackPreviewTab("明日预告");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Called after the pager and tab layout are set up, because loadTopData may call
        // setCurrentTab when its response arrives.
        loadTopData();

        loadPreviewStatus();
    }

    /**
     * Fetches the header data: the quota text, the remaining count split across five digit views,
     * prodCount for the reminder text, and the optional jump to the today tab.
     */
    private void loadTopData() {
        ApiRequests2.getPreviewTop(this, new ResponseCallback<PreviewTopBean>() {
            @Override
            public void onSucceed(Context context, PreviewTopBean data) {
                if (data != null) {
                    mTvMinge.setText("今日共" + data.totalNum + "个名额");
                    int number1;
                    int number2;
                    int number3;
                    int number4;
                    int number5;
                    // Each branch left-pads the remaining count with "0" views to five places,
                    // reading digits from its decimal string; for example, 347 shows 0, 0, 3, 4, 7
                    // and 1205 shows 0, 1, 2, 0, 5.
                    if (data.restNum <= 0) {
                        number1 = number2 = number3 = number4 = 0;
                        mTvNumA.setText("0");
                        mTvNumB.setText("0");
                        mTvNumC.setText("0");
                        mTvNumD.setText("0");
                        mTvNumE.setText("0");
                    } else if (data.restNum > 0 && data.restNum < 10) {
                        number1 = number2 = number3 = number4 = 0;
                        mTvNumA.setText("0");
                        mTvNumB.setText("0");
                        mTvNumC.setText("0");
                        mTvNumD.setText("0");
                        mTvNumE.setText(String.valueOf(data.restNum));
                    } else if (data.restNum >= 10 && data.restNum < 100) {
                        number1 = number2 = number3 = 0;
                        String s = String.valueOf(data.restNum);
                        number4 = Integer.valueOf(String.valueOf(s.charAt(0)));
                        number5 = Integer.valueOf(String.valueOf(s.charAt(1)));
                        mTvNumA.setText("0");
                        mTvNumB.setText("0");
                        mTvNumC.setText("0");
                        mTvNumD.setText(String.valueOf(number4));
                        mTvNumE.setText(String.valueOf(number5));
                    } else if (data.restNum >= 100 && data.restNum < 1000) {
                        number1 = number2 = 0;
                        String s = String.valueOf(data.restNum);
                        number3 = Integer.valueOf(String.valueOf(s.charAt(0)));
                        number4 = Integer.valueOf(String.valueOf(s.charAt(1)));
                        number5 = Integer.valueOf(String.valueOf(s.charAt(2)));
                        mTvNumA.setText("0");
                        mTvNumB.setText("0");
                        mTvNumC.setText(String.valueOf(number3));
                        mTvNumD.setText(String.valueOf(number4));
                        mTvNumE.setText(String.valueOf(number5));
                    } else if (data.restNum >= 1000 && data.restNum < 10000) {
                        number1 = 0;
                        String s = String.valueOf(data.restNum);
                        number2 = Integer.valueOf(String.valueOf(s.charAt(0)));
                        number3 = Integer.valueOf(String.valueOf(s.charAt(1)));
                        number4 = Integer.valueOf(String.valueOf(s.charAt(2)));
                        number5 = Integer.valueOf(String.valueOf(s.charAt(3)));
                        mTvNumA.setText("0");
                        mTvNumB.setText(String.valueOf(number2));
                        mTvNumC.setText(String.valueOf(number3));
                        mTvNumD.setText(String.valueOf(number4));
                        mTvNumE.setText(String.valueOf(number5));
                    } else {
                        String s = String.valueOf(data.restNum);
                        number1 = Integer.valueOf(String.valueOf(s.charAt(0)));
                        number2 = Integer.valueOf(String.valueOf(s.charAt(1)));
                        number3 = Integer.valueOf(String.valueOf(s.charAt(2)));
                        number4 = Integer.valueOf(String.valueOf(s.charAt(3)));
                        number5 = Integer.valueOf(String.valueOf(s.charAt(4)));
                        mTvNumA.setText(String.valueOf(number1));
                        mTvNumB.setText(String.valueOf(number2));
                        mTvNumC.setText(String.valueOf(number3));
                        mTvNumD.setText(String.valueOf(number4));
                        mTvNumE.setText(String.valueOf(number5));
                    }

                    // Kept for the calendar reminder text built in showCalendarDialog.
                    prodCount = data.prodCount;
                    // showFlag 2 sends the user to the today tab unless the launch intent asked
                    // for the first tab.
                    if (data.showFlag == 2 && !getIntent().getBooleanExtra("IsFirstTab", false)) {
                        autoJumpToToday = true;
                        mTabLayout.setCurrentTab(1);
                    }
                }
            }

            // Errors only show a toast, leaving the counter and the selected tab as they were.
            @Override
            public void onError(Context context, String exception) {
                ToastUtil.showPrimary(exception);
            }

            @Override
            public void onFinished(Context context) {

            }
        });
    }

    /**
     * Requests the status with argument 2; appointFlag 1 switches the button to its notified state
     * so it cannot be tapped again.
     */
    private void loadPreviewStatus() {
        ApiRequests2.getPreviewStatus(this, 2, new ResponseCallback<PreviewStatusBean>() {
            @Override
            public void onSucceed(Context context, PreviewStatusBean data) {
                if (data != null && data.appointFlag == 1)
                    showNotified();
            }

            @Override
            public void onError(Context context, String exception) {
                ToastUtil.showPrimary(exception);
            }

            @Override
            public void onFinished(Context context) {

            }
        });
    }

    /**
     * Sends the booking with argument 1. A resultFlag of 1 is tracked as success and disables the
     * button; 2 is tracked as a repeat and shown as a toast; any other value is ignored. Every
     * outcome, errors included, is tracked with the current calendarNotify value.
     */
    private void submitPreview() {
        ApiRequests2.getPreviewUpdate(this, 1, new ResponseCallback<UpdatePreviewBean>() {
            @Override
            public void onSucceed(Context context, UpdatePreviewBean data) {
                if (data != null) {
                    if (data.resultFlag == 1) {
                        SensorsEventTracker.trackPreviewAppointment(calendarNotify, "预约成功");
                        showNotified();
                    } else if (data.resultFlag == 2) {
                        SensorsEventTracker.trackPreviewAppointment(calendarNotify, "重复预约");
                        ToastUtil.showPrimary("重复预约");
                    }
                }
            }

            @Override
            public void onError(Context context, String exception) {
                SensorsEventTracker.trackPreviewAppointment(calendarNotify, "预约失败");
                ToastUtil.showPrimary(exception);
            }

            @Override
            public void onFinished(Context context) {

            }
        });
    }

    /**
     * Both read and write calendar access are needed. If either is missing, both are requested and
     * the flow continues in onRequestPermissionsResult; otherwise the dialog opens directly.
     */
    private void checkCalendarPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR, Manifest
                    .permission.WRITE_CALENDAR}, PERMISSIONS_REQUEST_CALENDAR);
        } else {
            showCalendarDialog();
        }
    }

    /**
     * Shows the booking dialog; its toggle updates calendarNotify, and confirming runs the booking
     * and calendar steps.
     */
    private void showCalendarDialog() {
        DialogHelper.showProductPreviewDialog(this, new DialogHelper.PreviewListener() {
            @Override
            public void onPreviewConfirm(Dialog dlg) {
                submitPreview();
                // Posted to this thread's looper, so the calendar write runs after the click
                // handler returns, once the dialog is dismissed and the animation dialog is shown;
                // the booking request has been sent but its result is not awaited.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (calendarNotify) {
                            // The preference key is prefixed with the user id, so each account
                            // keeps its own reminder choice.
                            SpUtils.putBoolean(PreviewActivity.this, UserSession.UserInfo.accountId +
                                    "CALENDAR_IS_NOTIFY", true);
                            // The reminder is set for 09:45:00 on today's date, and its text
                            // includes prodCount from loadTopData, which is 0 if that request has
                            // not succeeded.
                            CalendarReminder.addReminderEvent(PreviewActivity.this, "新口子上线提醒",
                                    "贷款管家今日上线" + prodCount + "家新口子，打开APP优先申请", DateUtil.parseDateTime(DateUtil
                                            .getToday() + " 09:45:00"));
                        } else {
                            SpUtils.putBoolean(PreviewActivity.this, UserSession.UserInfo.accountId +
                                    "CALENDAR_IS_NOTIFY", false);
                            // Removal goes by title, so this title must match the one used when
                            // adding the reminder above.
                            CalendarReminder.deleteEventsByTitle(PreviewActivity.this, "新口子上线提醒");
                        }
                    }
                });
                // Dismissed before the animation dialog is created and shown.
                dlg.dismiss();
                DialogHelper.showPreviewAnimDialog(PreviewActivity.this).show();
            }

            @Override
            public void onCalendarToggled(boolean checked) {
                calendarNotify = checked;
            }
        }).show();
    }

    /**
     * Shows the notified image and blocks further taps; nothing here switches it back.
     */
    private void showNotified() {
        mTvPreview.setImageResource(R.drawable.preview_notified);
        mTvPreview.setClickable(false);
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_layout);
        initViews();

        PushHelper.getInstance().handleLaunchIntent(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Switches only when the new intent asks for the first tab; otherwise the current tab
        // stays.
        if (intent.getBooleanExtra("IsFirstTab", false)) {
            mTabLayout.setCurrentTab(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.left_img, R.id.tv_preview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                // The back image finishes the activity; the booking image starts the permission
                // check.
                finish();
                break;
            case R.id.tv_preview:
                checkCalendarPermission();
                break;
            default:
                break;
        }
    }

    /**
     * Callbacks from the fragment listener interfaces this activity implements; both this one and
     * onTodayGoClick send the user back to the first tab.
     */
    @Override
    public void onTomorrowGoClick() {
        mTabLayout.setCurrentTab(0);
    }

    @Override
    public void onTodayGoClick() {
        mTabLayout.setCurrentTab(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dialog opens only when both calendar permissions were granted in this request;
        // otherwise a toast asks for them and the booking stops.
        if (requestCode == PERMISSIONS_REQUEST_CALENDAR) {
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1]
                    == PackageManager.PERMISSION_GRANTED) {
                showCalendarDialog();
            } else {
                ToastUtil.showPrimary("请先获取日历权限");
            }
        }
    }

}
