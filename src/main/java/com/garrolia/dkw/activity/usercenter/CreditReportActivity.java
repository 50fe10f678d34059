/*
 * Activity with no layout of its own that only hosts a dialog. onCreate turns off the open
 * animation and builds the dialog from the "title" and "img" intent extras. The activity finishes
 * when the dialog is dismissed in any way or when its go button is tapped. finish also turns off
 * the close animation, so only the dialog is ever seen appearing and going away.
 */
package com.garrolia.dkw.activity.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsEventTracker;

public class CreditReportActivity extends Activity {

  /**
   * Built and shown in showCreditDialog; the activity has nothing else to show.
   */
  private Dialog dialog;


  @Override
  public void finish() {
    super.finish();
    // Called after super.finish so the exit transition is replaced by no animation.
    overridePendingTransition(0, 0);
  }


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    overridePendingTransition(0, 0);
    showCreditDialog();
  }

  private void showCreditDialog() {
    // Either extra may be missing, giving null: a missing title falls back to a fixed default
    // string on click, and the image loader gets a placeholder drawable.
    final String title = getIntent().getStringExtra("title");
    final String imgUrl = getIntent().getStringExtra("img");
    dialog = new Dialog(this, R.style.redpackage);
    View viewContainer = LayoutInflater.from(this).inflate(R.layout.dialog_credit_report, null);
    TextView tvTitle = viewContainer.findViewById(R.id.tv_title);
    viewContainer.findViewById(R.id.iv_go_wechat).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SensorsEventTracker.trackCreditGowechatClick(AppUtils.getChannel(getApplicationContext()));
        // Copies the title, or the default when the title is null or empty, and hands it to
        // copyAndOpenWeChat before closing this activity.
        AppUtils.copyAndOpenWeChat(v.getContext(), !TextUtils.isEmpty(title) ? title : "示例服务号");
        dialog.dismiss();
      }
    });
    ImageView iv_credit_attention = viewContainer.findViewById(R.id.attention_iv);
    dialog.setCancelable(true);// 可以用“返回键”取消
    dialog.setCanceledOnTouchOutside(true);// 点击对话框外部可取消
    dialog.setContentView(viewContainer);
    // The dialog is 80% of the screen width, and the image is that width minus 44dp, which matches
    // its 22dp left and right margins. Example: on a 1080 px screen at density 3, dialogW = 864
    // and width = 864 - 132 = 732. The height is 732 * 633 / 833 = 556 after truncation.
    int dialogW = (int) (ClickUtil.getScreenWidth(this) * 0.8);
    int width = dialogW - ClickUtil.dp2px(this, 44);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, (int) (width * 633f / 833));
    layoutParams.leftMargin = ClickUtil.dp2px(this, 22);
    layoutParams.rightMargin = ClickUtil.dp2px(this, 22);
    layoutParams.topMargin = ClickUtil.dp2px(this, 24);
    iv_credit_attention.setLayoutParams(layoutParams);
    ImageLoader.loadResizedImage(imgUrl, iv_credit_attention, R.drawable.iv_wechat_attention);
    // Window attributes are set on the dialog's window so the dialog is centred at dialogW wide
    // and its height wraps the content.
    WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
    localLayoutParams.gravity = Gravity.CENTER;
    localLayoutParams.width = dialogW;
    localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    dialog.getWindow().setAttributes(localLayoutParams);
    dialog.show();
    // Back key, outside touch and any other dismissal all end up here, so the empty host activity
    // never stays open without its dialog.
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        CreditReportActivity.this.finish();
      }
    });
  }
}
