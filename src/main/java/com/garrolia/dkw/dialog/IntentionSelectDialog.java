/*
 * Shows a bottom sheet where the user picks one product tag from a non-cyclic wheel and then
 * confirms or cancels. The constructor stores the tag list and title, then calls setupWindow,
 * which sizes and pins the window, inflates and binds the layout, and feeds the wheel the tag
 * names from AppUtils.getLabelNames. confirm hands the tag at the wheel's current position to the
 * optional listener before dismissing; cancel only dismisses.
 */
package com.garrolia.dkw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.PopLabelBean;
import com.garrolia.dkw.util.AppUtils;

import java.util.List;

public class IntentionSelectDialog extends Dialog {
    @BindView(R.id.bottom_show_dialog_data)
    WheelView mWheelView;
    @BindView(R.id.bottom_show_top_title)
    TextView mTvTitle;
    private List<PopLabelBean.ProductTagBean> items;
    private String title;
    public IntentionSelectDialog(@NonNull Context context, List<PopLabelBean.ProductTagBean> items, String title) {
        super(context, R.style.BottomDialogStyle);
        this.items = items;
        this.title = title;
        // Called last so items and title are already assigned when setupWindow reads them.
        setupWindow();
    }
    private OnLabelSelectListener listener;
    private void setupWindow() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_intention_bottom_show, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        mWheelView.setCyclic(false);
        mWheelView.setLineSpacingMultiplier(2);
        mWheelView.setGravity(Gravity.CENTER);
        mWheelView.setTextSize(18);
        mWheelView.setAdapter(new ArrayWheelAdapter<>(AppUtils.getLabelNames(items)));
        mTvTitle.setText(title);
    }
    public void setListener(OnLabelSelectListener listener) {
        this.listener = listener;
    }
    /**
     * Overrides Dialog.cancel, so any call to cancel on this dialog, including one from the cancel
     * view, just dismisses it.
     */
    @Override
    @OnClick(R.id.bottom_show_top_cancel)
    public void cancel() {
        dismiss();
    }
    @OnClick(R.id.bottom_show_top_ok)
    public void confirm() {
        if (listener != null) {
            // The wheel index maps straight into items, so this relies on getLabelNames giving one
            // name per tag in the same order.
            listener.onItemSelected(items.get(mWheelView.getCurrentItem()));
        }
        dismiss();
    }
    public interface OnLabelSelectListener {
        void onItemSelected(PopLabelBean.ProductTagBean text);
    }
}
