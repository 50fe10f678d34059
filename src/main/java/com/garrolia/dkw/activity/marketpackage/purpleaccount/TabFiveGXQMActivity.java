/*
 * Edits the personal signature on the feedback layout, retitled and re-hinted for this use.
 * onCreate loads the saved signature from SpUtils key purple_user_sign into the text box. The
 * confirm button writes the box's text back under the same key, shows a toast and finishes.
 * dispatchTouchEvent hides the soft keyboard when a touch starts outside the focused EditText, and
 * isOutsideEditText does that hit test.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.util.UserSession;

public class TabFiveGXQMActivity extends AppCompatActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.feedback_et_content)
    EditText mFeedbackEtContent;
    @BindView(R.id.feedback_tv_ok)
    TextView mFeedbackTvOk;

    protected void initStatusBar() {
        StatusBarUtil.setTransparentStatusBar(this, 0, null);
    }

    /**
     * On ACTION_DOWN the keyboard check runs and then normal dispatch continues. Other actions go
     * to the window first and fall back to onTouchEvent when the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // 点击输入框以外的区域时收起软键盘
            if (isOutsideEditText(v, ev)) {
                InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns false when v is null or not an EditText, so a touch never hides the keyboard while
     * nothing or a non-text view has focus.
     */
    public boolean isOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // The view's window location from getLocationInWindow is compared with the event's x
            // and y. The comparisons are strict, so a touch exactly on an edge counts as outside.
            // A box at left 40 and top 200 that is 600 by 120 gives right 640 and bottom 320. A
            // touch at (300, 250) is inside and returns false, while one at (300, 330) is outside
            // and returns true.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purple_feedback);
        ButterKnife.bind(this);
        initStatusBar();
        mTopView.setVisibility(View.VISIBLE);
        int sb = ClickUtil.getStatusBarHeight(this);
        LinearLayout.LayoutParams headLp = new LinearLayout.LayoutParams(
                UserSession.screenWidth, sb);
        mTopView.setLayoutParams(headLp);
        mTvTitle.setText("个性签名");
        mFeedbackEtContent.setHint("个性签名");
        // With no saved signature the box starts empty and only the hint shows.
        String userSign = SpUtils.getString(this, "purple_user_sign", "");
        mFeedbackEtContent.setText(userSign);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFeedbackTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is saved as typed, even when empty; TabFiveFragment's onResume then
                // shows its default signature.
                SpUtils.putString(TabFiveGXQMActivity.this, "purple_user_sign", mFeedbackEtContent.getText().toString());
                ToastUtils.showShort("签名已更改！");
                finish();
            }
        });
    }
}
