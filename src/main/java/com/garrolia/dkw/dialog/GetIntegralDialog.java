/*
 * Shows a points-reward popup filled from a GetIntegralBean. Callers must hand over the bean and a
 * Context through setData before the dialog is created, because onDialogCreated reads the bean to
 * fill the point and message texts. The close and detail views both route to onViewClick, which
 * may open the bean's URL, notifies the optional DialogClickListener and then dismisses. onStart
 * stretches the window to full width.
 */
package com.garrolia.dkw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.duofan.hbg.R;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.TextViewUtils;

public class GetIntegralDialog extends BaseDialog {


    private TextView pointView;
    private TextView messageView;
    private ImageView closeView;

    private DialogClickListener listener;

    private GetIntegralBean bean;
    private Context context;

    public void SetOnDialogClickListener(DialogClickListener listener) {
        this.listener = listener;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.getintegral_dialog_layout_new3;
    }


    public void setData(Context context, GetIntegralBean bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    protected void onDialogCreated(View view, AlertDialog alertDialog) {
        pointView = (TextView) view.findViewById(R.id.getintegral_dialog_tv_int);
        messageView = (TextView) view.findViewById(R.id.getintegral_dialog_tv_message);
        closeView = (ImageView) view.findViewById(R.id.getintegral_img_close);

        // Builds the text as "+" followed by the point value, so a point of 5 shows "+5"; setData
        // must have supplied a non-null bean before this runs.
        TextViewUtils.setTextOrHide(pointView, "+" + bean.getPoint());
        TextViewUtils.setTextOrHide(messageView, bean.getMessages());

    }

    @OnClick({R.id.getintegral_tv_detail, R.id.getintegral_img_close})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.getintegral_img_close:
                if (listener != null) {
                    listener.onAction();
                }
                break;

            case R.id.getintegral_tv_detail:
                // The URL opens only when it is non-null and the bean's type is not 1; the
                // listener is notified and the dialog dismissed in every case.
                if (bean.getUrl() != null) {
                    if(bean.getmType() != 1){
                        AppUtils.openUrl(context, bean.getUrl());
                    }
                }
                if (listener != null) {
                    listener.onAction();
                }

                break;
            // A click from any other view returns before dismiss, leaving the dialog open.
            default:
                return;
        }
        this.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialogWindow = getDialog();
        if (dialogWindow != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Makes the window span the screen width while its height follows the content.
            dialogWindow.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 向外提供的对话框接口
     */
    public interface DialogClickListener {
        void onAction();
    }

    public void showDialog(FragmentManager fm) {
        show(fm);
    }
}
