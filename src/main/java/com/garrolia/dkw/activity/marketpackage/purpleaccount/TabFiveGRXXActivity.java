/*
 * Profile-details screen with rows for nickname and signature. onCreate binds the views and calls
 * StatusBarUtil through initStatusBar. It then sizes the top spacer to the status-bar height and
 * wires three clicks: the back image finishes the activity, the nickname row opens a
 * PurpleNameDialog, and the signature row starts TabFiveGXQMActivity.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.util.UserSession;

public class TabFiveGRXXActivity extends AppCompatActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.ly_nc)
    RelativeLayout mLyNc;
    @BindView(R.id.ly_qm)
    RelativeLayout mLyQm;

    /**
     * A protected hook that passes 0 and null to StatusBarUtil, so subclasses can override it.
     */
    protected void initStatusBar() {
        StatusBarUtil.setTransparentStatusBar(this, 0, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purple_tabfive_yhxx);
        // Binding runs right after setContentView because the bound fields are used immediately
        // below.
        ButterKnife.bind(this);
        initStatusBar();
        mTopView.setVisibility(View.VISIBLE);
        // The spacer is as tall as the status bar and as wide as UserSession.screenWidth.
        int sb = ClickUtil.getStatusBarHeight(this);
        LinearLayout.LayoutParams headLp = new LinearLayout.LayoutParams(
                UserSession.screenWidth, sb);
        mTopView.setLayoutParams(headLp);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLyNc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets this activity as its context and a prompt text. Its confirm
                // callback is empty, so this screen takes no action of its own on confirm.
                PurpleNameDialog purpleNameDialog = new PurpleNameDialog(TabFiveGRXXActivity.this, "请输入昵称");
                purpleNameDialog.setCallback(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                });
                purpleNameDialog.show();
            }
        });
        mLyQm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The signature is edited in its own activity; this screen only starts it.
                Intent intent = new Intent(TabFiveGRXXActivity.this, TabFiveGXQMActivity.class);
                startActivity(intent);
            }
        });
    }
}
