/*
 * Builds and configures the app's dialogs: bottom sheets for post actions and sharing, loading and
 * upload-progress indicators, a campaign pop-up, a paged pop-up window, a download progress dialog
 * and a feedback form. Most methods inflate a layout and wire click listeners that report to a
 * caller-supplied listener interface or to a share or tracking helper. They then size the window
 * through WindowManager.LayoutParams and either return the dialog for the caller to show or show
 * it themselves. A few dialogs are kept in static fields so that later calls can update or dismiss
 * them: loadingDialog, commonDialog, uploadDialog with its progress views, and popupDialog with
 * popViewPager. The feedback form keeps its label and word-count state in static fields that its
 * tag and text listeners both read.
 */
package com.garrolia.dkw.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.ToggleEnableButton;
import com.app.commonlibrary.views.progress.UpdateProgressBar;
import com.app.commonlibrary.views.taskcompletedview.TasksCompletedView;
import com.app.commonlibrary.views.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.adapter.EvaluatingIssueAdapter;
import com.garrolia.dkw.entity.HomePagePoppupWindowEntity;
import com.garrolia.dkw.entity.LikeBean;
import com.garrolia.dkw.entity.PopWindowEntity;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.ActivityResultUtil;
import com.garrolia.dkw.util.ClickTracker;
import com.garrolia.dkw.util.download.DownloadManager;
import com.garrolia.dkw.util.EventMessage;
import com.garrolia.dkw.views.LoadingErrorCallback;
import com.garrolia.dkw.views.ScaleInTransformer;
import com.garrolia.dkw.widget.LoadingDialogUtil;
import com.garrolia.dkw.widget.NoContainsEmojiEditText;
import com.garrolia.dkw.widget.flowtag.FlowTagLayout;
import com.garrolia.dkw.widget.flowtag.TagSelectListener;
import com.umeng.socialize.UMShareListener;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so a dialog held in a field outlives the call that built it and is
 * shared by every caller in the process.
 */
public class DialogHelper {

    /**
     * Set only by showLayoutDialogWithContext and cleared by dismissLoadingDialog; the dialog
     * returned by showLoadingDialog is never stored here, so dismissLoadingDialog cannot close
     * that one.
     */
    private static Dialog loadingDialog;
    /**
     * Labels chosen in the feedback form, each followed by a semicolon (for example "A;B;"); sent
     * as feedbackLabel by submitFeedback and reset to an empty string when the form is dismissed.
     */
    private static String selectedLabels;
    /**
     * True when the last tag selection in the feedback form was non-empty; ORed with
     * hasEnoughWords to decide whether submit is enabled.
     */
    private static boolean hasSelectedLabel;
    /**
     * True when the feedback text has at least five characters; updated on every text change and
     * never reset on dismiss.
     */
    private static boolean hasEnoughWords;
    /**
     * The current paged pop-up; showPopWindowDialog returns early while this one is showing, so at
     * most one pop-up is visible at a time.
     */
    public static Dialog popupDialog;
    private static String defaultFlag = "1";
    /**
     * Pager of the most recently built pop-up; it is replaced each time showPopWindowDialog gets
     * past its showing check.
     */
    public static ViewPager popViewPager;
    /**
     * Written by showLayoutDialog, which overwrites it on each call, so dismissCommonDialog
     * reaches only the latest such dialog.
     */
    private static Dialog commonDialog;
    /**
     * At most one upload dialog is tracked; showUploadProgressDialog dismisses the previous one
     * before creating a new one.
     */
    private static Dialog uploadDialog;
    /**
     * These two views belong to the current upload dialog and are what updateUploadProgress writes
     * into, so they are replaced together with uploadDialog.
     */
    private static TasksCompletedView uploadProgressView;
    private static TextView uploadProgressText;


    /**
     * Returns the dialog without showing it, or null when the activity is null or finishing, so
     * the caller must null-check before calling show(). bean.isAttention must be non-null because
     * equals is called on it; any value other than "1" or "2" (and any isEnshrine other than 1 or
     * 0) leaves the layout's default icon and text.
     */
    public static Dialog showBbsActionDialog(Activity mContext, PostListBean.DataBean bean, String title, String content
            , BbsActionListener listener) {
        if (mContext == null) {
            return null;
        }
        if (mContext.isFinishing()) {
            return null;
        }
        // Declared final because every click listener below captures it to dismiss the sheet after
        // handling a tap.
        final Dialog dialog = new Dialog(mContext, R.style.alert_dialog);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_bbs_action, null);

        ImageView attentionImg = (ImageView) v.findViewById(R.id.iv_attention);
        TextView attentionTv = (TextView) v.findViewById(R.id.tv_attention);
        ImageView storeImg = (ImageView) v.findViewById(R.id.iv_store);
        TextView storeTv = (TextView) v.findViewById(R.id.tv_store);
        TextView shareWxTv = (TextView) v.findViewById(R.id.share_wx_platform_tv);
        TextView shareWxCircleTv = (TextView) v.findViewById(R.id.share_wx_circle_platform_tv);
        TextView shareQQTv = (TextView) v.findViewById(R.id.share_qq_platform_tv);
        TextView shareQZoneTv = (TextView) v.findViewById(R.id.share_qq_zone_platform_tv);
        // Initial attention row: "1" shows the filled icon, "2" the empty one; the store row below
        // uses isEnshrine 1 for filled and 0 for empty.
        if (bean.isAttention.equals("1")) {
            attentionImg.setImageResource(R.drawable.ic_attention);
            attentionTv.setText("已关注");
        } else if (bean.isAttention.equals("2")) {
            attentionImg.setImageResource(R.drawable.ic_un_attention);
            attentionTv.setText("关注");
        }
        if (bean.isEnshrine==1) {
            storeImg.setImageResource(R.drawable.ic_store);
            storeTv.setText("已收藏");
        } else if (bean.isEnshrine==0) {
            storeImg.setImageResource(R.drawable.ic_un_store);
            storeTv.setText("收藏");
        }
        // Each share tile records a tracking event, passes its type string ("weixin",
        // "weixin_circle", "qq" or "qzone") to listener.onShareClick and closes the sheet; the
        // same type strings are passed to ActivityResultUtil.share elsewhere in this class.
        shareWxTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsEventTracker.trackShequShareClick("微信", "社区主页");
                listener.onShareClick("weixin");
                dialog.dismiss();
            }
        });
        shareWxCircleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsEventTracker.trackShequShareClick("朋友圈", "社区主页");
                listener.onShareClick("weixin_circle");
                dialog.dismiss();
            }
        });
        shareQQTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsEventTracker.trackShequShareClick("QQ", "社区主页");
                listener.onShareClick("qq");
                dialog.dismiss();
            }
        });
        shareQZoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsEventTracker.trackShequShareClick("QQ空间", "社区主页");
                listener.onShareClick("qzone");
                dialog.dismiss();
            }
        });
        // Redraws the attention row in the state opposite to bean.isAttention before calling
        // onAttentionClick; the bean itself is not changed here, and the sheet closes right after,
        // so updating the bean is left to the listener.
        v.findViewById(R.id.ll_attention).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                if (bean.isAttention.equals("2")) {
                    attentionImg.setImageResource(R.drawable.ic_attention);
                    attentionTv.setText("已关注");
                } else if (bean.isAttention.equals("1")) {
                    attentionImg.setImageResource(R.drawable.ic_un_attention);
                    attentionTv.setText("关注");
                }
                listener.onAttentionClick();
                dialog.dismiss();
            }
        });
        // Redraws the store row from the current bean.isEnshrine, then calls onStoreClick and
        // closes the sheet; as with attention, the bean is not modified here.
        v.findViewById(R.id.ll_store).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                if (bean.isEnshrine==1) {
                    storeImg.setImageResource(R.drawable.ic_store);
                    storeTv.setText("已收藏");
                } else if (bean.isEnshrine==0) {
                    storeImg.setImageResource(R.drawable.ic_un_store);
                    storeTv.setText("收藏");
                }
                listener.onStoreClick();
                dialog.dismiss();
            }
        });
        // Report has no local state to update; it only forwards to the listener and closes.
        v.findViewById(R.id.ll_report).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                listener.onReportClick();
                dialog.dismiss();
            }
        });
        //关闭dialog
        v.findViewById(R.id.dismiss_tv).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                dialog.dismiss();
            }
        });

        // Content must be set before the window attributes are read, since the window's layout is
        // tied to its content.
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Full width, content height and bottom gravity make the dialog a bottom sheet; dimAmount
        // 0.5 only takes effect because FLAG_DIM_BEHIND is added next.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Back press and taps outside both close the sheet without calling any listener method.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;

    }

    /**
     * Returns a new, unshown dialog that is not stored in any field, so the caller must keep the
     * reference to dismiss it. frame_loading must be an AnimationDrawable, or the cast throws
     * ClassCastException; the animation is started before the dialog is ever shown.
     */
    public static Dialog showLoadingDialog(Context context) {
        final Dialog dialog = new Dialog(context,  R.style.dialog_2_button);
        View v = LayoutInflater.from(context).inflate(R.layout.common_loading, null);
        ImageView loadingImg = (ImageView) v.findViewById(R.id.iv_loading);
        loadingImg.setImageResource(R.drawable.frame_loading);
        AnimationDrawable drawable = (AnimationDrawable) loadingImg.getDrawable();
        drawable.start();
        ViewGroup.LayoutParams par = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(par);
        dialog.setContentView(v);
        // Neither back press nor outside taps close it; only an explicit dismiss() does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Returns an unshown dialog that is not cancelable, so the close button (via
     * listener.onLinkDismiss) is the only exit unless the listener dismisses elsewhere. The
     * redirect button gets a handler only when both linkUrl and title are non-empty; otherwise
     * tapping it does nothing.
     */
    public static Dialog showCampaignDialog(Context context, HomePagePoppupWindowEntity data, LinkListener listener) {
        final Dialog dialog = new Dialog(context,  R.style.redpackage);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_campaign, null);
        ViewGroup.LayoutParams par = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(par);
        ImageView productIconIv = (ImageView) v.findViewById(R.id.product_icon);
        TextView productTitleTv = (TextView) v.findViewById(R.id.product_title);
        TextView productMessageTv = (TextView) v.findViewById(R.id.product_message);
        Button closeButton = (Button) v.findViewById(R.id.btn_close);
        Button redirectButton = (Button) v.findViewById(R.id.btn_redirect);
        // Empty fields leave the layout's default title and image in place.
        if (!TextUtils.isEmpty(data.title)) {
            productTitleTv.setText(data.title);
        }
        if (!TextUtils.isEmpty(data.productImg)) {
            ImageLoader.loadResizedImage(data.productImg, productIconIv, R.drawable.itembg_defalut);
            productMessageTv.setText(data.content);
        }
        // The Java literal "\\n" is the two characters backslash and n, so literal escape
        // sequences are removed rather than line breaks: text `a\nb` becomes "ab". This runs after
        // the image branch and overrides the raw content set there.
        if (!TextUtils.isEmpty(data.content)) {
            productMessageTv.setText(data.content.replace("\\n", ""));
        }
        if (!TextUtils.isEmpty(data.productImg)) {
            data.productImg.startsWith("http");
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is handed to the listener, which decides when to dismiss it.
                listener.onLinkDismiss(dialog);
            }
        });
        if (!TextUtils.isEmpty(data.linkUrl) && !TextUtils.isEmpty(data.title)) {
            redirectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // data.linkUrl and data.title are read at click time from the same entity that
                    // passed the emptiness check above.
                    listener.onLinkClick(dialog, data.linkUrl, data.title);
                }
            });
        }
        dialog.setContentView(v);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Callbacks for showBbsActionDialog; the sheet dismisses itself after each of them, so
     * implementations need not close it.
     */
    public interface BbsActionListener {
        public void onShareClick(String type);
        public void onAttentionClick();
        public void onStoreClick();
        public void onReportClick();
    }

    /**
     * Both callbacks receive the dialog so the implementation can dismiss it; showCampaignDialog
     * never dismisses it on its own.
     */
    public interface LinkListener {
        public void onLinkClick(Dialog dialog, String url, String title);
        public void onLinkDismiss(Dialog dialog);
    }

    /**
     * Returns an unshown, cancelable dialog. listener.onConfirm is called from the dismiss
     * listener, so a back press and an outside tap reach it; the confirm button removes that
     * listener first and calls onConfirm directly after dismiss().
     */
    public static Dialog showWeihuDialog(Context context, ConfirmListener listener) {
        final Dialog dialog = new Dialog(context,  R.style.redpackage);
        View v = LayoutInflater.from(context).inflate(R.layout.bbs_weihu_dialog, null);
        TextView confirm = (TextView) v.findViewById(R.id.tv_confirm);
        ViewGroup.LayoutParams par = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(par);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onConfirm();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setOnDismissListener(null);
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        return dialog;
    }

    /**
     * Single callback used by showWeihuDialog when its dialog goes away.
     */
    public interface ConfirmListener {
        public void onConfirm();
    }

    /**
     * Returns an unshown, cancelable dialog. The switch listener is attached before setChecked, so
     * the initial state restored from preferences fires onCalendarToggled during construction
     * whenever it differs from the switch's checked state in the layout.
     */
    public static Dialog showProductPreviewDialog(Context context, PreviewListener listener) {
        final Dialog dialog = new Dialog(context,  R.style.redpackage);
        View v = LayoutInflater.from(context).inflate(R.layout.product_previw_dialog, null);
        ViewGroup.LayoutParams par = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(par);
        TextView confirm = (TextView) v.findViewById(R.id.tv_confirm);
        Switch sw = (Switch) v.findViewById(R.id.sw_calendar);
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCalendarToggled(isChecked);

            }
        });
        // The preference key is the account id concatenated with "CALENDAR_IS_NOTIFY" (accountId
        // "42" gives "42CALENDAR_IS_NOTIFY"; a null id gives "nullCALENDAR_IS_NOTIFY"); a missing
        // key reads as true.
        if (SpUtils.getBoolean(context, UserSession.UserInfo.accountId + "CALENDAR_IS_NOTIFY", true)) {
            sw.setChecked(true);
        } else {
            sw.setChecked(false);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Confirm passes the dialog to the listener and does not dismiss it here.
               listener.onPreviewConfirm(dialog);
            }
        });

        dialog.setContentView(v);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * onCalendarToggled can fire before the dialog is shown, because of the initial setChecked in
     * showProductPreviewDialog.
     */
    public interface PreviewListener {
        public void onPreviewConfirm(Dialog dialog);
        public void onCalendarToggled(boolean isChecked);
    }

    //展示图片上传的进度指示条
    public static Dialog showUploadProgressDialog(Context context, String content,int progress){
        // Closing the old dialog first keeps uploadDialog and the two progress view fields
        // pointing at the same dialog, which updateUploadProgress relies on. The dialog is
        // returned unshown; back press cancels it but outside taps do not.
        dismissUploadDialog();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_image_upload, null);
        uploadProgressView = (TasksCompletedView) view.findViewById(R.id.progressBar);
        uploadProgressView.setProgress(progress);
        uploadProgressText = (TextView) view.findViewById(R.id.tv_dialog_progress_content);
        // "..." is appended to the given text, so "Compressing" shows as "Compressing..."; null or
        // empty content uses the built-in default message instead.
        uploadProgressText.setText((!TextUtils.isEmpty(content) ? (content+ "...") : ("正在上传" +  "...")));
        uploadDialog = new Dialog(context,  R.style.upload_image_dialog);
        uploadDialog.setContentView(view);
        uploadDialog.setCancelable(true);
        uploadDialog.setCanceledOnTouchOutside(false);
        return uploadDialog;
    }

    /**
     * Unlike most builders here, this one shows the dialog before starting the download, so
     * progress is visible from the first callback; the returned dialog is already showing.
     */
    public static Dialog showDownloadDialog(Context context, String title, String url, String fileName) {
        final Dialog dialog = new Dialog(context,  R.style.redpackage);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_product_download_layout, null);
        ViewGroup.LayoutParams par = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(par);
        TextView messageTv = (TextView) view.findViewById(R.id.download_title);
        messageTv.setText(title + "下载中");
        UpdateProgressBar updateProgressBar = (UpdateProgressBar) view.findViewById(R.id.update_progress);
        TextView tvProgressPercent = (TextView) view.findViewById(R.id.tv_progress_percent);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // fileName is passed as the download's map key, and the same view and dialog references
        // receive every progress callback.
        downloadFile(context, url, fileName, tvProgressPercent, updateProgressBar, dialog);
        return dialog;
    }

    /**
     * Connects DownloadManager callbacks to the dialog's views; onStart does nothing, and both
     * completion and failure simply dismiss the dialog without any further message.
     */
    private static void downloadFile(Context mContext, String url, String mapKey, TextView tvProgressPercent, UpdateProgressBar updateProgressBar, Dialog dialog) {
        DownloadManager.download(mContext, mapKey, url, new DownloadManager.DownloadListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(String mapKey, float progress) {
                tvProgressPercent.setText(mapKey);
                // The float progress is scaled by 100 and truncated to int, so 0.456 becomes 45.
                updateProgressBar.setProgress((int) (progress * 100));
            }

            @Override
            public void onComplete(String mapKey) {
                // Both completion and failure end in dismiss(); the dialog itself does not tell
                // the two outcomes apart.
                dialog.dismiss();
            }

            @Override
            public void onFailed(String mapKey) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Only dismisses and clears the reference when the dialog is showing; a stored dialog that is
     * not showing stays in loadingDialog.
     */
    public static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    /**
     * showUploadProgressDialog must have run first: progress is skipped when the progress view is
     * null, but uploadProgressText is dereferenced unconditionally. index is inserted into the
     * message unchanged.
     */
    public  static  void updateUploadProgress(int progress,int index) {
        if (uploadProgressView!=null) {
            uploadProgressView.setProgress(progress);
        }
        uploadProgressText.setText("正在上传第" + index + "张图片...");
    }

    /**
     * popWindows must be non-empty because entry 0 is read below. The dialog is not shown here
     * directly; it is shown from Glide's onResourceReady once the first entry's image has loaded
     * into the hidden preview view, and a load error posts a dismissal instead. loadCount is
     * forwarded to the click tracking call.
     */
    public static void showPopWindowDialog(final Context context, final List<PopWindowEntity> popWindows, final int loadCount, final PageChangeListener listener) {
        if (popupDialog != null && popupDialog.isShowing()) {
            return;
        }
        popupDialog = new Dialog(context,  R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_activity, null);
        LinearLayout closeLayout = (LinearLayout) view.findViewById(R.id.ll_close);
        LinearLayout pointLayout = (LinearLayout) view.findViewById(R.id.ll_point);
        ImageView preViewIV = (ImageView) view.findViewById(R.id.iv_prestrain);

        // One indicator dot per entry: the first starts selected, every later one gets a 5dp left
        // margin, so dot index equals pager position.
        for (int i = 0; i < popWindows.size(); i++) {
            ImageView img = new ImageView(context);
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                img.setImageResource(R.drawable.dialog_activity_point_selected);
            } else {
                par.leftMargin = ClickUtil.dip2px(context, 5.0F);
                img.setImageResource(R.drawable.dialog_activity_point_normal);
            }
            img.setLayoutParams(par);
            pointLayout.addView(img);
        }
        // INVISIBLE rather than GONE keeps the dot row's space in the layout when there is only
        // one page.
        if (popWindows.size() <= 1) {
            pointLayout.setVisibility(View.INVISIBLE);
        } else {
            pointLayout.setVisibility(View.VISIBLE);
        }

        // 初始化viewpager
        popViewPager = (ViewPager) view.findViewById(R.id.vp_pop_window);
        // Up to three pages on each side of the current one stay instantiated; the 15dp margin
        // separates neighbouring pages for ScaleInTransformer.
        popViewPager.setOffscreenPageLimit(3);
        popViewPager.setPageMargin(ClickUtil.dip2px(context, 15.0F));
        // One page per entry; instantiateItem returns the inflated view itself, which is why
        // isViewFromObject compares identity and destroyItem removes that same view.
        popViewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return popWindows.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(final ViewGroup container, final int position) {
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_home_item, container, false);
                ImageView img = (ImageView) view.findViewById(R.id.iv_picture);
                ImageLoader.loadResizedImage(popWindows.get(position).layImg, img, 0);

                // A logged-out user is sent to the login screen and nothing else happens.
                // Otherwise an entry with an empty layUrl ignores the tap; isProduct == 1 opens
                // the product detail screen, and any other value opens layUrl as a URL; both paths
                // are then tracked with a 1-based position.
                view.setOnClickListener(new LoadingErrorCallback() {
                    @Override
                    protected void onViewClick(View v) {
                        if (!AppUtils.isLoggedIn()) {
                            navigateToLogin(v.getContext(), null);
                            return;
                        } else if (popWindows != null && popWindows.size() > 0 && !TextUtils.isEmpty(popWindows.get(position).layUrl)) {
                            if (popWindows.get(position).isProduct == 1) {
                                String pictype = "弹窗-" + popWindows.get(position).layTopic;
                                SensorsEventTracker.trackCustH5Click(popWindows.get(position).productName, "弹窗", pictype);
                                LoanDetailActivity.start(context, popWindows.get(position).productId, 0
                                        , popWindows.get(position).productName, "", popWindows.get(position).layUrl, "", "");
                            } else {
                                AppUtils.openUrl(v.getContext(), popWindows.get(position).layUrl);
                            }
                            // 神策埋点
                            SensorsEventTracker.trackPopUpClick(popWindows.get(position).layTopic, popWindows.get(position).layUrl
                                    , String.valueOf(position + 1), String.valueOf(loadCount));
                            // A single-page pop-up closes after a click; with more pages the
                            // listener receives the next index, wrapping to 0: with 3 pages,
                            // position 1 gives 2 and position 2 gives 0.
                            if (popWindows.size() < 2) {
                                popupDialog.dismiss();
                            } else {
                                listener.onPageSelected2(popWindows.size() >= (position + 2) ? position + 1 : 0);
                            }
                        }
                    }
                });

                container.addView(view);
                return view;
            }
        });

        popViewPager.setPageTransformer(true, new ScaleInTransformer());
        // Only onPageSelected does work, repainting the dots so that exactly the dot at the new
        // position shows as selected.
        popViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < pointLayout.getChildCount(); i++) {
                    if (i == position) {
                        ((ImageView) pointLayout.getChildAt(i)).setImageResource(R.drawable.dialog_activity_point_selected);
                    } else {
                        ((ImageView) pointLayout.getChildAt(i)).setImageResource(R.drawable.dialog_activity_point_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        popupDialog.setContentView(view);
        // Outside taps are ignored; back press still closes the pop-up because cancelable is left
        // at its default.
        popupDialog.setCanceledOnTouchOutside(false);

        // The first entry's image is loaded into preViewIV only as a readiness probe that gates
        // showing the dialog. Both callbacks return false, so Glide still applies the result to
        // the target in the usual way.
        Glide.with(view.getContext())
                .load(TextUtils.isEmpty(popWindows.get(0).layImg) ? "" : popWindows.get(0).layImg)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // The dismissal is posted to a Handler on the current thread so that it
                        // runs after Glide's callback has returned.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (popupDialog != null && popupDialog.isShowing()) {
                                    popupDialog.dismiss();
                                }
                            }
                        });
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        try {
                            if (resource != null) {
                                // show() is skipped when the dialog is already showing or the
                                // context is null; any exception thrown while showing is swallowed
                                // so it does not propagate into Glide's callback.
                                if (popupDialog != null && !popupDialog.isShowing() && context != null) {
                                    popupDialog.show();
                                }
                            }
                        } catch (Exception e) {
                        }

                        return false;
                    }
                })
                .into(preViewIV);

        // Full width with content height, and zero decor padding, so the pager spans the screen
        // edge to edge; set after setContentView so the window has its content.
        WindowManager.LayoutParams lay = popupDialog.getWindow().getAttributes();
        lay.width = WindowManager.LayoutParams.MATCH_PARENT;
        lay.height = WindowManager.LayoutParams.WRAP_CONTENT;
        popupDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        popupDialog.getWindow().setAttributes(lay);

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupDialog != null && popupDialog.isShowing()) {
                    popupDialog.dismiss();
                }
            }
        });
        // Every dismissal, from the close button, a single-page click, an image error or a back
        // press, posts EventMessage("HomeBannerState", 103) on the default EventBus for
        // subscribers elsewhere.
        popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().post(new EventMessage("HomeBannerState", 103));
                if (popupDialog == dialog) {
                    popupDialog = null;
                    popViewPager = null;
                }
            }
        });
    }

    /**
     * Receives the index of the page that should follow a clicked page, already wrapped to 0 after
     * the last page.
     */
    public interface PageChangeListener {
        public void onPageSelected2(int position);
    }

    /**
     * 预览动画弹窗，2.5秒后自动关闭
     */
    public static Dialog showPreviewAnimDialog(Context context) {
        // iv_anim's drawable must be an AnimationDrawable set in the layout, or the cast throws.
        // The delayed runnable checks isShowing, so a dialog closed earlier, or never shown by the
        // caller, is left alone when the timer fires.
        final Dialog dialog = new Dialog(context,  R.style.redpackage);
        View view = LayoutInflater.from(context).inflate(R.layout.preview_anim_dialog, null);
        ViewGroup.LayoutParams par = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(par);

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        new Handler().postDelayed(new Runnable(){
            public void run() {
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 2500);
        return dialog;
    }


    /**
     * Attaches the same listener to every id in ids; each id must exist in the inflated layout,
     * otherwise findViewById returns null and the setOnClickListener call throws. The dialog is
     * shown here and stored in commonDialog; the width is 70% of the display, so 1080 px gives 756
     * px.
     */
    public static void showLayoutDialog(Activity mContext,@LayoutRes int layoutId, View.OnClickListener listener, int[] ids) {
        commonDialog = new Dialog(mContext,  R.style.redpackage);
        View v = LayoutInflater.from(mContext).inflate(layoutId, null);
        // 遍历查找id并设置监听
        for (int i = 0; i < ids.length; i++) {
            v.findViewById(ids[i]).setOnClickListener(listener);
        }
        //定义dialog的布局并设置
        commonDialog.setContentView(v);
        Window dialogWindow = commonDialog.getWindow();
        Display display = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (display.getWidth() * 0.7);
        lp.dimAmount = 0.5f;
        commonDialog.getWindow().setAttributes(lp);
        commonDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // On the platform, setCanceledOnTouchOutside(true) also makes a dialog cancelable, so
        // after this pair both back press and outside taps close it.
        commonDialog.setCancelable(false);
        commonDialog.setCanceledOnTouchOutside(true);
        commonDialog.show();
    }

    /**
     * Clears the field only when the dialog is showing; a stored dialog that is not showing stays
     * referenced.
     */
    public static void dismissCommonDialog() {

        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
            commonDialog = null;
        }

    }

    /**
     * Dismisses without checking isShowing and always clears the field; uploadProgressView and
     * uploadProgressText keep their old views until the next showUploadProgressDialog.
     */
    private static void dismissUploadDialog() {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
            uploadDialog = null;
        }
    }

    /**
     * Shown immediately and not cancelable, so the btn_known button is the only exit; it dismisses
     * the dialog, stops the animation and records a "credit_report_error" event. loading_null must
     * be an AnimationDrawable, or the cast throws.
     */
    public static void showCreditErrorDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity,  R.style.redpackage);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_credit_error_layout, null);
        // Width is the screen width minus 200 px, and height keeps a 547:418 ratio, multiplied
        // before dividing so integer division keeps precision: 1080 px gives w 880 and h
        // 880*418/547 = 672.
        int w = ClickUtil.getScreenWidth(activity) - 200;
        int h = w * 418 / 547;
        ImageView imageView = (ImageView) view.findViewById(R.id.image_top);
        imageView.setImageResource(R.drawable.loading_null);
        final AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
        view.findViewById(R.id.btn_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                animationDrawable.stop();
                ClickTracker.onEvent(v.getContext(), "credit_report_error");
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.75f;
        lp.width = w;
        lp.height = h;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shown immediately and not cancelable, so the close image (or a finished register request)
     * closes it. The register button sends the current user id and the entity's activityId;
     * onFinished dismisses the dialog whatever the outcome; success shows a toast, and an error
     * shows the server message.
     */
    public static void showRegisterActivityDialog(final Activity activity, final HomePagePoppupWindowEntity homePagePoppupWindowEntity) {
        final Dialog dialog = new Dialog(activity,  R.style.redpackage);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_main_paipaidai_layout, null);
        ImageView backgroundIv = (ImageView) view.findViewById(R.id.image_paipaidai_bg);
        ImageLoader.loadResizedImage(homePagePoppupWindowEntity.popImg, backgroundIv, R.drawable.imgbg_defalut);

        view.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiRequests2.oneKeyRegister(activity, UserManager.getInstance().getUserId(), homePagePoppupWindowEntity.activityId, new ResponseCallback<String>() {

                    @Override
                    public void onSucceed(Context context, String data) {
                        onRegisterSuccess(context, data);
                    }

                    @Override
                    public void onError(Context context, String errorMag) {
                        ToastUtil.showPrimary(errorMag);
                    }

                    @Override
                    public void onFinished(Context context) {
                        dialog.dismiss();
                    }

                    // Helper on the anonymous callback, called only from onSucceed; it ignores the
                    // response string and shows the success text resource.
                    public void onRegisterSuccess(Context context, String rs) {
                        ToastUtil.showPrimary(activity.getResources().getString(R.string.text_register_success));
                    }
                });
            }
        });

        view.findViewById(R.id.text_goto_paipaidai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty("http://landing.example/landinginfo.html?role=1&regsourceid=sample")) {
                    AppUtils.openUrl(activity, "http://landing.example/landinginfo.html?role=1&regsourceid=sample");
                }
            }
        });

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Height is 80% of the display height (1920 px gives 1536 px); the width is left to the
        // dialog style.
        lp.height = (int) (display.getHeight() * 0.8);
        lp.dimAmount = 0.75f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Returns silently when the activity is null or finishing; otherwise it builds and shows a
     * bottom sheet. Each tile records a tracking event with its channel label, calls
     * ActivityResultUtil.share with its type string and the same title, text and URL, then closes
     * the sheet.
     */
    public static void showUnlockShareDialog(Activity activity, String title, String message, String weiBoText, String targetUrl, UMShareListener umShareListener) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.alert_dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_un_lock, null);
        v.findViewById(R.id.share_wx_platform_tv).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                SensorsEventTracker.trackShareClick("微信");
                ActivityResultUtil.share(activity, "weixin", title, weiBoText, message, targetUrl, umShareListener);
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.share_wx_circle_platform_tv).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                SensorsEventTracker.trackShareClick("朋友圈");
                ActivityResultUtil.share(activity, "weixin_circle", title, weiBoText, message, targetUrl, umShareListener);
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.share_qq_platform_tv).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                SensorsEventTracker.trackShareClick("QQ");
                ActivityResultUtil.share(activity, "qq", title, weiBoText, message, targetUrl, umShareListener);
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.share_qq_zone_platform_tv).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                SensorsEventTracker.trackShareClick("QQ空间");
                ActivityResultUtil.share(activity, "qzone", title, weiBoText, message, targetUrl, umShareListener);
                dialog.dismiss();
            }
        });
        //关闭dialog
        v.findViewById(R.id.dismiss_tv).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                dialog.dismiss();
            }
        });
        // Same bottom-sheet window setup as showBbsActionDialog: full width, content height,
        // bottom gravity and a 50% dim that applies because FLAG_DIM_BEHIND is added.
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * imageUrl is only compared with "2": that value hides the "weixin" and "qq" tiles, leaving
     * the other two, and any other value, null included, shows all four. This variant records no
     * tracking events.
     */
    public static void showShareDialog(Activity activity, String title, String message, String weiBoText, String targetUrl, String imageUrl,
                                       UMShareListener umShareListener) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.alert_dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_bbs_share, null);

        if ("2".equals(imageUrl)) {
            v.findViewById(R.id.share_wx_platform_tv).setVisibility(View.GONE);
            v.findViewById(R.id.share_qq_platform_tv).setVisibility(View.GONE);
        }
        v.findViewById(R.id.share_wx_platform_tv).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                ActivityResultUtil.share(activity, "weixin", title, weiBoText, message, targetUrl, umShareListener);
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.share_wx_circle_platform_tv).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                // The "weixin_circle" share gets the title in brackets followed by the message as
                // its title: title "Tips" with message "Read" becomes "【Tips】Read".
                ActivityResultUtil.share(activity, "weixin_circle", "【" + title + "】" + message, weiBoText, message, targetUrl, umShareListener);
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.share_qq_platform_tv).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                ActivityResultUtil.share(activity, "qq", title, weiBoText, message, targetUrl, umShareListener);
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.share_qq_zone_platform_tv).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                ActivityResultUtil.share(activity, "qzone", title, weiBoText, message, targetUrl, umShareListener);
                dialog.dismiss();
            }
        });
        //关闭dialog
        v.findViewById(R.id.dismiss_tv).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Same sheet and share calls as showShareDialog, with all four tiles always visible, plus a
     * product share tracking event carrying the title and channel label before each share.
     */
    public static void showShareDialogWithText(Activity activity, String title, String message, String weiBoText, String targetUrl,
                                               UMShareListener umShareListener) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.alert_dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_bbs_share, null);
        v.findViewById(R.id.share_wx_platform_tv).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                SensorsEventTracker.trackProductShareClick(title, "微信");
                ActivityResultUtil.share(activity, "weixin", title, weiBoText, message, targetUrl, umShareListener);
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.share_wx_circle_platform_tv).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                SensorsEventTracker.trackProductShareClick(title, "朋友圈");
                // Same bracketed title-plus-message form as in showShareDialog for the
                // "weixin_circle" type.
                ActivityResultUtil.share(activity, "weixin_circle", "【" + title + "】" + message, weiBoText, message, targetUrl, umShareListener);
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.share_qq_platform_tv).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                SensorsEventTracker.trackProductShareClick(title, "QQ");
                ActivityResultUtil.share(activity, "qq", title, weiBoText, message, targetUrl, umShareListener);
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.share_qq_zone_platform_tv).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                SensorsEventTracker.trackProductShareClick(title, "QQ空间");
                ActivityResultUtil.share(activity, "qzone", title, weiBoText, message, targetUrl, umShareListener);
                dialog.dismiss();
            }
        });
        //关闭dialog
        v.findViewById(R.id.dismiss_tv).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Same sheet and share calls as showShareDialogWithText, but each tile records
     * trackRedPacketShareClick with only the channel label.
     */
    public static void showSimpleShareDialog(Activity activity, String title, String message, String weiBoText, String targetUrl,
                                       UMShareListener umShareListener) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.alert_dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_bbs_share, null);
        v.findViewById(R.id.share_wx_platform_tv).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                SensorsEventTracker.trackRedPacketShareClick("微信");
                ActivityResultUtil.share(activity, "weixin", title, weiBoText, message, targetUrl, umShareListener);
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.share_wx_circle_platform_tv).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                SensorsEventTracker.trackRedPacketShareClick("朋友圈");
                // The "weixin_circle" title again combines the bracketed title with the message,
                // while the other types use the plain title.
                ActivityResultUtil.share(activity, "weixin_circle", "【" + title + "】" + message, weiBoText, message, targetUrl, umShareListener);
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.share_qq_platform_tv).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                SensorsEventTracker.trackRedPacketShareClick("QQ");
                ActivityResultUtil.share(activity, "qq", title, weiBoText, message, targetUrl, umShareListener);
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.share_qq_zone_platform_tv).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                SensorsEventTracker.trackRedPacketShareClick("QQ空间");
                ActivityResultUtil.share(activity, "qzone", title, weiBoText, message, targetUrl, umShareListener);
                dialog.dismiss();
            }
        });
        //关闭dialog
        v.findViewById(R.id.dismiss_tv).setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onViewClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Like showLayoutDialog but takes a Context, reads the display through the window service and
     * takes ids before the listener; the dialog is stored in loadingDialog, so
     * dismissLoadingDialog is the matching close call. Each id must exist in the layout, or the
     * setOnClickListener call throws.
     */
    public static void showLayoutDialogWithContext(Context context,@LayoutRes int layoutId,  int[] ids, View.OnClickListener listener) {
        loadingDialog = new Dialog(context,  R.style.redpackage);
        View v = LayoutInflater.from(context).inflate(layoutId, null);
        // 遍历查找id并设置监听
        for (int i = 0; i < ids.length; i++) {
            v.findViewById(ids[i]).setOnClickListener(listener);
        }
        //定义dialog的布局并设置
        loadingDialog.setContentView(v);
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 70% of the display width, so 1080 px gives 756 px; as in showLayoutDialog,
        // setCanceledOnTouchOutside(true) makes the dialog cancelable again.
        lp.width = (int) (display.getWidth() * 0.7);
        lp.dimAmount = 0.5f;
        loadingDialog.getWindow().setAttributes(lp);
        loadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    /**
     * Opens NewLoginActivity with an explicit intent and no extras; finishCallback is not read
     * here.
     */
    public static void navigateToLogin(Context context, ActivityCallbacks finishCallback){
        Intent intent = new Intent(context,NewLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    public static void showLoginDialog(Context context, ActivityCallbacks finishCallback) {
        navigateToLogin(context, finishCallback);
    }

    /**
     * Requests the label list with the current time in milliseconds as its string argument. The
     * tag layout becomes visible only when the response carries at least one label; on error or an
     * empty list it stays GONE and the form works with text alone.
     */
    private static void loadFeedbackLabels(Context context, EvaluatingIssueAdapter adapter, FlowTagLayout flowTagLayout) {
        ApiRequests2.getCreditFeedbackLabels(context, String.valueOf(System.currentTimeMillis()), new ResponseCallback<LikeBean>() {

            @Override
            public void onSucceed(Context context, LikeBean data) {
                onLabelsLoaded(context, data);
            }

            @Override
            public void onError(Context context, String errorMag) {

            }

            @Override
            public void onFinished(Context context) {

            }

            // Helper on the anonymous callback, called from onSucceed; it checks the response, the
            // list and its size before touching the views.
            public void onLabelsLoaded(Context context, LikeBean data) {
                if (data != null && data.feedbackLable != null && data.feedbackLable.size() > 0) {
                    flowTagLayout.setVisibility(View.VISIBLE);
                    adapter.setData(data.feedbackLable);
                }
            }

        });
    }

    /**
     * Builds and shows the feedback form. Submit is enabled when the text has at least five
     * characters or at least one label is selected, and the two listeners recompute this from the
     * static flags. Only selectedLabels is reset on dismiss; hasEnoughWords and hasSelectedLabel
     * are cleared when a new form is built and otherwise follow text and tag changes.
     */
    public static void showEvaluatingIssueDialog(final Activity activity) {
        hasEnoughWords = false;
        hasSelectedLabel = false;
        final Dialog dialog = new Dialog(activity,  R.style.redpackage);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_evaluating_issue, null);
        final NoContainsEmojiEditText questionEdit = (NoContainsEmojiEditText) view.findViewById(R.id.questionET);
        final ToggleEnableButton submitButton = (ToggleEnableButton) view.findViewById(R.id.btn_register);
        view.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The tag area starts hidden and is revealed by loadFeedbackLabels only once labels
        // arrive.
        FlowTagLayout flowTagLayout = (FlowTagLayout) view.findViewById(R.id.flow_layout);
        flowTagLayout.setVisibility(View.GONE);
        flowTagLayout.setTagCheckedMode(2);
        final EvaluatingIssueAdapter adapter = new EvaluatingIssueAdapter();
        flowTagLayout.setAdapter(adapter);
        flowTagLayout.setOnTagSelectListener(new TagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Rebuilds the label string from scratch on each selection change: selected items
                // "Slow" and "Wrong" give "Slow;Wrong;". An empty selection clears the flag
                // and empties selectedLabels.
                if (selectedList != null && selectedList.size() > 0) {
                    StringBuilder str = new StringBuilder();
                    for (int position : selectedList) {
                        str.append(parent.getAdapter().getItem(position));
                        str.append(";");
                    }
                    selectedLabels = str.toString();
                    hasSelectedLabel = true;
                } else {
                    selectedLabels = "";
                    hasSelectedLabel = false;
                }
                if (hasEnoughWords || hasSelectedLabel) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });

        final TextView wordCount = (TextView) view.findViewById(R.id.words);
        questionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over 140, for example "12/140"; this
                // listener does not enforce that limit.
                wordCount.setText(s.length() + "/" + 140);
                // Five characters is the threshold: "abcd" leaves submit disabled unless a label
                // is selected, while "abcde" enables it.
                hasEnoughWords = s.length() >= 5;
                if (hasEnoughWords || hasSelectedLabel) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Started after the adapter is attached, so the labels can fill it whenever the response
        // arrives.
        loadFeedbackLabels(activity, adapter, flowTagLayout);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden only when the activity's decor view exists and is
                // attached to a window; the button's own window token is used for the call.
                View view = activity.getWindow().peekDecorView();
                if (view != null && view.getWindowToken() != null) {
                    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // The loading indicator is shown first; when isFastDoubleClick returns true the
                // tap sends no request.
                LoadingDialogUtil.showLoading(activity, "正在加载...");
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                } else {
                    // Sends the text as typed, together with the static selectedLabels, and passes
                    // the dialog so success can close it.
                    submitFeedback(v.getContext(), questionEdit.getText().toString(), dialog, selectedLabels);
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the labels so the next form does not submit the previous selection; an
                // empty string, not null, is what a later submit without tag changes will send.
                selectedLabels = "";
            }
        });
        // Content is set before showFullWidthDialog, because that method sizes the window and
        // shows it.
        dialog.setContentView(view);
        showFullWidthDialog(activity, dialog);
    }

    /**
     * Width is the screen width minus 60 px (1080 px gives 1020 px), with a 75% dim that applies
     * through FLAG_DIM_BEHIND; back press and outside taps both close the dialog, and it is shown
     * here.
     */
    private static void showFullWidthDialog(Activity activity, Dialog dialog) {
        int w = ClickUtil.getScreenWidth(activity) - 60;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.75f;
        lp.width = w;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Sends the account id, phone number, label string, text and a fixed feedbackType of "4".
     * Success closes the loading indicator and the form and thanks the user; an error shows the
     * server message and leaves the form open so it can be resubmitted. onFinished closes the
     * loading indicator again, so it is closed on every path.
     */
    private static void submitFeedback(Context context, String suggest, final Dialog dialog, String labels) {
        Map<String, String> params = new HashMap<>(4);
        params.put("feedbackPerson", UserSession.UserInfo.accountId);
        params.put("mobile", UserSession.UserInfo.phoneNum);
        params.put("feedbackLabel", labels);
        params.put("feedbackReason", suggest);
        params.put("feedbackType", "4");
        ApiRequests2.submitCreditFeedback(context, params, new ResponseCallback<Object>() {

            @Override
            public void onSucceed(Context context, Object data) {
                LoadingDialogUtil.dismissLoading();
                dialog.dismiss();
                ToastUtil.showPrimary(context.getResources().getString(R.string.thanks_your_issue));
            }

            @Override
            public void onError(Context context, String errorMag) {
                ToastUtil.showPrimary(errorMag);
                LoadingDialogUtil.dismissLoading();
            }

            @Override
            public void onFinished(Context context) {
                LoadingDialogUtil.dismissLoading();
            }
        });
    }

}
