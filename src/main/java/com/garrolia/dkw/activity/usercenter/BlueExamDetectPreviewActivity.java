/*
 * Shows a fixed sample credit report: two three-column grids of label and value items plus a
 * marker placed on the edge of a blue bar. onCreate calls initView, initData and
 * initListener in that order. The first inflates the layout and finds the views, and the second
 * needs those views to style the toolbar, set up both grids, fill them with hardcoded items and
 * place the marker. No data comes from the intent or the network, so every visit shows the same
 * sample.
 */
package com.garrolia.dkw.activity.usercenter;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.adapter.DetectPreviewAdapter;
import com.garrolia.dkw.views.RecyclerSpace;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：信用检测报告预览页，展示示例数据
 */
public class BlueExamDetectPreviewActivity extends BaseActivity {

    /**
     * Found by initView and used by initData, so these stay null until the
     * layout is inflated.
     */
    private  RecyclerView blackInitiativeRv;
    private  RecyclerView blackPassiveRv;
    private  View blueView;
    private  TextView pointView;
    private DetectPreviewAdapter initiativeAdapter;
    private DetectPreviewAdapter passiveAdapter;

    /**
     * Must run first; every view field below is null until this call fills it.
     */
    private void initView() {
        setContentView(R.layout.activity_exam_blue_detect_preview);
        blackInitiativeRv = findViewById(R.id.detect_preview_rv_black_initiative);
        blackPassiveRv = findViewById(R.id.detect_preview_rv_black_passive);
        blueView = findViewById(R.id.detect_preview_tv_blue);
        pointView = findViewById(R.id.detect_preview_tv_point);
    }

    private void initData() {
        setTitleText("信用报告");
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_2487ff);

        // Three columns means items fill row by row: items 1 to 3 form the first row and items 4,
        // 5 and the blank filler form the second.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        blackInitiativeRv.setLayoutManager(layoutManager);
        blackInitiativeRv.addItemDecoration(new RecyclerSpace(3,getResources().getColor(R.color.color_d8d8d8), 1));
        initiativeAdapter = new DetectPreviewAdapter();
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        // With nested scrolling off, the grid does not scroll by itself and moves with the page's
        // outer scrolling.
        blackInitiativeRv.setHasFixedSize(true);
        blackInitiativeRv.setNestedScrollingEnabled(false);
        blackInitiativeRv.setAdapter(initiativeAdapter);
        List<DetectPreviewItem> initiativeList = new ArrayList<>();
        DetectPreviewItem item1 = new DetectPreviewItem();
        item1.value = "20";
        item1.label = "黑号数";
        DetectPreviewItem item2 = new DetectPreviewItem();
        item2.value = "12";
        item2.label = "联系次数";
        DetectPreviewItem item3 = new DetectPreviewItem();
        item3.value = "7862";
        item3.label = "联系时长（秒）";
        DetectPreviewItem item4 = new DetectPreviewItem();
        item4.value = "93.27";
        item4.label = "与您的亲密度";
        DetectPreviewItem item5 = new DetectPreviewItem();
        item5.value = "2018-08-03";
        item5.label = "最近联系时间";

        initiativeList.add(item1);
        initiativeList.add(item2);
        initiativeList.add(item3);
        initiativeList.add(item4);
        initiativeList.add(item5);
        // Five items in three columns would leave one empty cell; this blank item makes six, which
        // is two full rows. Its value and label are both null.
        initiativeList.add(new DetectPreviewItem());
        initiativeAdapter.setNewData(initiativeList);


        // The second grid gets its own layout manager because a RecyclerView cannot share one with
        // another RecyclerView.
        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 3);
        blackPassiveRv.setLayoutManager(layoutManager2);
        blackPassiveRv.addItemDecoration(new RecyclerSpace(3,getResources().getColor(R.color.color_d8d8d8), 1));
        passiveAdapter = new DetectPreviewAdapter();
        layoutManager2.setSmoothScrollbarEnabled(true);
        layoutManager2.setAutoMeasureEnabled(true);
        blackPassiveRv.setHasFixedSize(true);
        blackPassiveRv.setNestedScrollingEnabled(false);
        blackPassiveRv.setAdapter(passiveAdapter);
        List<DetectPreviewItem> passiveList = new ArrayList<>();
        DetectPreviewItem item11 = new DetectPreviewItem();
        item11.value = "5";
        item11.label = "黑号数";
        DetectPreviewItem item22 = new DetectPreviewItem();
        item22.value = "2";
        item22.label = "联系次数";
        DetectPreviewItem item33 = new DetectPreviewItem();
        item33.value = "380";
        item33.label = "联系时长（秒）";
        DetectPreviewItem item44 = new DetectPreviewItem();
        item44.value = "97.77";
        item44.label = "与您的亲密度";
        DetectPreviewItem item55 = new DetectPreviewItem();
        item55.value = "2018-06-23";
        item55.label = "最近联系时间";
        passiveList.add(item11);
        passiveList.add(item22);
        passiveList.add(item33);
        passiveList.add(item44);
        passiveList.add(item55);
        passiveList.add(new DetectPreviewItem());

        passiveAdapter.setNewData(passiveList);

        // 把标记点的中心对齐到蓝色区域的右边缘
        pointView.post(new Runnable() {
            @Override
            public void run() {
                float x = blueView.getRight() - pointView.getWidth() * 1.0f / 2;
                pointView.setX(x);
            }
        });
    }

    private void initListener() {
    }

    /**
     * Plain holder handed to DetectPreviewAdapter; both fields start null, as in the filler items.
     */
    public class DetectPreviewItem{
        public String value; // 显示的数值
        public String label; // 数值的说明文字
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor(BlueExamDetectPreviewActivity.this, new ColorDrawable(getResources().getColor(R.color.color_2487ff)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }
}
