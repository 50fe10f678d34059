/*
 * Profile tab that shows the stored user name and signature and sends taps on its rows to other
 * screens. onCreateView binds the views and sets this fragment as the listener of ten of them.
 * onClick starts an activity for the mapped ids, shows a toast for one row and ignores the rest.
 * onResume reads the name and signature from SpUtils under purple_user_name and purple_user_sign
 * each time the page resumes, so a signature saved in TabFiveGXQMActivity appears when the user
 * returns.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.blankj.utilcode.util.ToastUtils;
import com.duofan.hbg.R;
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.widget.radius.RadiusImageView;

public class TabFiveFragment extends CommonFragment {


    @BindView(R.id.iv_avatar)
    RadiusImageView mIvAvatar;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_sign)
    TextView mTvUserSign;
    @BindView(R.id.ly_user_info)
    LinearLayout mLyUserInfo;
    @BindView(R.id.tv_zdmx)
    TextView mTvZdmx;
    @BindView(R.id.tv_wdhb)
    TextView mTvWdhb;
    @BindView(R.id.tv_wdfl)
    TextView mTvWdfl;
    @BindView(R.id.ly_xtxx)
    RelativeLayout mLyXtxx;
    @BindView(R.id.ly_bdjz)
    RelativeLayout mLyBdjz;
    @BindView(R.id.ly_fxhy)
    RelativeLayout mLyFxhy;
    @BindView(R.id.gywm)
    RelativeLayout mGywm;
    @BindView(R.id.xsyd)
    RelativeLayout mXsyd;
    @BindView(R.id.jyfk)
    RelativeLayout mJyfk;

    View rootView;
    /**
     * Bindings held from onCreateView until onDestroyView releases them.
     */
    Unbinder unbinder14;

    /**
     * Each handled id opens its own screen. ly_xtxx only calls ToastUtils.showShort and starts nothing.
     */
    @Override
    public void onClick(View v) {
        Intent mIntent;
        switch (v.getId()) {
            case R.id.ly_user_info:
                mIntent = new Intent(getActivity(), TabFiveGRXXActivity.class);
                break;
            case R.id.tv_wdhb:
                mIntent = new Intent(getActivity(), TabFiveWDHBActivity.class);
                break;
            case R.id.tv_wdfl:
                mIntent = new Intent(getActivity(), TabFiveWDFLActivity.class);
                break;
            case R.id.ly_xtxx:
                ToastUtils.showShort("暂无系统消息");
                return;
            case R.id.gywm:
                mIntent = new Intent(getActivity(), TabFiveGYWMActivity.class);
                break;
            case R.id.jyfk:
                mIntent = new Intent(getActivity(), TabFiveYJFKActivity.class);
                break;
            // Registered ids that are not listed above, such as tv_zdmx, ly_bdjz, ly_fxhy and
            // xsyd, end here without action.
            default:
                return;
        }
        // Only cases that assigned mIntent reach this line; the toast and default cases return
        // first.
        startActivity(mIntent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_purple_tab_five, container, false);
        // Binding must come before the listener calls, which use the bound fields.
        unbinder14 = ButterKnife.bind(this, rootView);
        mLyUserInfo.setOnClickListener(this);
        mTvZdmx.setOnClickListener(this);
        mTvWdhb.setOnClickListener(this);
        mTvWdfl.setOnClickListener(this);
        mLyXtxx.setOnClickListener(this);
        mLyBdjz.setOnClickListener(this);
        mLyFxhy.setOnClickListener(this);
        mGywm.setOnClickListener(this);
        mXsyd.setOnClickListener(this);
        mJyfk.setOnClickListener(this);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder14.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing or empty stored name falls back to "用户", and the signature below gets its own
        // default text the same way.
        String userName = SpUtils.getString(getActivity(), "purple_user_name", "");
        if (TextUtils.isEmpty(userName)) {
            mTvUserName.setText("用户");
        } else {
            mTvUserName.setText(userName);
        }
        String userSign = SpUtils.getString(getActivity(), "purple_user_sign", "");
        if (TextUtils.isEmpty(userSign)) {
            mTvUserSign.setText("记账理财，头头是道。");
        } else {
            mTvUserSign.setText(userSign);
        }
    }

}
