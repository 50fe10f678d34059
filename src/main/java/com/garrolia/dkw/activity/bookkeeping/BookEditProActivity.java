/*
 * Edit-loan screen. It reads a Serializable BookProInfo from the "info" extra and places either a
 * one-off or a staged loan fragment into edit_pro_container. billType 1 chooses the one-off
 * fragment; any other value chooses the staged fragment. Before handing the info over, it rewrites
 * date fields into the form each fragment is given. The header views are found first so the back
 * button can be wired after the fragment is set up.
 */
package com.garrolia.dkw.activity.bookkeeping;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bookkeeping.fragment.DisposableProFragment;
import com.garrolia.dkw.activity.bookkeeping.fragment.StageProFragment;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.util.DateUtil;

/**
 * 记账本 - 编辑借款
 */
public class BookEditProActivity extends BaseActivity {
    private TextView titleView;
    private View backButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_edit_pro);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        backButton = findViewById(R.id.header_back);
        titleView = (TextView) findViewById(R.id.header_title);
        titleView.setText(R.string.update);
    }

    private void initData() {
        Intent intent = getIntent();
        BookProInfo info = (BookProInfo) intent.getSerializableExtra("info");
        // Without the extra, the screen shows only its header and no form.
        if (info == null) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A recreated activity keeps its restored form fragment and must not rebuild it.
        if (fragmentManager.findFragmentById(R.id.edit_pro_container) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment;
        if (info.billType == 1) {
            // date is replaced in place: the timestamp becomes a "yyyy.MM.dd" string before the
            // one-off fragment gets it.
            info.date = DateUtil.formatTimestamp(info.date, "yyyy.MM.dd");
            fragment = DisposableProFragment.newInstance(info);
        } else {
            // For staged loans, the day of month is parsed from the timestamp into repayDay (for
            // example "05" becomes 5), and date is left unchanged.
            info.repayDay = Integer.parseInt(DateUtil.formatTimestamp(info.date, "dd"));
            fragment = StageProFragment.newInstanceFromInfo(info);
        }
        // replace ensures the container holds exactly this one fragment.
        transaction.replace(R.id.edit_pro_container, fragment);
        transaction.commit();
    }

    private void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }
}
