/*
 * Home tab list fragment whose data for each page comes from one chain of three requests. Pop-up
 * entries go to the activity view, a style request follows, and only the home list result becomes
 * the page's items. Item clicks set guideNeeded, and the next onResume shows a browse-guide dialog
 * unless a stored preference says it was already seen. The adapter mixes several row delegates,
 * and the footer view made in createLoadMoreView is handed to each home-list request.
 */
package com.garrolia.dkw.views.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.duofan.hbg.R;
import com.garrolia.core.base.BaseMixAdapter;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.dkw.activity.MainActivity;
import com.garrolia.dkw.activity.base.BaseListFragment;
import com.garrolia.dkw.adapter.home.HomeBannerAdapter;
import com.garrolia.dkw.adapter.home.HomeCardAdapter;
import com.garrolia.dkw.adapter.home.HomeCateAdapter;
import com.garrolia.dkw.adapter.home.HomeCountDownAdapter;
import com.garrolia.dkw.adapter.home.HomePlatformAdapter;
import com.garrolia.dkw.adapter.home.ProductLoanAdapter;
import com.garrolia.dkw.adapter.home.RollAdapter;
import com.garrolia.dkw.adapter.home.StatusBarAdapter;
import com.garrolia.dkw.adapter.LoanListItemClickListener;
import com.garrolia.dkw.dialog.HomeBrowseGuideDialog;
import com.garrolia.dkw.entity.PopWindowEntity;
import com.garrolia.dkw.https.HomeRepository;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.views.HomeActivityView;
import com.garrolia.dkw.widget.LoadMoreEndView;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

public class HomeNewFragment extends BaseListFragment<Object> {

    /**
     * Stays false until any list item is clicked; nothing here clears it, so after the first click
     * every resume checks the stored flag again.
     */
    private boolean guideNeeded;

    /**
     * Bound optionally, so it stays null when the inflated layout has no view with this id.
     */
    @Nullable
    @BindView(R.id.home_loan_hav)
    HomeActivityView mHomeActivityView;

    /**
     * Assigned only in createLoadMoreView; createObservable passes whatever this field holds when
     * it builds the chain.
     */
    private LoadMoreEndView loadMoreView;

    private void showBrowseGuide() {
        // Reads the flag with false as the default, so the guide shows until true is stored under
        // this key; nothing in this class writes it.
        boolean showedGuideMine = SPUtils.getInstance().getBoolean("showed_guide_mine",false);
        if (!showedGuideMine) {
            HomeBrowseGuideDialog dialog = HomeBrowseGuideDialog.newInstance(1);
            dialog.show(getChildFragmentManager());
        }
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment_new_home, container, false);
    }

    @Override
    protected Observable<List<Object>> createObservable(final int page) {
        // Every page, including later ones, requests pop windows and styles again before the list.
        return HomeRepository.fetchPopWindows()
                .flatMap(new Function<List<PopWindowEntity>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(List<PopWindowEntity> entities) throws Exception {
                        // Runs inside the operator chain, so the pop-up view is updated before the
                        // list request is made.
                        mHomeActivityView.setDatas(entities, HomeActivityView.homePageTag);
                        return HomeRepository.fetchStyles();
                    }
                })
                .flatMap(new Function<Object, ObservableSource<List<Object>>>() {
                    @Override
                    public ObservableSource<List<Object>> apply(Object o) throws Exception {
                        // The styles result arriving as o is ignored; this step only waits for it
                        // before requesting the page.
                        return HomeRepository.fetchHomeList(page, loadMoreView);
                    }

                });

    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the footer's end view are handled; other child clicks are ignored.
                if (view.getId() == R.id.load_more_load_end_view) {
                    SensorsEventTracker.trackMoreProductClick();
                    // Switches to tab index 1 only when the host is MainActivity; in any other
                    // host the click is tracked and nothing else happens.
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).selectTab(1);
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new LoanListItemClickListener(1) {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Calls the parent listener first, so its own click handling runs before the flag
                // is set.
                super.onItemClick(adapter, view, position);
                guideNeeded = true;
            }
        });
    }

    @Override
    public LoadMoreView createLoadMoreView() {
        loadMoreView = new LoadMoreEndView();
        return loadMoreView;
    }

    @Override
    public BaseQuickAdapter<Object, ViewHolder> createAdapter() {
        // All rows share one Object-typed list, so a single mixed adapter holds a delegate for
        // each kind of row.
        BaseMixAdapter baseMixAdapter = new BaseMixAdapter();
        baseMixAdapter.addDelegate(new StatusBarAdapter());
        baseMixAdapter.addDelegate(new HomeCountDownAdapter());
        baseMixAdapter.addDelegate(new RollAdapter());
        baseMixAdapter.addDelegate(new HomeCateAdapter());
        baseMixAdapter.addDelegate(new HomeBannerAdapter());
        baseMixAdapter.addDelegate(new HomeCardAdapter());
        baseMixAdapter.addDelegate(new HomePlatformAdapter());
        baseMixAdapter.addDelegate(new ProductLoanAdapter(1));
        return baseMixAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (guideNeeded) {
            showBrowseGuide();
        }
    }
}
