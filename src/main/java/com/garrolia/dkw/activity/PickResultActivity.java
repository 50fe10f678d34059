package com.garrolia.dkw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.PickProductBean;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.ImageLoader;

/**
 * The product the matcher picked for the chosen amount and term: apply opens its detail, rematch
 * runs the matcher again with the same choices.
 */
public class PickResultActivity extends BaseActivity implements View.OnClickListener {
    private String moneyLabelCode;
    private String timeLabelCode;
    private PickProductBean product;

    public static void start(Context context, String moneyLabelCode, String timeLabelCode, PickProductBean data) {
        Intent intent = new Intent(context, PickResultActivity.class);
        intent.putExtra("moneylabelcode", moneyLabelCode);
        intent.putExtra("timelabelcode", timeLabelCode);
        intent.putExtra("product", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_result);
        setTitleText("匹配结果");
        setToolbarBackground(R.color.color_top_bg);
        moneyLabelCode = getIntent().getStringExtra("moneylabelcode");
        timeLabelCode = getIntent().getStringExtra("timelabelcode");
        product = getIntent().getParcelableExtra("product");
        findViewById(R.id.pick_result_tv_apply).setOnClickListener(this);
        findViewById(R.id.pick_result_tv_rematch).setOnClickListener(this);
        if (product == null) {
            ((TextView) findViewById(R.id.pick_result_tv_name)).setText("暂无匹配的产品");
            findViewById(R.id.pick_result_tv_apply).setVisibility(View.GONE);
            return;
        }
        ImageLoader.loadResizedImage(product.getProductImg(), (ImageView) findViewById(R.id.pick_result_iv_logo), R.drawable.imgbg_defalut);
        setText(R.id.pick_result_tv_name, product.getProductName());
        setText(R.id.pick_result_tv_reason, product.getRecommendReason());
        setText(R.id.pick_result_tv_amount, "额度 " + product.getLoanRangeMin() + "-" + product.getLoanRangeMax() + "元");
        setText(R.id.pick_result_tv_term, "期限 " + product.getTimeLimitMint() + "-" + product.getTimeLimitMax() + AppUtils.getPeriodUnit(product.getTimeLimitType()));
        if (!TextUtils.isEmpty(product.getDayRate())) {
            setText(R.id.pick_result_tv_rate, AppUtils.getRateTypeName(product.getRateType()) + " " + String.format("%.2f%%", Float.valueOf(product.getDayRate()) * 100f));
        }
        setText(R.id.pick_result_tv_audit, product.getAuditDesc());
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text == null ? "" : text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pick_result_tv_apply) {
            LoanDetailActivity.start(this, product.getProductId(), 0, product.getProductName(), product.getProductImg(), product.getProductUrl(), "", "");
        } else {
            PickActivity.start(this, moneyLabelCode, timeLabelCode);
            finish();
        }
    }
}
