/*
 * Shows the user's saved loan products in a ListView whose rows have a swipe-out delete button,
 * reusing views through a holder stored in the tag. Each bind fills the logo, name, up to three
 * tags, reason, amount range and a status button chosen by state. It also wires the tap, delete
 * and load-more behaviour. Row taps open the product preview screen, going through a confirm
 * dialog first for off-shelf products. Delete taps are forwarded by position to the owner's
 * listener, which does the actual removal.
 */
package com.garrolia.dkw.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.duofan.hbg.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.garrolia.dkw.activity.loancenter.LoanDetailPreviewActivity;
import com.garrolia.dkw.dialog.LoadDownDialog;
import com.garrolia.dkw.entity.product.detail.LoanDetailPreview;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.widget.TagListLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class LoanCollectionAdapter extends BaseAdapter {
  /**
   * Receives the bound position of a row whose delete button was tapped. The adapter itself
   * removes nothing.
   */
  public interface OnDeleteClickListener {

    void onDelete(int position);
  }

  /**
   * Called with the position being bound whenever that bind happens while the last visible row is
   * within two of the end. It is called without a null check, so it must be non-null.
   */
  public interface OnLoadMoreListener {

    void onScrollEnd(Integer position);
  }

  private List<LoanDetailPreview> items = new ArrayList<LoanDetailPreview>();
  private ListView listView;
  private Context context;
  private OnDeleteClickListener deleteListener;
  private OnLoadMoreListener loadMoreListener = null;

  public LoanCollectionAdapter(Context context, ListView listView, OnLoadMoreListener loadMoreListener) {
    super();
    this.listView = listView;
    this.context = context;
    this.loadMoreListener = loadMoreListener;
  }

  public LoanDetailPreview getItemAt(int index) {
    return items.get(index);
  }

  /**
   * Returns the live backing list, so callers can remove rows directly and then call
   * notifyDataSetChanged.
   */
  public List<LoanDetailPreview> getItems() {
    return items;
  }

  public void setDeleteListener(OnDeleteClickListener listener) {
    this.deleteListener = listener;
  }

  @Override
  public int getCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public Object getItem(int i) {
    return getItemAt(i);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(int i, View convertView, ViewGroup parent) {
    LoanCollectionViewHolder holder = null;
    if (convertView == null) {
      Context context = parent.getContext();
      convertView = LayoutInflater.from(context).inflate(R.layout.item_loan_collection, null);
      holder = new LoanCollectionViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (LoanCollectionViewHolder) convertView.getTag();
    }
    holder.bind(getItemAt(i), i);
    return convertView;
  }

  class LoanCollectionViewHolder {
    private View itemView;
    ConstraintLayout rootLayout;
    TagListLinearLayout<String> tagsLayout;
    TextView deleteView;
    SwipeMenuLayout swipeLayout;
    TextView nameView;
    TextView limitView;
    TextView messageView;
    ImageView logoView;
    TextView actionView;

    public LoanCollectionViewHolder(View itemRoot) {
      itemView = itemRoot;
      rootLayout = (ConstraintLayout) itemRoot.findViewById(R.id.item_loan_common_cl_root);
      tagsLayout = (TagListLinearLayout<String>) itemRoot.findViewById(R.id.item_loan_common_preview_ll_tags);
      deleteView = (TextView) itemRoot.findViewById(R.id.item_loan_collection_tv_delete);
      swipeLayout = (SwipeMenuLayout) itemRoot.findViewById(R.id.item_loan_collection_swp_root);
      nameView = (TextView) itemRoot.findViewById(R.id.item_loan_common_tv_name);
      limitView = (TextView) itemRoot.findViewById(R.id.item_loan_common_tv_limit);
      messageView = (TextView) itemRoot.findViewById(R.id.item_loan_common_tv_message);
      logoView = (ImageView) itemRoot.findViewById(R.id.item_loan_common_iv_logo);
      actionView = (TextView) itemRoot.findViewById(R.id.item_loan_common_tv_action);
    }

    public void bind(final LoanDetailPreview item, final int i) {
      // Set visible on each bind so the status button shows on every recycled row.
      actionView.setVisibility(View.VISIBLE);
      ImageLoader.loadResizedImage(item.getProductImg(), logoView, R.drawable.imgbg_defalut);
      nameView.setText(item.getProductName());
      if (!TextUtils.isEmpty(item.getLables())) {
        tagsLayout.setVisibility(View.VISIBLE);
        List<String> lables = AppUtils.splitToList(item.getLables());
        // If the split yields nothing, the layout is hidden.
        if (lables != null && lables.size() > 0) {
          // Only the first three labels are shown; for example, five labels become labels 0 to 2.
          // subList returns a view of the split list, not a copy.
          if (lables.size() > 3) {
            lables = lables.subList(0, 3);
          }
          tagsLayout.setData(lables, new TagListLinearLayout.TagTextProvider<String>() {
            @Override
            public String getText(String tag) {
              return tag;
            }
          });
        } else {
          tagsLayout.setVisibility(View.GONE);
        }
      } else {
        tagsLayout.setVisibility(View.GONE);
      }

      messageView.setText(item.getRecommendReason());

      // Joins min and max with a dash; for example, 1000 and 5000 give 1000-5000.
      limitView.setText(item.getLoanRangeMin() + "-" + item.getLoanRangeMax());
      // State 7 shows the applied label and state 2 the off-shelf label. Every other state shows
      // the apply button.
      if (item.getState() == 7) {
        actionView.setText("已申请");
        actionView.setBackgroundResource(R.mipmap.new_ic_loan_applyed);
      } else if (item.getState() == 2) {
        actionView.setText("已下架");
        actionView.setBackgroundResource(R.mipmap.new_ic_loan_down);
      } else {
        actionView.setText("可申请");
        actionView.setBackgroundResource(R.mipmap.new_ic_loan_apply);
      }

      //点击跳转到产品详情页面
      rootLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (ClickUtil.isFastClick()) {
            return;
          }
          // Only state 2 takes this branch. The dialog is shown only when the top activity is an
          // AppCompatActivity; otherwise the tap does nothing.
          if (item.getState() != 7 && item.getState() == 2) {
            Activity currentActivity = ActivityUtils.getTopActivity();
            if (currentActivity instanceof AppCompatActivity) {
              LoadDownDialog dialog = new LoadDownDialog();
              dialog.showDialog(((AppCompatActivity) currentActivity).getSupportFragmentManager());
              // The listener is attached after showDialog. Confirming records an off-shelf click
              // with the app channel and still opens the preview.
              dialog.setOnConfirmListener(new LoadDownDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                  SensorsEventTracker.trackOffShelfProductClick(item.getProductName(), "收藏夹",
                          AppUtils.getChannel(context));
                  LoanDetailPreviewActivity.start(context, item.getProductId(), "收藏夹", "");
                }

              });
            }
          } else {
            SensorsEventTracker.trackCustDetailClick(item.getProductName(), "收藏夹", "");
            LoanDetailPreviewActivity.start(view.getContext(), item.getProductId(), "收藏夹", "");
          }
        }
      });

      deleteView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (deleteListener != null) {
            deleteListener.onDelete(i);
          }
          // The swipe menu closes whether or not a delete listener is set.
          swipeLayout.quickClose();
        }
      });

      // Uses the same end-of-list check as the comment list. With 10 rows, last visible positions
      // 8 and 9 trigger the load-more callback.
      int lastVisiblePosition = listView.getLastVisiblePosition();
      if (getCount() - 2 <= lastVisiblePosition && lastVisiblePosition <= getCount()) {
        loadMoreListener.onScrollEnd(i);
      }
    }
  }

}
