/*
 * Shows a drop-down filter popup with two tag groups and an All button, and reports the chosen
 * labels as comma-joined strings. Tapping a tag in either group rebuilds that group's label string
 * from its checked indices; a tap in the second group also cancels the All state. The All button
 * switches between marking every second-group tag checked and clearing them, but only while none
 * is checked on its own. Reset clears both groups and both strings. Confirm closes the popup,
 * expands the All state into every second-group label, then tracks both strings and forwards them
 * to the listener.
 */
package com.garrolia.dkw.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.loancenter.listener.ScreenSelectListener;
import com.garrolia.dkw.entity.PopLabelBean;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.widget.FlowlayoutTags;

import java.util.ArrayList;
import java.util.List;

public class LoanProductScreenPopupWindow extends PopupWindow {

    private Context context;
    private View maskView;
    private FlowlayoutTags defaultTagsLayout, haveTagsLayout;
    private TextView allTagView, resetView, confirmView;
    private List<PopLabelBean.ProductTagBean> defaultTags, haveTags;
    private ScreenSelectListener selectListener;

    /**
     * Comma-joined labelName values of the checked tags in each group; the default group's string
     * is null when nothing is checked.
     */
    private String selectedDefaultLabels, selectedHaveLabels;
    /**
     * Eight values, an x and a y radius for each of the four corners, all set to 3 dp in the
     * constructor.
     */
    private float[] cornerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * selectAllFlag means the confirmed result should hold every second-group tag; allButtonActive
     * tracks whether the All button is currently switched on.
     */
    private boolean selectAllFlag = false, allButtonActive;
    private int strokeWidth;

    public LoanProductScreenPopupWindow(Context context) {
        this.context = context;
        View contentView = View.inflate(context, R.layout.pop_loan_product_screen, null);
        defaultTagsLayout = contentView.findViewById(R.id.fl_default);
        haveTagsLayout = contentView.findViewById(R.id.fl_have);
        allTagView = contentView.findViewById(R.id.tv_tags_all);
        resetView = contentView.findViewById(R.id.tv_reset);
        confirmView = contentView.findViewById(R.id.tv_confirm);
        maskView = contentView.findViewById(R.id.view);
        maskView.getBackground().setAlpha(100);
        // These radii and the stroke width below must be set before setAllTagSelected builds the
        // All button's border from them.
        for (int i = 0; i < cornerRadii.length; i++) {
            cornerRadii[i] = ClickUtil.dpToPx(context, 3);
        }
        strokeWidth = ClickUtil.dpToPx(context, 0.5f);
        // The All button starts with its selected styling, although selectAllFlag starts false.
        setAllTagSelected();

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        setOutsideTouchable(true);
        setFocusable(true);
        setContentView(contentView);
        setOutsideTouchable(true);
        bindListeners();
    }

    private void bindListeners() {
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });

        defaultTagsLayout.setOnTagClickListener(new FlowlayoutTags.OnTagClickListener() {
            @Override
            public void onTagClick(String tagIndex) {
                ArrayList<Integer> indexList = defaultTagsLayout.getCheckedTagsIndexArrayList();
                // With no tag list or no checked indices, the previous label string is kept.
                if (defaultTags == null || indexList == null) {
                    return;
                }
                String labels = "";
                // Joins the names in checked-index order, with a comma between each and none after
                // the last. For example, checked indices [0, 2] over names A, B, C give "A,C".
                for (int i = 0; i < indexList.size(); i++) {
                    if (indexList.size() == 1 || i == indexList.size() - 1) {
                        labels = labels + defaultTags.get(indexList.get(i)).labelName;
                    } else {
                        labels = labels + defaultTags.get(indexList.get(i)).labelName + ",";
                    }
                }
                // An empty result becomes null, so the listener receives no default filter.
                selectedDefaultLabels = labels.length() == 0 ? null : labels;
            }
        });
        haveTagsLayout.setOnTagClickListener(new FlowlayoutTags.OnTagClickListener() {
            @Override
            public void onTagClick(String tagIndex) {
                ArrayList<Integer> indexList = haveTagsLayout.getCheckedTagsIndexArrayList();
                if (haveTags == null || indexList == null) {
                    return;
                }
                // Any single tap in this group leaves the All state: the button is switched off,
                // and if the All selection was on, its highlight is removed.
                allButtonActive = false;
                if (selectAllFlag) {
                    selectAllFlag = false;
                    setAllTagUnselected();
                }

                String labels = "";
                for (int i = 0; i < indexList.size(); i++) {
                    if (indexList.size() == 1 || i == indexList.size() - 1) {
                        labels = labels + haveTags.get(indexList.get(i)).labelName;
                    } else {
                        labels = labels + haveTags.get(indexList.get(i)).labelName + ",";
                    }
                }
                // Unlike the default group, an empty selection stays an empty string here rather
                // than null.
                selectedHaveLabels = labels;
            }
        });

        allTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Integer> list = haveTagsLayout.getCheckedTagsIndexArrayList();
                // The All button does nothing while any second-group tag is checked on its own.
                if (list != null && list.size() > 0) {
                    return;
                }
                // Both branches below set this value again before it is read.
                selectAllFlag = true;//点击全部时，表示选择全部
                // The first tap turns All on and shows every tag checked; the next tap turns it
                // off and unchecks them all. In both cases the label string is cleared, because
                // Confirm rebuilds it from the whole list when All is on.
                if (!allButtonActive) {
                    allButtonActive = true;
                    selectAllFlag = true;
                    setAllTagSelected();
                    haveTagsLayout.setTagsAllCheckedColorAnimal(false);
                } else {
                    allButtonActive = false;
                    selectAllFlag = false;
                    setAllTagUnselected();
                    haveTagsLayout.setTagsUncheckedColorAnimal(false);
                }
                selectedHaveLabels = null;
            }
        });
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset restores the All button's selected styling but leaves allButtonActive
                // unchanged; it unchecks both groups and clears both label strings.
                selectAllFlag = false;
                setAllTagSelected();
                selectedDefaultLabels = null;
                selectedHaveLabels = null;
                defaultTagsLayout.setTagsUncheckedColorAnimal(false);
                haveTagsLayout.setTagsUncheckedColorAnimal(false);
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择全部时，拼接所有标签
                if (selectAllFlag && haveTags != null) {
                    // When All is on, every second-group name is joined with a comma after each,
                    // including the last, so names A and B give "A,B,". This replaces any earlier
                    // selectedHaveLabels.
                    String labels = "";
                    for (PopLabelBean.ProductTagBean productTagBean : haveTags) {
                        labels += productTagBean.labelName + ",";
                    }
                    selectedHaveLabels = labels;
                }

                // The popup closes before the listener runs; tracking and the callback happen only
                // when a listener is present.
                dismissPopup();
                if (selectListener != null) {
                    Analytics.ClickTracker.trackClick(context, selectedDefaultLabels, selectedHaveLabels);
                    selectListener.onScreenSelected(selectedDefaultLabels, selectedHaveLabels);
                }
            }
        });

    }

    /**
     * 设置全部按钮为未选中状态
     */
    private void setAllTagUnselected() {
        allTagView.setTextColor(context.getResources().getColor(R.color.color_323232));
        allTagView.setBackground(context.getResources().getDrawable(R.drawable.shape_rectcorner_color_d8d8d8));
    }

    /**
     * 设置全部按钮为选中状态
     */
    private void setAllTagSelected() {
        allTagView.setTextColor(context.getResources().getColor(R.color.color_356BFE));
        // A new drawable with 3 dp corners and a 0.5 dp opaque border in colour 0xff356bfe is
        // built on each call.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(cornerRadii);
        drawable.setStroke(strokeWidth, 0xff356bfe);
        allTagView.setBackground(drawable);
    }

    public void dismissPopup() {
        this.dismiss();
    }

    @Override
    public void showAsDropDown(View parent) {
        //兼容7.0
        if (Build.VERSION.SDK_INT >= 24) {
            // The height becomes the screen height minus the anchor's visible bottom edge, so the
            // popup fills exactly the space below the anchor.
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            int h = parent.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(parent);
    }

}
