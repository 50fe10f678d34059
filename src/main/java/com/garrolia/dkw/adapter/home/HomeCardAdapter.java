/*
 * Shows one full-width card image whose height follows the image's aspect ratio. A click reports
 * the card and then opens either a loan detail page or the slide's URL.
 */
package com.garrolia.dkw.adapter.home;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.duofan.hbg.R;
import com.garrolia.core.base.ItemDelegate;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.Slide;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.MoneyUtil;
import com.garrolia.dkw.util.SensorsEventTracker;

public class HomeCardAdapter extends ItemDelegate<Slide> {

    @Override
    public int getViewType() {
        return R.layout.home_item_card;
    }

    @Override
    public void bind(ViewHolder holder, final Slide slide) {
        final Context context = holder.itemView.getContext();
        ImageView imageView = (ImageView) holder.itemView;

        // 设置图片宽高
        int margin = SizeUtils.dp2px(15);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The width is the screen minus 15 dp on each side.
        params.width = ScreenUtils.getScreenWidth() - margin * 2;
        // When the source width is known, height = width * imgHeight / imgWidth. For example, 990
        // * 300 / 750 gives 396. When imgWidth is 0, the fallback divides first: a 1080 screen
        // gives 1080 / 69 = 15, then 15 * 22 = 330.
        params.height = slide.imgWidth != 0 ? (int) MoneyUtil.divide(params.width * slide.imgHeight, slide.imgWidth, 2) : (ScreenUtils.getScreenWidth() / 69 * 22);
        imageView.setLayoutParams(params);

        // 加载图片
        ImageLoader.loadImage(imageView, slide.image, R.drawable.transparent);

        Log.d("xnn", slide.image);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsEventTracker.trackCardBannerClick(slide.title, slide.url);
                // Product cards open the detail page and return. Any other card opens slide.url.
                if (slide.isProduct == 1) {
                    SensorsEventTracker.trackCustH5ClickNoPosition(slide.productName, "首页卡片banner");
                    LoanDetailActivity.start(context, slide.productId, 0, slide.productName, slide.productImg, slide.url, "", "");
                    return;
                }
                AppUtils.openUrl(context, slide.url);
            }
        });
    }
}
