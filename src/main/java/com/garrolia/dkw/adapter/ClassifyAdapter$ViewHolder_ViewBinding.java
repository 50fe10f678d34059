/*
 * Connects the post row's views to a ClassifyAdapter.ViewHolder and later releases them. The
 * constructor finds each required view by id in the inflated row and casts it into the holder's
 * field. Five views get debounced click listeners: the user icon, the attention icon, the product
 * layout, the content container and the like container. All of these forward to the holder's
 * onViewClicked, which tells them apart by view id. The content container also forwards long
 * clicks to onViewLongClicked. The five clickable views are kept in private fields so unbind can
 * detach exactly the listeners it added before clearing the holder.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;
import com.garrolia.dkw.views.gridimage.NineGridImageView;

public class ClassifyAdapter$ViewHolder_ViewBinding<T extends ClassifyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * The content container is the only view here with both a click and a long-click listener, so
   * unbind must clear both.
   */
  private View viewContent;

  private View viewUserIcon;

  private View viewAttention;

  private View viewProduct;

  private View viewLike;

  @UiThread
  public ClassifyAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The user icon is both a holder field and a click source. It is found once as a plain View
    // and then cast, and the uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.home_newest_user_icon, "field 'mCircleImageView' and method 'onViewClicked'");
    target.mCircleImageView = Utils.castView(view, R.id.home_newest_user_icon, "field 'mCircleImageView'", CircleImageView.class);
    viewUserIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mNickname'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.newset_time, "field 'mDate'", TextView.class);
    // Like the user icon, the attention icon fills a field and also receives clicks, so the same
    // find, cast and keep steps apply.
    view = Utils.findRequiredView(source, R.id.attention, "field 'mConcern' and method 'onViewClicked'");
    target.mConcern = Utils.castView(view, R.id.attention, "field 'mConcern'", ImageView.class);
    viewAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.newset_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.newset_content, "field 'mContent'", TextView.class);
    target.mMultiImgLy = Utils.findRequiredViewAsType(source, R.id.ly_multi_img, "field 'mMultiImgLy'", NineGridImageView.class);
    target.mRead = Utils.findRequiredViewAsType(source, R.id.readNum, "field 'mRead'", TextView.class);
    target.mComment = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'mComment'", TextView.class);
    target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mTvLikeNum'", TextView.class);
    target.mIvProductIcon = Utils.findRequiredViewAsType(source, R.id.iv_product_icon, "field 'mIvProductIcon'", CircleImageView.class);
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mTvProductMoney = Utils.findRequiredViewAsType(source, R.id.tv_product_money, "field 'mTvProductMoney'", TextView.class);
    // The product layout follows the same pattern: it is a field the holder shows or hides per
    // post, and it is also a click target.
    view = Utils.findRequiredView(source, R.id.layout_product, "field 'mLayoutProduct' and method 'onViewClicked'");
    target.mLayoutProduct = Utils.castView(view, R.id.layout_product, "field 'mLayoutProduct'", LinearLayout.class);
    viewProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSingleImage = Utils.findRequiredViewAsType(source, R.id.sigle_img, "field 'mSingleImage'", ImageView.class);
    target.mLabelContent = Utils.findRequiredViewAsType(source, R.id.label_content, "field 'mLabelContent'", LinearLayout.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    // The content and like containers have no holder field. They are looked up only to receive
    // listeners, and required lookups fail if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.content_ll, "method 'onViewClicked' and method 'onViewLongClicked'");
    viewContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This listener is not debounced, unlike the click listeners. Its boolean result decides
    // whether the long press is consumed, and a consumed long press keeps the ordinary click from
    // firing.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onViewLongClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'onViewClicked'");
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCircleImageView = null;
    target.mNickname = null;
    target.mDate = null;
    target.mConcern = null;
    target.mTitle = null;
    target.mContent = null;
    target.mMultiImgLy = null;
    target.mRead = null;
    target.mComment = null;
    target.mIvLike = null;
    target.mTvLikeNum = null;
    target.mIvProductIcon = null;
    target.mTvProductName = null;
    target.mTvTag = null;
    target.mTvProductMoney = null;
    target.mLayoutProduct = null;
    target.mSingleImage = null;
    target.mLabelContent = null;
    target.mTvLocation = null;

    // Each kept view loses the listener that the constructor installed, and then the reference is
    // dropped.
    viewUserIcon.setOnClickListener(null);
    viewUserIcon = null;
    viewAttention.setOnClickListener(null);
    viewAttention = null;
    viewProduct.setOnClickListener(null);
    viewProduct = null;
    // Both listeners are removed from the content container, matching the two set in the
    // constructor.
    viewContent.setOnClickListener(null);
    viewContent.setOnLongClickListener(null);
    viewContent = null;
    viewLike.setOnClickListener(null);
    viewLike = null;

    // Clearing target last marks the binding as released.
    this.target = null;
  }
}
