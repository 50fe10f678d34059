/*
 * Red-envelope dialog that shows an unopened envelope, asks the server to record the opening, then
 * plays a Lottie animation that reveals the cash amount. Callers must call setData before the
 * dialog is created, because onDialogCreated reads envelope without a null check. A tap on the
 * unopened image calls openRedenvelope, guarded by canOpen against repeats. A success plays the
 * animation, whose listener fades in the result texts, and then sends an analytics event and the
 * listener callback. A sourceType of 1, meaning sign-in, leaves the copy text unset and turns off
 * the rules link.
 */
package com.garrolia.dkw.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.Srcdenvelope;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.SensorsEventTracker;

import org.json.JSONObject;

public class RedenvelopeDialog extends BaseDialog {

    private OnRedenvelopeListener listener;
    private Srcdenvelope envelope;
    private Context context;
    private String pageSource = "";
    private LottieAnimationView animationView;
    private TextView contentText;
    private TextView moneyText;
    private TextView congratulationsText;
    private TextView rulesText;
    private ImageView closeButton;
    private ImageView unopenImage;
    private int sourceType = 0; //红包类型 0：发帖获取红包 1：签到红包 2：商户领取红包
    private boolean canOpen = true;  //防止未拆红包重复点击

    /**
     * Registers the callback for an opened envelope or a tap on the close button; null is allowed,
     * and every call site checks for it.
     */
    public void SetOnDialogClickListener(OnRedenvelopeListener listener) {
        this.listener = listener;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.resdenvelope_dialog_layout;
    }

    /**
     * 设置弹窗数据
     * @param context     上下文
     * @param pageSource 来源页面
     * @param isSignin 红包类型，1 为签到
     * @param envelope     红包
     */
    public void setData(Context context, String pageSource,int isSignin, Srcdenvelope envelope) {
        this.context = context;
        // isSignin is stored as sourceType; the code treats 1 as sign-in, and 0 and 2 differ only
        // in the analytics page name.
        this.sourceType = isSignin;
        this.pageSource= pageSource;
        this.envelope = envelope;
    }

    @Override
    protected void onDialogCreated(View view, AlertDialog dialog) {
        animationView = (LottieAnimationView) view.findViewById(R.id.predenveloper_lt_anim);
        contentText = (TextView) view.findViewById(R.id.resdevelope_content);
        moneyText = (TextView) view.findViewById(R.id.resdevelope_money);
        congratulationsText = (TextView) view.findViewById(R.id.congradulations);
        rulesText = (TextView) view.findViewById(R.id.resdevelope_rules);
        closeButton = (ImageView) view.findViewById(R.id.redenveloper_btn_close);
        unopenImage = (ImageView) view.findViewById(R.id.resdenvelope_unopen);
        unopenImage.getLayoutParams();

        // Underlines the rules text through the paint flags; anti-aliasing is set afterwards
        // because setFlags replaces the whole flag set.
        rulesText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        rulesText.getPaint().setAntiAlias(true);
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Hides the closed envelope and the copy text as the opening animation starts.
                unopenImage.setVisibility(View.INVISIBLE);
                contentText.setAlpha(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Result views are revealed only when the animation ends; for sign-in envelopes
                // the rules text keeps the alpha it has in the layout.
                congratulationsText.setAlpha(1);
                moneyText.setAlpha(1);
                if (sourceType!=1)
                    rulesText.setAlpha(1);
                closeButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Sign-in envelopes keep the copy text that the layout defines.
        if (1 != sourceType) {
            contentText.setText(envelope.getCopyWriting());
        }
        // Example: a money value of 5 shows "5元现金红包".
        moneyText.setText( envelope.getMoney() + "元现金红包");
    }


    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted to
            // the content.
            dialog.getWindow().setLayout(-1, -2);


        }


    }

    @OnClick({R.id.redenveloper_btn_close, R.id.resdenvelope_unopen,R.id.resdevelope_rules,R.id.predenveloper_lt_anim})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.redenveloper_btn_close:
                if (listener != null)
                    listener.onRedenvelopeClosed();

                dismiss();

                break;
            case R.id.resdenvelope_unopen:
                // canOpen is cleared before the request so repeat taps during the request do
                // nothing; only the error handlers set it back.
                if (canOpen) {
                    canOpen = false;
                    openRedenvelope(envelope.getRedId());
                }
                break;

            case R.id.resdevelope_rules:

                // The rules link opens only for envelopes that are not sign-in and have a
                // non-empty URL.
                if (sourceType!=1&&envelope.getRedUrl()!=null&&!"".equals(envelope.getRedUrl())){
                    AppUtils.openUrl(context,envelope.getRedUrl());
                }

                break;

            // Clicks on the animation view land here and do nothing.
            default:
                break;
        }
    }

    private void openRedenvelope(String redId) {
        // Uses getActivity() as the request context, not the context passed to setData.
        ApiRequests2.recordRedPacket(getActivity(), redId, new ResponseCallback<JSONObject>() {
            public void onOpenSucceed(Context context, JSONObject data) {
                // The animation plays on any server success, even with null data; tracking and the
                // opened callback need non-null data.
                animationView.playAnimation();

                // Stays false after a server success, even when data is null. After an error the
                // envelope can be opened again.
                canOpen = false;
                if (data != null) {
                    String pageName="";
                    // Analytics page name: sourceType 0, 1 and 2 map to fixed labels, and any
                    // other value sends an empty name.
                    switch (sourceType){
                        case 0:
                            pageName="发帖";
                            break;
                        case 1:
                            pageName="签到";
                            break;
                        case 2:
                            pageName=" 商户详情";
                            break;
                        default:

                            break;
                    }
                    //埋点
                    SensorsEventTracker.trackRedPacketClick(pageSource,pageName,envelope.getMoney(),true);
                    if (listener != null) {
                        listener.onRedenvelopeOpened();
                    }
                }

            }

            @Override
            public void onError(Context context, String s) {
                // Re-enables opening so the user can tap again after a failure.
                canOpen = true;
                ToastUtil.showPrimary(s);
                String pageName = "";
                switch (sourceType){
                    case 0:
                        pageName="发帖";
                        break;
                    case 1:
                        pageName="签到";
                        break;
                    case 2:
                        pageName=" 商户详情";
                        break;
                    default:

                        break;
                }
                //埋点
                SensorsEventTracker.trackRedPacketClick(pageSource,pageName,envelope.getMoney(),false);
            }

            @Override
            public void onFinished(Context context) {

            }


            @Override
            public void onError(String error) {
                // This onError overload also resets canOpen before delegating to the base
                // handling.
                canOpen = true;
                super.onError(error);
            }


            @Override
            public void onSucceed(Context context, JSONObject o) {
                onOpenSucceed(context, (JSONObject) o);
            }
        });
    }


    /**
     * onRedenvelopeOpened fires after a successful open that returns data; onRedenvelopeClosed
     * fires before the dialog dismisses on the close button.
     */
    public interface OnRedenvelopeListener {
        public void onRedenvelopeOpened();
        public void onRedenvelopeClosed();

    }

}
