/*
 * Builds a full-width popup window whose content is a vertical list of product tags, sized to fill
 * the screen below the status bar and a 60dp strip. The constructor sizes and configures the
 * window, then initViews binds the list to an initially empty tag list.
 */
package com.garrolia.dkw.util.pw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.app.commonlibrary.utils.ClickUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.adapter.PopProductListAdapter;
import com.garrolia.dkw.entity.PopLabelBean;

import java.util.ArrayList;
import java.util.List;

public class LoanSelectPwUtils extends PopupWindow {
    private Context context;
    private RecyclerView recyclerView;
    private View bottomView;
    private List<PopLabelBean.ProductTagBean> productTags;
    private PopProductListAdapter adapter;
    public LoanSelectPwUtils(Context context) {
        super(context);
        this.context = context;

        View v = LayoutInflater.from(context).inflate(R.layout.pw_select, null);
        int toolBarHeight = ClickUtil.getStatusBarHeight(context) + ClickUtil.dp2px(context, 60f);
        // For example, a 1920px screen with a 72px status bar and 60dp equal to 180px gives a
        // 1668px popup.
        int popupHeight = ClickUtil.getScreenHeight(context) - toolBarHeight;

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(popupHeight);
        // A non-null background together with outside-touchable lets taps outside the window close
        // it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setContentView(v);
        setAnimationStyle(R.style.pop_select);
        initViews(v);

    }
    public void initViews(View v) {
        bottomView = v.findViewById(R.id.pw_select_bottom);
        recyclerView = (RecyclerView) v.findViewById(R.id.pw_select_recycler);

        // Starts empty, so the list shows no rows until tags are supplied.
        productTags = new ArrayList<>();
        adapter = new PopProductListAdapter(R.layout.item_pop_product_img, productTags, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }






}
