/*
 * Records one ledger entry: the user picks a category icon, enters an amount, a date and a remark,
 * and the entry is stored as JSON in preferences under "userDataList". onClick sets selectedType
 * and selectedTypeAll from the tapped icon. The two tabs swap which icon rows are visible and tap
 * the first icon of that group, so the fields match what is shown. Save reads the stored list and
 * passes it, with the shown date, to saveRecord. On an io thread saveRecord builds a new list,
 * adds to the group whose dataDay matches, or prepends a new group, then writes the whole list
 * back; the result is handled on the main thread.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.DecimalInputFilter;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeChild;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeGroup;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeList;
import com.garrolia.dkw.util.MoneyUtil;
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.views.IconText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements View.OnClickListener so that one handler, onClick, serves all 19 category icons.
 */
public class TabThreeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Its image is replaced by onClick with the picture of the currently selected category.
     */
    @BindView(R.id.img_type)
    ImageView mImgType;

    /**
     * mLy1
     */
    @BindView(R.id.ly_1)
    LinearLayout mLy1;

    /**
     * mLy2
     */
    @BindView(R.id.ly_2)
    LinearLayout mLy2;

    /**
     * Amount input: typing is limited by DecimalInputFilter set in onCreate, and saveRecord parses
     * the text with Double.valueOf.
     */
    @BindView(R.id.et_money)
    EditText mEtMoney;

    /**
     * mMIconText1
     */
    @BindView(R.id.mIconText1)
    IconText mMIconText1;

    /**
     * mMIconText2
     */
    @BindView(R.id.mIconText2)
    IconText mMIconText2;

    /**
     * mMIconText3
     */
    @BindView(R.id.mIconText3)
    IconText mMIconText3;

    /**
     * mMIconText4
     */
    @BindView(R.id.mIconText4)
    IconText mMIconText4;

    /**
     * mMIconText5
     */
    @BindView(R.id.mIconText5)
    IconText mMIconText5;

    /**
     * mMIconText6
     */
    @BindView(R.id.mIconText6)
    IconText mMIconText6;

    /**
     * mMIconText7
     */
    @BindView(R.id.mIconText7)
    IconText mMIconText7;

    /**
     * mMIconText8
     */
    @BindView(R.id.mIconText8)
    IconText mMIconText8;

    /**
     * mMIconText9
     */
    @BindView(R.id.mIconText9)
    IconText mMIconText9;

    /**
     * mMIconText10
     */
    @BindView(R.id.mIconText10)
    IconText mMIconText10;

    /**
     * mMIconText11
     */
    @BindView(R.id.mIconText11)
    IconText mMIconText11;

    /**
     * mMIconText12
     */
    @BindView(R.id.mIconText12)
    IconText mMIconText12;

    /**
     * mMIconText13
     */
    @BindView(R.id.mIconText13)
    IconText mMIconText13;

    /**
     * mMIconText14
     */
    @BindView(R.id.mIconText14)
    IconText mMIconText14;

    /**
     * mMIconText15
     */
    @BindView(R.id.mIconText15)
    IconText mMIconText15;

    /**
     * mMIconText16
     */
    @BindView(R.id.mIconText16)
    IconText mMIconText16;

    /**
     * mMIconText17
     */
    @BindView(R.id.mIconText17)
    IconText mMIconText17;

    /**
     * mIconText18
     */
    @BindView(R.id.mIconText18)
    IconText mMIconText18;

    /**
     * mIconText19
     */
    @BindView(R.id.mIconText19)
    IconText mMIconText19;
    /**
     * mLy3
     */
    @BindView(R.id.ly_3)
    LinearLayout mLy3;

    /**
     * mLy4
     */
    @BindView(R.id.ly_4)
    LinearLayout mLy4;

    /**
     * top_view
     */
    @BindView(R.id.top_view)
    View mTopView;

    /**
     * tv_back
     */
    @BindView(R.id.tv_back)
    TextView mTvBack;

    /**
     * tv_zc
     */
    @BindView(R.id.tv_zc)
    TextView mTvZc;

    /**
     * tv_sr
     */
    @BindView(R.id.tv_sr)
    TextView mTvSr;

    /**
     * tv_type_name
     */
    @BindView(R.id.tv_type_name)
    TextView mTvTypeName;

    /**
     * tv_date
     */
    @BindView(R.id.tv_date)
    TextView mTvDate;

    /**
     * et_remark
     */
    @BindView(R.id.et_remark)
    EditText mEtRemark;

    /**
     * tv_save
     */
    @BindView(R.id.tv_save)
    TextView mTvSave;

    /**
     * Built at the end of onCreate and opened by a tap on mTvDate.
     */
    private CustomDatePicker datePicker;
    /**
     * Creation time as "yyyy-MM-dd HH:mm"; used as the picker's upper bound and the source of
     * pickerDate.
     */
    private String nowDateTime;
    /**
     * Date part of nowDateTime; the picker opens on it. It is set only in onCreate, so choosing a
     * date does not change it.
     */
    private String pickerDate;
    /**
     * Category number 1 to 19, equal to the number of the tapped icon; the default 1 matches what
     * icon 1 would set.
     */
    private int selectedType = 1;
    /**
     * 1 for icons 1 to 10, 2 for icons 11 to 19; decides whether an amount counts toward a group's
     * zc or sr total.
     */
    private int selectedTypeAll = 1;

    /**
     * userDataList is the stored JSON, or "" when nothing is stored; strTime is the mTvDate text,
     * used as the day key and cut into month and year, so it needs at least 7 characters.
     */
    private void saveRecord(String userDataList, String strTime) {
        // The whole read-modify-write runs inside this OnSubscribe, which subscribeOn moves to the
        // io scheduler.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // An empty string is the default returned when nothing was saved yet, so a fresh
                // list with one group holding one entry is built.
                if (TextUtils.isEmpty(userDataList)) {
                    PurpleHomeList purpleHomeList = new PurpleHomeList();
                    ArrayList<PurpleHomeGroup> purpleHomeGroupList = new ArrayList<>();
                    PurpleHomeGroup purpleHomeGroup = new PurpleHomeGroup();

                    List<PurpleHomeChild> homeChildItemsList = new ArrayList<>();
                    PurpleHomeChild purpleHomeChild = new PurpleHomeChild();
                    purpleHomeChild.setType(selectedType);
                    purpleHomeChild.setTypeAll(selectedTypeAll);
                    // The save button has already rejected empty text; the remaining parse happens
                    // here.
                    purpleHomeChild.setMoney(Double.valueOf(mEtMoney.getText().toString()));
                    purpleHomeChild.setTypeName(mTvTypeName.getText().toString());
                    purpleHomeChild.setDate(mTvDate.getText().toString());
                    // Time stamps the moment of saving, separate from the chosen date in setDate.
                    purpleHomeChild.setTime(DateFormatUtil.formatNow("yyyy-MM-dd HH:mm"));
                    purpleHomeChild.setRemark(mEtRemark.getText().toString());
                    // Falls back to the literal default when no "purple_user_name" preference
                    // exists.
                    purpleHomeChild.setUserName(SpUtils.getString(TabThreeActivity.this, "purple_user_name", "用户"));

                    homeChildItemsList.add(purpleHomeChild);
                    purpleHomeGroup.setSublist(homeChildItemsList);
                    // A new group holds only this entry, so its total is the raw amount text:
                    // typeAll 1 fills zc, anything else fills sr. For example, typing "12.50"
                    // stores "12.50" unchanged.
                    if (selectedTypeAll == 1) {
                        purpleHomeGroup.setZc(mEtMoney.getText().toString());
                    } else {
                        purpleHomeGroup.setSr(mEtMoney.getText().toString());
                    }
                    purpleHomeGroup.setDataDay(strTime);
                    // For a "yyyy-MM-dd" key, substring(0, 7) gives "yyyy-MM" and substring(0, 4)
                    // gives "yyyy".
                    purpleHomeGroup.setDataMonth(strTime.substring(0, 7));
                    purpleHomeGroup.setDataYear(strTime.substring(0, 4));
                    purpleHomeGroupList.add(purpleHomeGroup);
                    purpleHomeList.setHomeGroups(purpleHomeGroupList);
                    try {
                        // The serialized list replaces the previous preference value in full.
                        SpUtils.putString(TabThreeActivity.this, "userDataList", GsonUtils.toJson2(purpleHomeList));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // A parse or lookup failure here is caught below and passed to onError,
                        // so nothing is written and the screen stays open with a failure toast.
                        PurpleHomeList purpleHomeList = GsonUtils.fromJson2(userDataList, PurpleHomeList.class);
                        List<PurpleHomeGroup> purpleHomeGroupList = purpleHomeList.getHomeGroups();
                        boolean isExit = false;
                        // Linear search by exact string equality of dataDay; the first matching
                        // group receives the entry.
                        for (PurpleHomeGroup purpleHomeGroup : purpleHomeGroupList) {
                            if (purpleHomeGroup.getDataDay().equals(strTime)) {
                                PurpleHomeChild purpleHomeChild = new PurpleHomeChild();
                                purpleHomeChild.setType(selectedType);
                                purpleHomeChild.setTypeAll(selectedTypeAll);
                                purpleHomeChild.setMoney(Double.valueOf(mEtMoney.getText().toString()));
                                purpleHomeChild.setTypeName(mTvTypeName.getText().toString());
                                purpleHomeChild.setDate(mTvDate.getText().toString());
                                purpleHomeChild.setTime(DateFormatUtil.formatNow("yyyy-MM-dd HH:mm"));
                                purpleHomeChild.setRemark(mEtRemark.getText().toString());
                                purpleHomeChild.setUserName(SpUtils.getString(TabThreeActivity.this, "purple_user_name", "用户"));
                                List<PurpleHomeChild> purpleHomeChildList = purpleHomeGroup.getSublist();
                                if (purpleHomeChildList != null) {
                                    // Inserted at index 0, so the newest entry of a day comes
                                    // first.
                                    purpleHomeChildList.add(0, purpleHomeChild);
                                } else {
                                    purpleHomeChildList = new ArrayList<>();
                                    purpleHomeChildList.add(purpleHomeChild);
                                }
                                purpleHomeGroup.setSublist(purpleHomeChildList);

                                // Totals are recomputed from every entry of the day rather than
                                // incremented. Example: entries 12.5 and 3 with typeAll 1 plus 100
                                // with typeAll 2 give zc "15.5" and sr "100.0"; the double + ""
                                // conversion writes 100 as "100.0", unlike the raw text a new
                                // group stores.
                                double userMonthSr = 0;
                                double userMonthZc = 0;
                                for (PurpleHomeChild purpleHomeChildItem : purpleHomeChildList) {
                                    if (purpleHomeChildItem.getTypeAll() == 1) {
                                        userMonthZc = MoneyUtil.add(userMonthZc, purpleHomeChildItem.getMoney());
                                    } else {
                                        userMonthSr = MoneyUtil.add(userMonthSr, purpleHomeChildItem.getMoney());
                                    }
                                }
                                purpleHomeGroup.setSr(userMonthSr + "");
                                purpleHomeGroup.setZc(userMonthZc + "");
                                purpleHomeGroup.setDataDay(strTime);
                                purpleHomeGroup.setDataMonth(strTime.substring(0, 7));
                                purpleHomeGroup.setDataYear(strTime.substring(0, 4));
                                // The write happens inside the loop, and the break after it stops
                                // the search at the first match.
                                SpUtils.putString(TabThreeActivity.this, "userDataList", GsonUtils.toJson2(purpleHomeList));
                                isExit = true;
                                break;
                            }
                        }
                        // No group has this day yet, so one is built exactly as in the empty-store
                        // branch.
                        if (!isExit) {
                            PurpleHomeGroup purpleHomeGroup = new PurpleHomeGroup();
                            List<PurpleHomeChild> homeChildItemsList = new ArrayList<>();
                            PurpleHomeChild purpleHomeChild = new PurpleHomeChild();
                            purpleHomeChild.setType(selectedType);
                            purpleHomeChild.setTypeAll(selectedTypeAll);
                            purpleHomeChild.setMoney(Double.valueOf(mEtMoney.getText().toString()));
                            purpleHomeChild.setTypeName(mTvTypeName.getText().toString());
                            purpleHomeChild.setDate(mTvDate.getText().toString());
                            purpleHomeChild.setTime(DateFormatUtil.formatNow("yyyy-MM-dd HH:mm"));
                            purpleHomeChild.setRemark(mEtRemark.getText().toString());
                            purpleHomeChild.setUserName(SpUtils.getString(TabThreeActivity.this, "purple_user_name", "用户"));
                            homeChildItemsList.add(purpleHomeChild);
                            purpleHomeGroup.setSublist(homeChildItemsList);
                            if (selectedTypeAll == 1) {
                                purpleHomeGroup.setZc(mEtMoney.getText().toString());
                            } else {
                                purpleHomeGroup.setSr(mEtMoney.getText().toString());
                            }
                            purpleHomeGroup.setDataDay(strTime);
                            purpleHomeGroup.setDataMonth(strTime.substring(0, 7));
                            purpleHomeGroup.setDataYear(strTime.substring(0, 4));
                            // The new group goes to the head of the list, whatever its date.
                            purpleHomeGroupList.add(0, purpleHomeGroup);
                            SpUtils.putString(TabThreeActivity.this, "userDataList", GsonUtils.toJson2(purpleHomeList));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                        return;
                    }
                }
                // Reached after either branch unless the catch above returned; the success action
                // ignores this message text.
                subscriber.onNext("数据表更新完成");
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // On success the inputs are cleared and result code 1 is returned to the caller
                // before the screen closes.
                ToastUtils.showShort("已保存");
                mEtMoney.setText("");
                mEtRemark.setText("");
                setResult(1);
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // On error the screen stays open with its inputs intact, so the user can try
                // again.
                ToastUtils.showShort("保存失败");
            }
        });
    }

    /**
     * Deselects all 19 icons so that, after onClick marks the tapped one, exactly one icon is
     * selected.
     */
    private void clearIconSelection() {
        mMIconText1.setSelected(false);
        mMIconText2.setSelected(false);
        mMIconText3.setSelected(false);
        mMIconText4.setSelected(false);
        mMIconText5.setSelected(false);
        mMIconText6.setSelected(false);
        mMIconText7.setSelected(false);
        mMIconText8.setSelected(false);
        mMIconText9.setSelected(false);
        mMIconText10.setSelected(false);
        mMIconText11.setSelected(false);
        mMIconText12.setSelected(false);
        mMIconText13.setSelected(false);
        mMIconText14.setSelected(false);
        mMIconText15.setSelected(false);
        mMIconText16.setSelected(false);
        mMIconText17.setSelected(false);
        mMIconText18.setSelected(false);
        mMIconText19.setSelected(false);
    }

    /**
     * Called once from onCreate after binding; the mTopView spacer is then sized to the status bar
     * height.
     */
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarColor(this, 0, null);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its bounds
     * in window coordinates. The inequalities are strict, so an EditText at left 100 with width
     * 200 counts x 150 as inside and x 300 as outside.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        //判断得到的焦点控件是否包含EditText
        if (v != null && (v instanceof EditText)) {
            //得到输入框在屏幕中上下左右的位置
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if ((event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }

    /**
     * 重写dispatchTouchEvent
     *
     * @param ev 事件
     * @return 事件是否被消费
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the focus read here is the one held before this touch
        // is delivered.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                if (imm != null) {
                    // v is non-null here, because isTouchOutsideEditText returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            //必不可少，否则所有的组件都不会有TouchEvent了
            return super.dispatchTouchEvent(ev);
        }

        // Other actions go to the window and then to onTouchEvent, the same chain the base
        // dispatch uses; the skipped onUserInteraction call only fires for ACTION_DOWN there
        // anyway.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * @param v 被点击的图标
     */
    @Override
    public void onClick(View v) {
        // Clears all icons first so the previous choice does not stay highlighted.
        clearIconSelection();
        // The cast holds because onCreate registers this listener only on the 19 IconText views.
        IconText iconText = (IconText) v;
        iconText.setSelected(true);

        // Each case sets the image, the label, the group and the type. Icons 10 and 19 share image
        // and label but set 1/10 and 2/19, so only the type numbers tell the two apart.
        switch (v.getId()) {
            case R.id.mIconText1:
                mImgType.setImageResource(R.mipmap.new_ic_purple_ch);
                mTvTypeName.setText("吃喝");
                selectedTypeAll = 1;
                selectedType = 1;
                break;
            case R.id.mIconText2:
                mImgType.setImageResource(R.mipmap.new_ic_purple_jt);
                mTvTypeName.setText("交通");
                selectedTypeAll = 1;
                selectedType = 2;
                break;
            case R.id.mIconText3:
                mImgType.setImageResource(R.mipmap.new_ic_purple_gw);
                mTvTypeName.setText("购物");
                selectedTypeAll = 1;
                selectedType = 3;
                break;
            case R.id.mIconText4:
                mImgType.setImageResource(R.mipmap.new_ic_purple_fs);
                mTvTypeName.setText("服饰");
                selectedTypeAll = 1;
                selectedType = 4;
                break;
            case R.id.mIconText5:
                mImgType.setImageResource(R.mipmap.new_ic_purple_yl);
                mTvTypeName.setText("娱乐");
                selectedTypeAll = 1;
                selectedType = 5;
                break;
            case R.id.mIconText6:
                mImgType.setImageResource(R.mipmap.new_ic_purple_tx);
                mTvTypeName.setText("通讯");
                selectedTypeAll = 1;
                selectedType = 6;
                break;
            case R.id.mIconText7:
                mImgType.setImageResource(R.mipmap.new_ic_purple_sd);
                mTvTypeName.setText("水电");
                selectedTypeAll = 1;
                selectedType = 7;
                break;
            case R.id.mIconText8:
                mImgType.setImageResource(R.mipmap.new_ic_purple_ryp);
                mTvTypeName.setText("日用品");
                selectedTypeAll = 1;
                selectedType = 8;
                break;
            case R.id.mIconText9:
                mImgType.setImageResource(R.mipmap.new_ic_purple_zf);
                mTvTypeName.setText("住房");
                selectedTypeAll = 1;
                selectedType = 9;
                break;
            case R.id.mIconText10:
                mImgType.setImageResource(R.mipmap.new_ic_purple_qt_un);
                mTvTypeName.setText("其他");
                selectedTypeAll = 1;
                selectedType = 10;
                break;
            case R.id.mIconText11:
                mImgType.setImageResource(R.mipmap.new_ic_purple_sr_gz);
                mTvTypeName.setText("工资");
                selectedTypeAll = 2;
                selectedType = 11;
                break;
            case R.id.mIconText12:
                mImgType.setImageResource(R.mipmap.new_ic_purple_sr_hb);
                mTvTypeName.setText("红包");
                selectedTypeAll = 2;
                selectedType = 12;
                break;
            case R.id.mIconText13:
                mImgType.setImageResource(R.mipmap.new_ic_purple_sr_jj);
                mTvTypeName.setText("奖金");
                selectedTypeAll = 2;
                selectedType = 13;
                break;
            case R.id.mIconText14:
                mImgType.setImageResource(R.mipmap.new_ic_purple_sr_lc);
                mTvTypeName.setText("理财");
                selectedTypeAll = 2;
                selectedType = 14;
                break;
            case R.id.mIconText15:
                mImgType.setImageResource(R.mipmap.new_ic_purple_sr_jz);
                mTvTypeName.setText("兼职");
                selectedTypeAll = 2;
                selectedType = 15;
                break;
            case R.id.mIconText16:
                mImgType.setImageResource(R.mipmap.new_ic_purple_sr_bz);
                mTvTypeName.setText("补助");
                selectedTypeAll = 2;
                selectedType = 16;
                break;
            case R.id.mIconText17:
                mImgType.setImageResource(R.mipmap.new_ic_purple_sr_bx);
                mTvTypeName.setText("报销");
                selectedTypeAll = 2;
                selectedType = 17;
                break;
            case R.id.mIconText18:
                mImgType.setImageResource(R.mipmap.new_ic_purple_sr_tk);
                mTvTypeName.setText("退款");
                selectedTypeAll = 2;
                selectedType = 18;
                break;
            case R.id.mIconText19:
                mImgType.setImageResource(R.mipmap.new_ic_purple_qt_un);
                mTvTypeName.setText("其他");
                selectedTypeAll = 2;
                selectedType = 19;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purple_record);
        // Views must be bound before any field below is used.
        ButterKnife.bind(this);
        initStatusBar();
        mTopView.setVisibility(View.VISIBLE);
        // The spacer's height is the status bar height, so content starts below it.
        int statusbarHeight = ClickUtil.getStatusBarHeight(this);
        // This width comes from UserSession.screenWidth and is used as is as the pixel width of the
        // status-bar spacer.
        int screenWidth = UserSession.screenWidth;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, statusbarHeight);
        mTopView.setLayoutParams(params);

        // Restricts what can be typed into the amount; saveRecord still parses the text with
        // Double.valueOf.
        InputFilter[] inputFilters = {new DecimalInputFilter()};
        mEtMoney.setFilters(inputFilters);

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shows the rows of icons 1 to 10, hides the others, then clicks icon 1. That runs
        // onClick, so selectedTypeAll becomes 1 and selectedType 1, and state matches the visible
        // rows.
        mTvZc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvZc.setBackgroundColor(getResources().getColor(R.color.white));
                mTvZc.setTextColor(getResources().getColor(R.color.color_4c74ff));
                mTvSr.setTextColor(getResources().getColor(R.color.white));
                mTvSr.setBackgroundColor(getResources().getColor(R.color.color_01000000));
                mLy1.setVisibility(View.VISIBLE);
                mLy2.setVisibility(View.VISIBLE);
                mLy3.setVisibility(View.GONE);
                mLy4.setVisibility(View.GONE);
                mMIconText1.performClick();
            }
        });

        // Mirror of the other tab: shows the rows of icons 11 to 19 and clicks icon 11, giving
        // selectedTypeAll 2 and selectedType 11.
        mTvSr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvZc.setBackgroundColor(getResources().getColor(R.color.color_01000000));
                mTvSr.setBackgroundColor(getResources().getColor(R.color.white));
                mTvZc.setTextColor(getResources().getColor(R.color.white));
                mTvSr.setTextColor(getResources().getColor(R.color.color_4c74ff));
                mLy1.setVisibility(View.GONE);
                mLy2.setVisibility(View.GONE);
                mLy3.setVisibility(View.VISIBLE);
                mLy4.setVisibility(View.VISIBLE);
                mMIconText11.performClick();
            }
        });


        // All 19 icons share this activity's onClick.
        mMIconText1.setOnClickListener(this);
        mMIconText2.setOnClickListener(this);
        mMIconText3.setOnClickListener(this);
        mMIconText4.setOnClickListener(this);
        mMIconText5.setOnClickListener(this);
        mMIconText6.setOnClickListener(this);
        mMIconText7.setOnClickListener(this);
        mMIconText8.setOnClickListener(this);
        mMIconText9.setOnClickListener(this);
        mMIconText10.setOnClickListener(this);
        mMIconText11.setOnClickListener(this);
        mMIconText12.setOnClickListener(this);
        mMIconText13.setOnClickListener(this);
        mMIconText14.setOnClickListener(this);
        mMIconText15.setOnClickListener(this);
        mMIconText16.setOnClickListener(this);
        mMIconText17.setOnClickListener(this);
        mMIconText18.setOnClickListener(this);
        mMIconText19.setOnClickListener(this);

        // Starts at today in the same "yyyy-MM-dd" form that saveRecord slices for month and year.
        mTvDate.setText(DateFormatUtil.formatNow("yyyy-MM-dd"));
        // datePicker is assigned later in this method; the listener only reads it when tapped,
        // after onCreate has returned.
        mTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 日期格式为yyyy-MM-dd
                datePicker.show(pickerDate);
            }
        });


        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; parsing is left to saveRecord.
                if (mEtMoney.getText().toString().isEmpty()){
                    ToastUtils.showShort("请输入金额");
                    return;
                }
                SpUtils.getString(TabThreeActivity.this, "userData", "");
                // The "" default marks "nothing stored", which saveRecord treats as the first
                // save.
                String userDataList = SpUtils.getString(TabThreeActivity.this, "userDataList", "");
                // The shown date text becomes the day key of the record.
                saveRecord(userDataList, mTvDate.getText().toString());
            }
        });

        // 获取当前时间
        nowDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // Keeps the text before the first space, the date part.
        pickerDate = nowDateTime.split(" ")[0];
        // The picker spans a fixed start up to nowDateTime; the callback keeps the text before the
        // first space so mTvDate holds only a date.
        datePicker = new CustomDatePicker(this, "请选择日期", new CustomDatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String timestamp) {
                mTvDate.setText(timestamp.split(" ")[0]);
            }
        }, "2015-01-01 00:00", nowDateTime);
        // Animation and time selection are turned off, so only a date is picked.
        datePicker.setCanShowAnim(false);
        datePicker.setCanShowPreciseTime(false);
        // Both loop flags are set so the picker's scroll columns wrap around.
        datePicker.setScrollLoop(true); // 允许滚动循环
        datePicker.setIsLoop(true);
    }
}
