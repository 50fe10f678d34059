/*
 * Hosts a single dialog that tells the user a public account name was copied and offers a button
 * to go to WeChat. The name comes from the "title" extra, or a default name when that is empty,
 * and the picture from the "img" URL, sized to the dialog width. The button tracks a click event,
 * copies the name, opens WeChat and finishes. Any dismissal of the dialog also finishes the
 * activity, and transitions are disabled on both entry and exit so only the dialog appears.
 */
package com.garrolia.dkw.activity.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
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

public class AttentionWeChatActivity extends Activity{
    private Dialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Disables the entry animation so only the dialog is seen opening.
        overridePendingTransition(0, 0);
        showWeChatDialog();
    }

    private void showWeChatDialog() {

        final  String title = getIntent().getStringExtra("title");
        final  String imageUrl = getIntent().getStringExtra("img");
        dialog = new Dialog(this, R.style.redpackage);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_wechat_attention, null);

        TextView tv_title = inflate.findViewById(R.id.tv_title);
        // The same fallback name is used here and in the button handler, so the shown name and the
        // copied name always match.
        tv_title.setText(Html.fromHtml("公众号 <font color='#356BFE'>" + (TextUtils.isEmpty(title) ? "示例助手" : title) + "</font> 已复制"));
        inflate.findViewById(R.id.iv_go_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsEventTracker.trackGowechatClick(AppUtils.getChannel(getApplicationContext()));
                AppUtils.copyAndOpenWeChat(v.getContext(), TextUtils.isEmpty(title) ? "示例助手" : title);
                dialog.dismiss();
                finish();
            }
        });

        ImageView imageView = inflate.findViewById(R.id.attention_iv);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(inflate);
        double scale = 0.8;
        // The 44 dp removed equals the two 22 dp margins set below. For example, a 1080 px screen
        // at 0.8 gives 864; with dip2px returning 132 the width is 732, and the height is 732 ×
        // 633 / 833, truncated to 556.
        int width = (int) (ClickUtil.getScreenWidth(this) * scale) - ClickUtil.dip2px(AttentionWeChatActivity.this, 44);
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(width,(int)(width * 633f / 833f) );
        linearLayout.leftMargin = ClickUtil.dip2px(AttentionWeChatActivity.this, 22);
        linearLayout.rightMargin = ClickUtil.dip2px(AttentionWeChatActivity.this, 22);
        linearLayout.topMargin = ClickUtil.dip2px(AttentionWeChatActivity.this, 24);
        imageView.setLayoutParams(linearLayout);
        // The local drawable is the placeholder while the URL loads.
        ImageLoader.loadResizedImage(imageUrl,imageView,R.drawable.iv_wechat_attention);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The dialog window fills the screen and the layout centers the content.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        // The dialog is cancelable by back and by outside touch, and every dismissal finishes the
        // activity, so it never stays open without its dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });


    }

    @Override
    public void finish() {
        super.finish();
        // Applies to every exit path, so finishing never plays a close animation.
        overridePendingTransition(0, 0);
    }
}
