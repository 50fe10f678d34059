/*
 * Shows one bookkeeping entry passed in through the intent and lets the user delete it from
 * locally stored data. onCreate binds the views, pads the top for a translucent status bar and
 * wires the back and delete buttons. bindBillData then fills the texts, sign and icon from the
 * entry. Deleting loads the JSON list saved under "userDataList" on an IO thread, removes the
 * first matching entry from the group with the same date, lowers that group's spend or income
 * total, drops the group if it is empty, and writes the list back. The main thread then shows a
 * toast and closes the activity.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeChild;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeGroup;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.PurpleHomeList;
import com.garrolia.dkw.util.MoneyUtil;
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.util.UserSession;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BillDetailsActivity extends AppCompatActivity {
    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.img_delete)
    ImageView mImgDelete;
    @BindView(R.id.img_type)
    ImageView mImgType;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_type_money)
    TextView mTvTypeMoney;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_user)
    TextView mTvUser;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.et_remark)
    EditText mEtRemark;

    private int type;//类别

    /**
     * With a translucent status bar, content starts underneath it, which is why onCreate shows
     * mTopView sized to the status bar height.
     */
    protected void initStatusBar(){
        StatusBarUtil.setTranslucent(this, 0,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purple_details);
        ButterKnife.bind(this);
        initStatusBar();
        mTopView.setVisibility(View.VISIBLE);
        int height = ClickUtil.getStatusBarHeight(this);
        // The layout width comes from UserSession.screenWidth and the height from the status bar
        // height.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(UserSession.screenWidth, height);
        mTopView.setLayoutParams(linearParams);
        mViewLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteBill();
            }
        });

        bindBillData();
    }

    private PurpleHomeChild bill;
    private int flowType;
    private PurpleHomeList homeList;

    //绑定对应ui的数据
    private void bindBillData() {
        // The remark is display-only here: editing and focus are both turned off.
        mEtRemark.setEnabled(false);
        mEtRemark.setFocusable(false);
        // Precondition: the launching intent must carry a PurpleHomeChild under "data"; without
        // it, bill is null and the next line throws. deleteBill reuses this field to find the
        // stored entry.
        bill = (PurpleHomeChild) getIntent().getSerializableExtra("data");
        mTvType.setText(bill.getTypeName());
        flowType = bill.getTypeAll();//收支分类，1为支出
        type = bill.getType();//根据type配置图片
        mTvDate.setText(bill.getDate());
        mTvTime.setText(bill.getTime());
        mTvUser.setText(bill.getUserName());
        mEtRemark.setText(bill.getRemark());
        // An amount m shows as "-m" when flowType is 1 and as "+m" for any other value.
        if (flowType == 1){
            mTvTypeMoney.setText("-" + bill.getMoney());
        } else{
            mTvTypeMoney.setText("+" + bill.getMoney());
        }


        // Types 1 to 19 each pick an icon, with 10 and 19 sharing one. Any other value leaves the
        // image from the layout unchanged.
        if (type == 1) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_ch);
        } else if (type == 2) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_jt);
        } else if (type == 3) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_gw);
        } else if (type == 4) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_fs);
        } else if (type == 5) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_yl);
        } else if (type == 6) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_tx);
        } else if (type == 7) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_sd);
        } else if (type == 8) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_ryp);
        } else if (type == 9) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_zf);
        } else if (type == 10) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_qt_un);
        }  else if (type == 11) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_sr_gz);
        } else if (type == 12) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_sr_hb);
        } else if (type == 13) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_sr_jj);
        } else if (type == 14) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_sr_lc);
        } else if (type == 15) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_sr_jz);
        } else if (type == 16) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_sr_bz);
        } else if (type == 17) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_sr_bx);
        } else if (type == 18) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_sr_tk);
        } else if (type == 19) {
            mImgType.setImageResource(R.mipmap.new_ic_purple_qt_un);
        }

    }

    /**
     * 删除指定账单，多层循环
     */
    private void deleteBill() {
        // The read-modify-write of the stored list runs on an IO thread via subscribeOn. Only the
        // completion message comes back to the main thread.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> sub) {
                String localData = SpUtils.getString(BillDetailsActivity.this, "userDataList", "");
                // The whole list is parsed from the stored JSON on every delete, and the edited
                // list is later written back in full.
                homeList = GsonUtils.fromJson2(localData, PurpleHomeList.class);
                outer:
                for (PurpleHomeGroup homeGroup : homeList.getHomeGroups()) {
                    // Groups are matched by day first, so only entries in the group for the bill's
                    // date are compared.
                    if (bill.getDate().equals(homeGroup.getDataDay())) {
                        for (PurpleHomeChild child : homeGroup.getSublist()) {
                            // An entry matches on flow type, type and amount only, not on time or
                            // remark. If two entries on the same day are equal in those three, the
                            // first one in the list is removed.
                            if (child.getTypeAll() == bill.getTypeAll() && child.getType() == bill.getType() && child.getMoney() == bill.getMoney()) {
                                homeGroup.getSublist().remove(child);
                                // Totals are stored as strings. For flow type 1 the spend total is
                                // used, otherwise the income total; it is parsed, passed to
                                // MoneyUtil.subtract with the bill amount, and stored back through
                                // string concatenation.
                                if (child.getTypeAll() == 1){
                                    String spend = homeGroup.getZc();
                                    double s = Double.valueOf(spend);
                                    s = MoneyUtil.subtract(s,bill.getMoney());
                                    homeGroup.setZc(s+"");
                                } else{
                                    String incoome = homeGroup.getSr();
                                    double in = Double.valueOf(incoome);
                                    in = MoneyUtil.subtract(in,bill.getMoney());
                                    homeGroup.setSr(in+"");
                                }

                                // A group left with no entries is removed from the list entirely.
                                if (homeGroup.getSublist().size() <= 0){
                                    homeList.getHomeGroups().remove(homeGroup);
                                }
                                // Saved under the same key it was read from, replacing the
                                // previous JSON.
                                SpUtils.putString(BillDetailsActivity.this, "userDataList", GsonUtils.toJson2(homeList));
                                // Leaving both loops right after the removals stops iteration over
                                // the lists that were just changed, and limits the delete to one
                                // entry.
                                break outer;
                            }
                        }
                    }
                }
                // This fires even when nothing matched, so the toast and finish still happen.
                sub.onNext("数据表更新完成");
                sub.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String str) {
                        // Runs on the main thread because of observeOn, so showing the toast and
                        // finishing the activity are allowed here.
                        ToastUtils.showShort("已删除");
                        finish();
                    }
                });
    }
}
