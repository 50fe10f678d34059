/*
 * Search screen for loan products. Typing in the search box requests matching products and lists
 * them, and a row of hot-search labels is loaded once at creation. Up to three recently opened
 * results are kept in shared preferences under the key "tag" and shown as history labels. onCreate
 * binds the views, then one setup chain builds the result adapter, styles the search box and
 * attaches the text listener before the hot labels are requested. productList is the same list
 * instance the adapter displays, so it is changed in place and the adapter notified. Leaving the
 * search box's focus closes the screen.
 */
package com.garrolia.dkw.activity.loancenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.adapter.SearchAdapter;
import com.garrolia.dkw.entity.HotSearchProductBean;
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.views.WrapLinearLayoutContainerView;
import com.garrolia.dkw.widget.recyclerview.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoanSearchActivity extends BaseActivity {
    @BindView(R.id.searchView)
    SearchView mSearchView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.labelContainer)
    WrapLinearLayoutContainerView lcContainer;
    @BindView(R.id.historyLabelContainer)
    WrapLinearLayoutContainerView mHistoryTag;
    @BindView(R.id.textView_delete)
    TextView mTextViewDelete;
    private SearchView.SearchAutoComplete searchAutoComplete;
    private SearchAdapter searchAdapter;
    /**
     * The adapter is built over this exact list, so it must be cleared and refilled, never
     * replaced, or the adapter would keep showing the old list.
     */
    private List<LoanProductListBean.ProductEntity> productList = new ArrayList<>();
    /**
     * Working copy of the saved history string, one "name,id,image" entry per ";"-separated piece,
     * newest first.
     */
    private String historyText;
    /**
     * Parallel lists parsed from the history string; index i in each list belongs to the same
     * entry, and that entry's label view has id i.
     */
    private List<String> historyNames = new ArrayList<>();
    private List<String> historyIds = new ArrayList<>();
    private List<String> historyImages = new ArrayList<>();

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setColor(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must come before the setup below, since every setup step reads the bound view
        // fields.
        ButterKnife.bind(this);
        // This runs the whole view setup: result adapter, search box styling, text listener and
        // result click handling.
        initView();
        loadHotSearch();
    }



    //热门搜索
    private void loadHotSearch() {
        Map<String, String> params = new HashMap<>();
        // The request sends "seartchType" set to "1"; error and finish callbacks do nothing, so a
        // failed request leaves the label area unchanged.
        params.put("seartchType", "1");
        ApiRequests2.searchHotProducts(this, params, new ResponseCallback<HotSearchProductBean>() {
            // Not an override; onSucceed casts the raw result and forwards it here, and only a
            // non-empty list replaces the labels.
            public void handleResult(Context context, HotSearchProductBean hotSearchProductBean) {
                if (hotSearchProductBean != null && hotSearchProductBean.list != null && hotSearchProductBean.list.size() > 0) {
                    showHotLabels(hotSearchProductBean.list);
                }
            }

            @Override
            public void onError(Context context, String msg) {

            }

            @Override
            public void onFinished(Context context) {

            }

            @Override
            public void onSucceed(Context context, HotSearchProductBean result) {
                handleResult(context, (HotSearchProductBean) result);
            }
        });
    }

    /**
     * 设置标签样式
     */
    private void showHotLabels(final List<HotSearchProductBean.ListBean> listBeans) {
        //重置标签界面
        if (lcContainer.getChildCount() > 0) {
            // Old labels are removed first so a repeated load does not append a second set.
            lcContainer.removeAllViews();
        }
        if (listBeans != null && listBeans.size() != 0) {
            for (int i = 0; i < listBeans.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.loan_search_hotlabel, null);
                //为label设置id
                view.setId(i);
                CircleImageView lableIcon = view.findViewById(R.id.lableIcon);

                ImageLoader.loadResizedImage(listBeans.get(i).productImg, lableIcon, R.drawable.imgbg_defalut);
                TextView textView = view.findViewById(R.id.labelName);
                textView.setText(listBeans.get(i).content);
                lcContainer.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsEventTracker.trackSearchRecommendClick(listBeans.get(v.getId()).content, "搜索推荐");
                        // A label opens the detail page only when it has both a product id and a
                        // name; otherwise a toast says the product has no details. The click is
                        // tracked before this check, so it is recorded either way.
                        if (!TextUtils.isEmpty(listBeans.get(v.getId()).productId) && !TextUtils.isEmpty(listBeans.get(v.getId()).content)) {
                            LoanDetailActivity.start(v.getContext(), listBeans.get(v.getId()).productId, 0, listBeans.get(v.getId()).content, listBeans.get(v.getId()).productImg, "", "","");
                        } else {
                            ToastUtil.showPrimary("此产品暂无详情");
                        }
                    }
                });
            }
        }
    }

    /**
     * 启动页面时候查看本地缓存
     */
    @Override
    protected void onResume() {
        super.onResume();
        //清空搜索框文字
        searchAutoComplete.getText().clear();
        // This rebuilds the history labels from preferences, so an entry saved when a result was
        // tapped shows up on return from the detail page.
        loadSearchHistory();
    }

    @OnClick({R.id.textView_cancel, R.id.textView_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.textView_cancel:
                finish();
                break;
            case R.id.textView_delete:
                // After the saved string is removed, the rebuild finds nothing and hides both the
                // history section and this delete button.
                SpUtils.remove(this, "tag");
                loadSearchHistory();
                break;
        }
    }

    //按产品名搜索
    private void searchProducts(final String productName) {
        Map<String, String> map = new HashMap<>();
        // Each call sends flag "2", versionId "2.0" and the typed name; a request goes out on
        // every text change, and each response for the current text replaces the whole list.
        map.put("flag", "2");
        map.put("versionId", "2.0");
        map.put("productName", productName);
        ApiRequests2.getLoanProductList(this, map, new ResponseCallback<LoanProductListBean>() {
            public void handleResult(Context context, LoanProductListBean loanMachinet) {
                if (!productName.equals(mSearchView.getQuery().toString())) {
                    return;
                }
                // A null or empty response clears the list, so a query with no matches shows an
                // empty list instead of the previous results.
                if (loanMachinet != null && loanMachinet.list != null && loanMachinet.list.size() > 0) {
                    productList.clear();
                    productList.addAll(loanMachinet.list);
                } else {
                    productList.clear();
                }
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Context context, String msg) {
                // A failed request only shows the server message as a toast; the current list
                // stays as it was.
                ToastUtil.showPrimary(msg);
            }

            @Override
            public void onFinished(Context context) {

            }

            @Override
            public void onSucceed(Context context, LoanProductListBean result) {
                handleResult(context, (LoanProductListBean) result);
            }
        });
    }

    /**
     * 显示本地历史搜索记录
     */
    private void showHistoryLabels(String text) {
        // Entries are separated by ";" and fields by ","; e.g. "B,2,b.png;A,1,a.png;" gives two
        // entries, because String.split drops the trailing empty piece, and each entry yields
        // name, id and image at positions 0, 1 and 2.
        String[] split = text.split(";");
        if (historyNames != null) {
            // The three lists are cleared before refilling so they stay index-aligned with the new
            // label views; the caller empties mHistoryTag itself.
            historyNames.clear();
        }
        if (historyIds != null) {
            historyIds.clear();
        }
        if (historyImages != null) {
            historyImages.clear();
        }
        for (int i = 0; i < split.length; i++) {
            String[] efter = split[i].split(",", -1);
            historyNames.add(efter[0]);
            historyIds.add(efter[1]);
            historyImages.add(efter[2]);
        }
        if (historyNames != null && historyNames.size() != 0) {
            for (int i = 0; i < historyNames.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.loan_search_hotlabel, null);
                //为label设置id
                view.setId(i);
                TextView textView = view.findViewById(R.id.labelName);
                textView.setText(historyNames.get(i));

                CircleImageView lableIcon = view.findViewById(R.id.lableIcon);
                ImageLoader.loadResizedImage(historyImages.get(i), lableIcon, R.drawable.imgbg_defalut);
                mHistoryTag.addView(view);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (historyNames != null && historyIds != null && !TextUtils.isEmpty(historyNames.get(v.getId())) && !TextUtils.isEmpty(historyIds.get(v.getId()))) {
                            // A history label reopens the detail page with the saved id and name;
                            // an entry lacking either one shows a toast instead.
                            LoanDetailActivity.start(v.getContext(), historyIds.get(v.getId()), 0, historyNames.get(v.getId()), "", "", "","");
                        } else {
                            ToastUtil.showPrimary("此产品暂无详情");
                        }
                    }
                });
            }
        }
    }

    //初始化视图
    private void initView() {
        lcContainer.setType(2);
        mHistoryTag.setType(2);
        // Order matters: initRecyclerView creates searchAdapter, which the listener
        // registration below dereferences, and initSearchView ends by attaching the query
        // listener.
        initRecyclerView();
        initSearchView();
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a result needs a logged-in user; otherwise the login flow opens and
                // nothing is saved to history.
                if(!AppUtils.isLoggedIn()){
                    //登录
                    DialogHelper.navigateToLogin((Context) LoanSearchActivity.this, (ActivityCallbacks) null);
                    return;
                }
                if (productList != null && productList.size() > 0 && !TextUtils.isEmpty(productList.get(position).productId) && !TextUtils.isEmpty(productList.get(position).productName)) {
                    historyText = SpUtils.getString(LoanSearchActivity.this, "tag", "");
                    // A new entry is put in front unless the saved text already has an entry with
                    // the product name, so a repeat tap does not add it twice and the newest tap comes
                    // first.
                    if (!TextUtils.isEmpty(historyText)) {
                        if (!(";" + historyText).contains(";" + productList.get(position).productName + ",")) {
                            historyText = productList.get(position).productName + "," + productList.get(position).productId + "," + productList.get(position).productImg + ";" + historyText;
                        }
                    } else {
                        historyText = productList.get(position).productName + "," + productList.get(position).productId + "," + productList.get(position).productImg + ";";
                    }
                    // Only the three newest entries are kept. Example: saved "C,3,c;B,2,b;A,1,a"
                    // plus a tap on D gives four entries, so "D,4,d;C,3,c;B,2,b" is stored and A
                    // is dropped.
                    if (historyText.split(";").length > 3) {
                        String[] split = historyText.split(";");
                        String s = split[0] + ";" + split[1] + ";" + split[2];
                        SpUtils.putString(LoanSearchActivity.this, "tag", s);
                    } else {
                        SpUtils.putString(LoanSearchActivity.this, "tag", historyText);
                    }
                    SensorsEventTracker.trackProductClick(productList.get(position).productName, "搜索", "");
                    // After the history is saved, the tap is tracked and the preview page opens
                    // with source "搜索".
                    LoanDetailPreviewActivity.start(LoanSearchActivity.this, productList.get(position).productId, "搜索", "");
                }
            }
        });
    }

    //初始化搜索结果列表
    private void initRecyclerView() {
        // Results appear in a vertical list whose adapter wraps productList directly.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        searchAdapter = new SearchAdapter((R.layout.item_search_product), productList);
        mRecyclerView.setAdapter(searchAdapter);
    }

    //配置搜索框
    private void initSearchView() {
        // 搜索框展开时后面少一个关闭的图标
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setQueryHint(getResources().getString(R.string.search_loan_product));
        // The inner text field is found by the search_src_text id so its text color, size and hint
        // color can be set.
        searchAutoComplete = (SearchView.SearchAutoComplete)
                mSearchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextColor(getResources().getColor(R.color.color_727272));
        searchAutoComplete.setTextSize(13);
        searchAutoComplete.setHintTextColor(getResources().getColor(R.color.white));
        // 搜索框失去焦点时关闭页面
        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any move of focus away from the search box finishes the activity.
                if (!hasFocus) {
                    finish();
                }
            }
        });
        //修改搜索图标
        ImageView magImage = (ImageView) mSearchView.findViewById(R.id.search_mag_icon);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        magImage.setLayoutParams(layoutParams2);
        magImage.setImageResource(R.mipmap.new_ic_product_search);

        //修改关闭按钮即叉
        ImageView close_btnImage = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.gravity = Gravity.CENTER_VERTICAL;
        close_btnImage.setPadding(8, 0, 5, 0);
        close_btnImage.setLayoutParams(layoutParams3);
        close_btnImage.setImageResource(R.drawable.delete_search);

        // The text listener is attached last, after the search box is configured.
        initListener();
    }

    //显示本地历史搜索记录
    private void loadSearchHistory() {
        // Views are removed first because showHistoryLabels only adds; without this, each resume
        // would duplicate the history row.
        mHistoryTag.removeAllViews();
        String tag = SpUtils.getString(this, "tag", "");
        if (!TextUtils.isEmpty(tag)) {
            mTextViewDelete.setVisibility(View.VISIBLE);
            mHistoryTag.setVisibility(View.VISIBLE);
            showHistoryLabels(tag);
        } else {
            mTextViewDelete.setVisibility(View.GONE);
            mHistoryTag.setVisibility(View.GONE);
        }
    }

    //搜索输入监听
    private void initListener() {
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                               @Override
                                               public boolean onQueryTextSubmit(String query) {
                                                   // Submit is not handled; all searching happens on
                                                   // text change, and returning false keeps
                                                   // SearchView's default handling.
                                                   return false;
                                               }

                                               @Override
                                               public boolean onQueryTextChange(String newText) {
                                                   // Non-empty text shows the result list and starts a
                                                   // search; cleared text only hides the list and
                                                   // leaves the old results in productList.
                                                   if (!TextUtils.isEmpty(newText)) {
                                                       mRecyclerView.setVisibility(View.VISIBLE);
                                                       searchProducts(newText);
                                                   } else {
                                                       mRecyclerView.setVisibility(View.GONE);
                                                   }
                                                   return false;
                                               }
                                           }
        );
    }
}
