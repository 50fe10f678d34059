/*
 * Shows a two-pane shop category browser: a vertical list of categories on the left and a grid of
 * goods for the selected category on the right. Categories are requested when the fragment is
 * created. On success the first entry is marked checked, and its goods are loaded through
 * selectedCategoryId. A left-hand click moves the check flag, updates selectedCategoryId and
 * requests goods again. loadGoods drops any response whose category is no longer selected, so only
 * the latest choice reaches the grid. A right-hand click opens the detail screen for that goods
 * entry.
 */
package com.example.market.marketpackage.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.example.market.R;
import com.example.market.https.MallApi;
import com.example.market.https.ResultCallback;
import com.example.market.marketpackage.activity.ActGoodsDetail;
import com.example.market.marketpackage.adapter.GoodsClassificationLeftAdapter;
import com.example.market.marketpackage.adapter.GoodsClassificationRightAdapter;
import com.example.market.marketpackage.entity.GoodsClassificationLeftEntity;
import com.example.market.marketpackage.entity.GoodsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城分类
 */

public class GoodsClassificationFragment extends CommonFragment implements GoodsClassificationLeftAdapter.OnLeftItemClickListener,
        GoodsClassificationRightAdapter.OnClassificationItemClickListener {

    /**
     * Replaced on each successful category load; onItemClick2 reads its items to move the check
     * flag.
     */
    GoodsClassificationLeftAdapter leftAdapter;
    GoodsClassificationRightAdapter rightAdapter;
    RecyclerView leftRecycler;
    RecyclerView rightRecycler;
    private Context context;
    private View topStatusView;
    /**
     * Id of the category whose goods should be shown; written before every loadGoods call and
     * compared again when the response arrives.
     */
    private String selectedCategoryId;

    public GoodsClassificationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached activity context, used for the layout managers, the adapters and starting the
        // detail screen.
        context = getActivity();
        // Categories are requested once per fragment creation, not on each view creation.
        loadCategories();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_classification, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        leftRecycler = (RecyclerView) view.findViewById(R.id.rv_left);
        rightRecycler = (RecyclerView) view.findViewById(R.id.rv_right);
        // On API 21 and above the top placeholder is given the status bar's height and full width,
        // reserving a strip so the content starts below the status bar area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            topStatusView = view.findViewById(R.id.top_status_ly);
            RelativeLayout.LayoutParams toplp1 = (RelativeLayout.LayoutParams) topStatusView.getLayoutParams();
            toplp1.height = StatusBarUtil.getStatusBarHeight(getContext());
            toplp1.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            topStatusView.setLayoutParams(toplp1);
            topStatusView.setVisibility(View.VISIBLE);
        }
    }

    private void loadCategories() {
        MallApi.fetchCategories(getActivity(), "0", new ResultCallback<ArrayList<GoodsClassificationLeftEntity>>() {

            @Override
            public void onFinish(Context context) {
            }

            @Override
            public void onFailure(Context context, String error) {
                ToastUtil.showPrimary(error);
            }

            @Override
            public void onSuccess(Context context, ArrayList<GoodsClassificationLeftEntity> list) {
                // Marking the first entry with "1" makes it appear selected; an empty list leaves
                // nothing checked and requests no goods.
                if (list.size() > 0)
                    list.get(0).setCheck("1");
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GoodsClassificationFragment.this.context, LinearLayoutManager.VERTICAL, false);
                leftAdapter = new GoodsClassificationLeftAdapter(GoodsClassificationFragment.this.context, list);
                leftRecycler.setLayoutManager(linearLayoutManager);
                leftRecycler.setAdapter(leftAdapter);
                leftAdapter.setListener(GoodsClassificationFragment.this);
                // selectedCategoryId must be set before loadGoods, which captures it as the
                // request's category.
                if (list.size() > 0) {
                    selectedCategoryId = list.get(0).getId();
                    loadGoods();
                }
            }

            @Override
            public void onErrorCode(String msg) {
                super.onErrorCode(msg);
            }
        });
    }

    private void loadGoods() {
        // The id is captured at request time so the callback can tell stale responses apart; e.g.
        // select A, then B before A answers: A's response carries A while selectedCategoryId is B,
        // so it is ignored.
        final String requestedCategoryId = selectedCategoryId;
        MallApi.fetchGoodsByCategory(getActivity(), requestedCategoryId, new ResultCallback<List<GoodsEntity>>() {

            @Override
            public void onFinish(Context context) {
            }

            @Override
            public void onFailure(Context context, String error) {
                ToastUtil.showPrimary(error);
            }

            @Override
            public void onSuccess(Context context, List<GoodsEntity> list) {
                // A response for a category that is no longer selected is dropped.
                if (!TextUtils.equals(requestedCategoryId, selectedCategoryId))
                    return;
                // With 30 spans, each item's width comes from the adapter's span size lookup; a
                // size of 10 gives three items per row, 30 gives one.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(GoodsClassificationFragment.this.context,
                        30, GridLayoutManager.VERTICAL, false);

                rightAdapter = new GoodsClassificationRightAdapter(GoodsClassificationFragment.this.context, list);
                rightAdapter.setOnClassificationItemClickListener(GoodsClassificationFragment.this);
                gridLayoutManager.setSpanSizeLookup(rightAdapter.getSpanSizeLookup());
                rightRecycler.setLayoutManager(gridLayoutManager);
                rightRecycler.setAdapter(rightAdapter);
            }

            @Override
            public void onErrorCode(String msg) {
                super.onErrorCode(msg);
            }
        });
    }

    @Override
    public void onItemClick2(int position) {
        ArrayList<GoodsClassificationLeftEntity> allEntities = leftAdapter.getItems();
        for (int i = 0; i < allEntities.size(); i++) {
            if (i == position) {
                allEntities.get(position).setCheck("1");
            } else {
                allEntities.get(i).setCheck("0");
            }
        }
        leftAdapter.notifyDataSetChanged();
        selectedCategoryId = allEntities.get(position).getId();
        loadGoods();
    }

    @Override
    public void onItemClick(int position) {
        List<GoodsEntity> entities = rightAdapter.getItems();
        // A null list or a position at or past its size opens nothing.
        if (entities != null && entities.size() > position) {
            ActGoodsDetail.start(context, entities.get(position).getId(), entities.get(position).getTitle(),
                    entities.get(position).getMarketAmount(), entities.get(position).getImg(), entities.get(position).getImgDes());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
