/*
 * Lets the user pick loan products from a fetched catalogue and returns the picks to the calling
 * screen when the toolbar's "完成" button is tapped. onCreate builds the views and adapters, then
 * starts the request; its success path fills the hot-product header and an alphabetically sorted,
 * letter-indexed main list, and pre-checks any names passed in. A pick has three parts that must
 * stay in step: the checked flag on the ProductBean objects (hot and main lists hold separate
 * objects matched by name), the selectedProducts map, and a tagged icon in the selected row. The
 * header rows, main-list rows and selected icons each update all three. Typing in the search box
 * rebuilds the filtered list, the header and the index data from the unfiltered lists.
 */
package com.garrolia.dkw.activity.bbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.ToastUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bbs.adapter.CommonAdapter;
import com.garrolia.dkw.activity.bbs.adapter.HeaderRecyclerAndFooterWrapperAdapter;
import com.garrolia.dkw.activity.bbs.adapter.ProductAdapter;
import com.garrolia.dkw.activity.bbs.adapter.SuspensionDecoration;
import com.garrolia.dkw.activity.bbs.adapter.ViewHolder;
import com.garrolia.dkw.activity.bbs.bean.ArticleProductBean;
import com.garrolia.dkw.activity.bbs.bean.BaseIndexPinyinBean;
import com.garrolia.dkw.activity.bbs.bean.HeaderBean;
import com.garrolia.dkw.activity.bbs.bean.ProductBean;
import com.garrolia.dkw.activity.bbs.bean.TopHeaderBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.MapIntent;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.widget.indexbar.IndexBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ProIndexActivity extends BaseActivity implements ProductAdapter.OnCheckListener {
    /**
     * Every normal product that has a name, an id and an image; the search always filters from
     * this list, and it stays null until bindProducts runs.
     */
    private List<ProductBean> allProducts;//所有产品
    /**
     * Shares its ProductBean objects with allProducts, so checked flags survive filtering; it is
     * sorted by the index bar's data helper before being shown.
     */
    private List<ProductBean> visibleProducts;//显示的产品
    /**
     * Header beans first, then visibleProducts; the index bar and the floating section titles both
     * read this list, and it is rebuilt after every search.
     */
    private List<BaseIndexPinyinBean> indexItems;//所有索引item 包括 header
    private List<HeaderBean> headerItems;

    private RecyclerView productList;
    private SuspensionDecoration suspensionDecoration;
    private ProductAdapter productAdapter;
    private HeaderRecyclerAndFooterWrapperAdapter wrapperAdapter;
    private LinearLayoutManager linearLayoutManager;

    private TextView sideBarHint;
    private IndexBar indexBar;
    private Context hostContext;
    private EditText searchEditText;
    /**
     * Hot products shown in the header right now; after fillHotProducts it is the same list object
     * as hotProducts, and a search replaces it with a filtered copy.
     */
    private List<ProductBean> cityProducts;//rv 里包含的 热门产品
    private List<ProductBean> hotProducts;
    /**
     * Keyed by product name, so selecting the same name twice keeps one entry; insertion order is
     * kept and becomes the order of the returned map.
     */
    private LinkedHashMap<String, ProductBean> selectedProducts = new LinkedHashMap<>();

    /**
     * Holds one RelativeLayout per selected product, tagged with the product name so it can be
     * found and removed by name.
     */
    private LinearLayout selectedContainer;
    private RecyclerView cityRecyclerView;

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_index);
        setToolbarTitle("请选择贷款产品", 18, Typeface.DEFAULT_BOLD);
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);
        setRightButton("完成", confirmClickListener);
        hostContext = this;
        selectedContainer = (LinearLayout) findViewById(R.id.ll_pro_content);
        productList = (RecyclerView) findViewById(R.id.rv);
        linearLayoutManager = new LinearLayoutManager(this);
        productList.setLayoutManager(linearLayoutManager);

        indexItems = new ArrayList<>();//所有索引数据源
        headerItems = new ArrayList<>();//头部索引数据源
        hotProducts = new ArrayList<>();
        cityProducts = new ArrayList<>();//rv 里包含的 热门产品
        // The header wraps hotProducts while that list is still empty; fillHotProducts later fills
        // it and attaches it to this bean.
        HeaderBean headerBean = new HeaderBean(hotProducts, "热门产品", "热");
        headerItems.add(headerBean);
        // Header entries go into indexItems ahead of any product so index positions line up with
        // the header row placed above the product rows.
        indexItems.addAll(headerItems);//添加HeaderBean
        productAdapter = new ProductAdapter(this, R.layout.item_select_product, visibleProducts);
        productAdapter.setOnCheckListener(this);
        // The wrapper puts header views above the product rows, and bindHeader fills each one by
        // its layout id.
        wrapperAdapter = new HeaderRecyclerAndFooterWrapperAdapter(productAdapter) {
            @Override
            protected void bindHeader(final ViewHolder holder, int position, int layoutId, Object o) {
                switch (layoutId) {
                    case R.layout.index_bar_item_header_top:
                        holder.setText3(R.id.tvCurrent, ((TopHeaderBean) o).getTxt());
                        break;
                    case R.layout.index_bar_item_header:
                        final HeaderBean hBean = (HeaderBean) o;
                        cityRecyclerView = (RecyclerView) holder.getView(R.id.rvCity);
                        // The hot header holds its own nested list of products, each row with a
                        // checkbox.
                        cityRecyclerView.setAdapter(new CommonAdapter<ProductBean>(hostContext, R.layout.item_loan_select_header, hBean.getCityList()) {
                                @Override
                                public void convert(final ViewHolder holder, final ProductBean product, int position) {
                                    final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_pro);
                                    // The tag carries the row position so the checkbox listener
                                    // knows which cityProducts entry to update.
                                    checkBox.setTag(position);
                                    final CircleImageView cito = (CircleImageView) holder.getView(R.id.iv_logo);
                                    ImageLoader.loadResizedImage(product.getProductImg(), cito, null);
                                    holder.setText3(R.id.tvCity, product.getProductName());
                                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The count is adjusted with the checkbox state before
                                            // the toggle, the same way icon removal passes true
                                            // and preselection passes false. If the result goes
                                            // over three, passing true undoes it and the tap is
                                            // refused: with three products picked, tapping a
                                            // fourth unchecked row gives 4, which is undone, and a
                                            // toast is shown.
                                            productAdapter.updateSelectedCount(checkBox.isChecked());
                                            if (productAdapter.getSelectedCount() > 3) {
                                                productAdapter.updateSelectedCount(true);
                                                ToastUtil.showPrimary("最多只能选择三家");
                                                return;
                                            }else {
                                                // Hot and main-list entries are different objects,
                                                // so the matching main-list row is found by name and
                                                // given the state the checkbox is about to take.
                                                for (int i = 0; i < visibleProducts.size(); i++) {
                                                    if (visibleProducts.get(i).getProductName().equals(product.getProductName())) {
                                                        visibleProducts.get(i).setChecked(!checkBox.isChecked());
                                                        wrapperAdapter.notifyDataSetChanged();
                                                        break;
                                                    }
                                                }
                                                // Toggling fires the listener below, which writes
                                                // the new state into cityProducts; the map and icon
                                                // row then follow that state.
                                                checkBox.setChecked(!checkBox.isChecked());
                                                if (checkBox.isChecked()) {
                                                    selectedProducts.put(product.getProductName(), product);
                                                    addSelectedItem(product.getProductImg(), product.getProductName());
                                                } else {
                                                    selectedProducts.remove(product.getProductName());
                                                    removeSelectedItem(product.getProductName());
                                                }
                                            }
                                        }
                                    });

                                    // The listener is set before the checked state is restored
                                    // from data. The restore at the end fires it, but it only
                                    // writes the same value back.
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            int position = (Integer) buttonView.getTag();
                                            cityProducts.get(position).setChecked(isChecked);
                                        }
                                    });
                                    checkBox.setChecked(cityProducts.get(position).isChecked());
                                }
                            }
                        );
                        cityRecyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
                        break;
                }
            }
        };
        //设置大布局包含的第一部分
        wrapperAdapter.setHeaderAt(0, R.layout.index_bar_item_header, headerItems.get(0));
        productList.setAdapter(wrapperAdapter);
        // Draws floating section titles from indexItems: titles 22dp high with 12sp text. The
        // header offset counts wrapper headers that have no HeaderBean in indexItems, so index
        // positions map onto adapter positions.
        suspensionDecoration =
                new SuspensionDecoration(this, indexItems).setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics())).setTitleBackgroundColor(0xCCF5F5F5).setTitleTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())).setTitleTextColor(hostContext.getResources().getColor(R.color.color_727272)).setHeaderViewCount(wrapperAdapter.getHeadersCount() - headerItems.size());
        productList.addItemDecoration(suspensionDecoration);
        //使用indexBar
        sideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        indexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar
        // Uses the same header offset as the decoration so that tapping a letter scrolls the
        // shared layout manager to the matching row.
        indexBar.setHintView(sideBarHint)//HintTextView
                .setUseHeader(true)//设置是否使用Header
                .setLayoutManager(linearLayoutManager)
                .setHeaderViewCount(wrapperAdapter.getHeadersCount() - headerItems.size());
        searchEditText = (EditText) findViewById(R.id.et_search);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (allProducts == null) {
                    return;
                }
                // Matches by plain String.contains, so "贷" keeps every product whose name holds
                // that character, and an empty box restores everything. This relies on the lists
                // set up by bindProducts.
                String str = searchEditText.getText().toString();
                // A new list is needed because cityProducts may still be the hotProducts object;
                // clearing it in place would empty hotProducts, and restoring from it below would
                // then add nothing.
                cityProducts = new ArrayList<>();
                if (!TextUtils.isEmpty(str)) {
                    visibleProducts.clear();
                    cityProducts.clear();
                    // Emptied here and refilled at the end, so header and product entries are not
                    // added twice.
                    indexItems.clear();
                    for (int i = 0; i < allProducts.size(); i++) {
                        if (allProducts.get(i).getProductName().contains(str)) {
                            visibleProducts.add(allProducts.get(i));
                        }
                    }

                    // The sort runs after filtering and before the adapter gets the list, so
                    // section letters stay in order.
                    indexBar.getDataHelper().sortSourceData(visibleProducts);
                    productAdapter.setData(visibleProducts);
                    for (int i = 0; i < hotProducts.size(); i++) {
                        if (hotProducts.get(i).getProductName().contains(str)) {
                            cityProducts.add(hotProducts.get(i));
                        }
                    }
                    // A header is shown only when some hot product matches; otherwise the
                    // wrapper's headers are removed.
                    if (cityProducts.size() != 0) {
                        headerItems.clear();
                        headerItems.add(new HeaderBean(cityProducts, "热门产品", "热"));
                        wrapperAdapter.setHeaderAt(0, R.layout.index_bar_item_header, headerItems.get(0));
                    } else {
                        headerItems.clear();
                        wrapperAdapter.clearHeaders();
                    }
                } else {
                    // The same ProductBean objects are put back, so rows checked before or during
                    // the search stay checked.
                    visibleProducts.clear();
                    cityProducts.clear();
                    indexItems.clear();
                    visibleProducts.addAll(allProducts);
                    cityProducts.addAll(hotProducts);
                    indexBar.getDataHelper().sortSourceData(visibleProducts);
                    productAdapter.setData(visibleProducts);
                    if (cityProducts.size() != 0) {
                        headerItems.clear();
                        headerItems.add(new HeaderBean(cityProducts, "热门产品", "热"));
                        wrapperAdapter.setHeaderAt(0, R.layout.index_bar_item_header, headerItems.get(0));
                    } else {
                        wrapperAdapter.clearHeaders();
                    }
                }
                // The adapter is refreshed first; then the index data is rebuilt as headers
                // followed by the visible products and handed to both the index bar and the
                // decoration.
                wrapperAdapter.notifyDataSetChanged();
                indexItems.addAll(headerItems);
                indexItems.addAll(visibleProducts);
                indexBar.setSourceData(indexItems).invalidate();
                suspensionDecoration.setData(indexItems);

            }
        });
        loadProducts();
    }

    /**
     * Runs when the product request succeeds, and needs the header bean, adapters and index bar
     * that onCreate creates.
     */
    private void bindProducts(ArticleProductBean proList) {
        // The incoming extra is a string of names joined by "、": "A、B" gives ["A","B"]; a missing
        // or empty extra gives no preselection.
        String productMap = getIntent().getStringExtra("productMap");//已选中 用、分割
        String[] productNames;
        if (!TextUtils.isEmpty(productMap)) {
            productNames = productMap.split("、");
        } else {
            productNames = new String[]{};
        }
        //赋值 热门产品
        fillHotProducts(productNames, proList);
        allProducts = new ArrayList<>();
        visibleProducts = new ArrayList<>();
        List<ArticleProductBean.NormalProduct> normalList = proList.normalList;
        for (ArticleProductBean.NormalProduct normalProductBean : normalList) {
            // Entries missing a name, id or image are skipped; hot products are not filtered this
            // way.
            if (!TextUtils.isEmpty(normalProductBean.productName) && !TextUtils.isEmpty(normalProductBean.productId)
                    && !TextUtils.isEmpty(normalProductBean.productImg)) {
                ProductBean productBean = new ProductBean();
                productBean.setProductName(normalProductBean.productName);
                productBean.setProductId(normalProductBean.productId);
                productBean.setProductImg(normalProductBean.productImg);
                allProducts.add(productBean);
                // One object goes into both lists, so flags set through visibleProducts are also
                // seen in allProducts.
                visibleProducts.add(productBean);
            }
        }
        indexBar.getDataHelper().sortSourceData(visibleProducts);//设置所有用于排序的数据源
        //标记已选中的产品
        for (int i = 0; i < visibleProducts.size(); i++) {
            ProductBean productBean = visibleProducts.get(i);
            for (int j = 0; j < productNames.length; j++) {
                if (productBean.getProductName().equals(productNames[j])) {
                    productBean.setChecked(true);
                    productAdapter.updateSelectedCount(false);
                    selectedProducts.put(productNames[j], productBean);
                    addSelectedItem(productBean.getProductImg(), productNames[j]);

                }
            }
        }
        productAdapter.setData(visibleProducts);
        wrapperAdapter.notifyDataSetChanged();
        // indexItems already starts with the header bean from onCreate, so the products are
        // appended after it.
        indexItems.addAll(visibleProducts);
        indexBar.setSourceData(indexItems).invalidate();
        suspensionDecoration.setData(indexItems);
        wrapperAdapter.notifyDataSetChanged();

    }

    @Override
    public void onCheck(ProductBean produtBean, boolean isCheck) {
        for (int i = 0; i < cityProducts.size(); i++) {
            if (cityProducts.get(i).getProductName().equals(produtBean.getProductName())) {
                cityProducts.get(i).setChecked(isCheck);
                wrapperAdapter.notifyDataSetChanged();
                break;
            }
        }
        if (isCheck) {
            selectedProducts.put(produtBean.getProductName(), produtBean);
            addSelectedItem(produtBean.getProductImg(), produtBean.getProductName());

        } else {
            selectedProducts.remove(produtBean.getProductName());
            removeSelectedItem(produtBean.getProductName());
        }
    }

    /**
     * 添加选中的item
     *
     * @param imgUrl
     * @param productName
     */
    private void addSelectedItem(String imgUrl, final String productName) {
        // Builds a 32dp round logo with an 8dp right margin and a 14dp delete badge. END_OF puts
        // the badge's left edge at the logo's right edge plus 8dp; the -16dp margin pulls it back
        // to 8dp inside, so it spans from 8dp inside to 6dp outside and overlaps the logo's
        // corner.
        final RelativeLayout rl = new RelativeLayout(this);
        rl.setTag(productName);
        final CircleImageView iv_new = new CircleImageView(this);
        // A generated id is needed because the badge's END_OF rule refers to the logo by id.
        iv_new.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ClickUtil.dp2px(this, 32), ClickUtil.dp2px(this, 32));
        layoutParams.setMargins(0, 0, ClickUtil.dp2px(this, 8), 0);
        iv_new.setLayoutParams(layoutParams);
        ImageLoader.loadResizedImage(imgUrl, iv_new, null);
        ImageView delSelect = new ImageView(this);
        delSelect.setImageResource(R.drawable.ic_delete);
        RelativeLayout.LayoutParams delParams = new RelativeLayout.LayoutParams(ClickUtil.dp2px(this, 14), ClickUtil.dp2px(this, 14));
        delParams.addRule(RelativeLayout.END_OF, iv_new.getId());
        delParams.setMargins(-ClickUtil.dp2px(this, 16), 0, 0, 0);
        delSelect.setLayoutParams(delParams);
        // Tapping an icon lowers the count, removes the icon, and clears the flag and map entry by
        // name in the main list and then in the hot header.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productAdapter.updateSelectedCount(true);
                selectedContainer.removeView(rl);
                for (int i = 0; i < allProducts.size(); i++) {
                    if (allProducts.get(i).getProductName().equals(productName)) {
                        allProducts.get(i).setChecked(false);
                        wrapperAdapter.notifyDataSetChanged();
                        selectedProducts.remove(allProducts.get(i).getProductName());
                        break;
                    }
                }
                for (int i = 0; i < hotProducts.size(); i++) {
                    if (hotProducts.get(i).getProductName().equals(productName)) {
                        hotProducts.get(i).setChecked(false);
                        wrapperAdapter.notifyDataSetChanged();
                        selectedProducts.remove(hotProducts.get(i).getProductName());
                        break;
                    }
                }
            }
        });
        rl.addView(iv_new);
        rl.addView(delSelect);
        selectedContainer.addView(rl);
    }

    /**
     * 填充热门产品
     */
    private void fillHotProducts(String[] productNames, ArticleProductBean proList) {
        // Relies on the header bean created in onCreate.
        HeaderBean headerBean = headerItems.get(0);
        List<ArticleProductBean.HotProduct> hotList = proList.hotList;
        for (ArticleProductBean.HotProduct hotProduct : hotList) {
            ProductBean productBean = new ProductBean();
            productBean.setProductId(hotProduct.productId);
            productBean.setProductImg(hotProduct.productImg);
            productBean.setProductName(hotProduct.productName);
            for (String productName : productNames) {
                if (productName.equals(hotProduct.productName)) {
                    productBean.setChecked(true);
                    break;
                }
            }
            hotProducts.add(productBean);
        }
        // From here the header, cityProducts and hotProducts share one list, so flags set through
        // cityProducts land on the hot-product objects.
        cityProducts = hotProducts;
        headerBean.setCityList(cityProducts);
    }

    private void removeSelectedItem(String productName) {
        // Icons are found through the product-name tag set in addSelectedItem.
        for (int i = 0; i < selectedContainer.getChildCount(); i++) {
            if (selectedContainer.getChildAt(i).getTag().equals(productName)) {
                selectedContainer.removeView(selectedContainer.getChildAt(i));
            }
        }
    }

    /**
     * 请求数据
     */
    private void loadProducts() {
        // Starts the product request; errors and the finish callback are ignored, so the lists
        // stay empty if it fails.
        ApiRequests2.getArticleProducts(this, new ResponseCallback<ArticleProductBean>() {
            @Override
            public void onFinished(Context ctx) {

            }

            @Override
            public void onError(Context ctx, String message) {

            }

            public void onArticleLoaded(Context ctx, ArticleProductBean response) {
                Log.i("testUrl", response.toString());
                bindProducts(response);
            }

            @Override
            public void onSucceed(Context ctx, ArticleProductBean response) {
                // The response is cast to ArticleProductBean and passed through onArticleLoaded,
                // which logs it and fills the screen.
                ArticleProductBean proList = (ArticleProductBean) response;
                onArticleLoaded(ctx, proList);
            }
        });
    }


    /**
     * Returns the picks in the result under "productMap", the same key the screen reads on entry;
     * here it holds a MapIntent wrapping the name-keyed map instead of a joined string.
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MapIntent mapIntent = new MapIntent();
            mapIntent.setMap(selectedProducts);
            Intent intent = new Intent();
            intent.putExtra("productMap", mapIntent);
            setResult(RESULT_OK, intent);
            finish();
        }
    };
}
