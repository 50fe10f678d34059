/*
 * Lists the user's loan products in a ListView, with a date header shown only above the first
 * product of each day. Products live in one list filled by setProducts or addProducts. getView
 * recycles row views through a ViewHolder stored in the view tag, and each bind sets the header,
 * icon, name and two click handlers. Tapping delete sends a delete request for that product; on
 * success it posts an event and hands the product's current index to TextViewUtils.removeItem. A
 * row bind also calls the load-more listener when the last visible position equals the count minus
 * two.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.DateUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.EventMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HaveLoanAdapter extends BaseAdapter{
    private Context context;
    /**
     * Shared by getView, the holders' previous-row check and the delete callback; the methods
     * below only clear it, append to it or pass it to TextViewUtils.removeItem.
     */
    private List<LoanProductListBean.ProductEntity> products = new ArrayList<LoanProductListBean.ProductEntity>();
    /**
     * Used only to read getLastVisiblePosition for the load-more check.
     */
    private ListView listView;
    /**
     * Both listeners are called in bind and the delete click without a null check, so they must be
     * non-null by then.
     */
    private OnLoadMoreListener loadMoreListener = null;
    private OnDeleteListener deleteListener = null;

    public HaveLoanAdapter(Context context, ListView listView, OnLoadMoreListener loadMoreListener, OnDeleteListener deleteListener) {
        super();
        this.context = context;
        this.listView = listView;
        this.loadMoreListener = loadMoreListener;
        this.deleteListener = deleteListener;
    }

    private void deleteProduct(final LoanProductListBean.ProductEntity product, final View convertView, final int position){
        Map<String,String> params = new HashMap<String, String>();

        // The account id is read from the session at the moment of deletion.
        params.put("accountId", UserSession.UserInfo.accountId);
        params.put("productId", product.productId);
        params.put("loanType", "1");
        ApiRequests2.deleteMyLoanProduct(context, params, new ResponseCallback<JSONObject>() {
            @Override
            public void onSucceed(Context context, JSONObject object) {
                JSONObject data = (JSONObject) object;
                // Posts an EventMessage with code 11111 on the default EventBus before the row is
                // removed.
                EventBus.getDefault().post(new EventMessage(11111));
                // The index is looked up now, since rows may have shifted since bind time.
                TextViewUtils.removeItem(convertView, products.indexOf(product), products, HaveLoanAdapter.this);
            }

            @Override
            public void onError(Context context, String error) {
                // On failure the error text is shown as a toast and the product stays in the list.
                ToastUtil.showPrimary(error);
            }

            @Override
            public void onFinished(Context context) {

            }
        });
    }

    public LoanProductListBean.ProductEntity getProduct(int index){
        // Throws IndexOutOfBoundsException for an index outside the list.
        return products.get(index);
    }

    public void clearProducts(){
        products.clear();
        notifyDataSetChanged();
    }

    public void addProducts(List<LoanProductListBean.ProductEntity> list){
        // A null or empty list changes nothing and sends no change notification.
        if(list != null && list.size() > 0){
            products.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setProducts(List<LoanProductListBean.ProductEntity> list){
        // Clearing notifies once and appending notifies again; a null or empty list leaves the
        // adapter empty.
        clearProducts();
        addProducts(list);
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            // Inflated with no parent, so the root's layout params are not applied.
            convertView = View.inflate(context, R.layout.item_have_loan,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is needed so bind can compare this product's time with the one above it.
        holder.bind(products.get(position),position);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_icon)
        CircleImageView mIvIcon;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_link)
        TextView mTvLink;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_delete)
        TextView mTvDelete;
        @BindView(R.id.tv_head_time)
        TextView mHeadTime;


        View itemView;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }


        public void bind(final LoanProductListBean.ProductEntity item, final int position) {
            // Without a time, both texts are cleared so a recycled row shows no stale date.
            if(!TextUtils.isEmpty(item.loanProductTime)){
                DateUtils.showDate(item.loanProductTime,mHeadTime);
                DateUtils.showTime(item.loanProductTime,mTvTime);
            }else{
                mHeadTime.setText("");
                mTvTime.setText("");
            }
            LoanProductListBean.ProductEntity previous=null;
            // Row 0 has no previous product, so it always shows its header.
            if(position >0){
                previous=products.get(position-1);
            }
            // the date header is only shown for the first item of a day
            if((previous!=null)&&( DateUtils.isSameDay(item.loanProductTime,previous.loanProductTime))){
                // For example, two products at 09:00 and 15:00 on the same day: the second row
                // hides its header if isSameDay reports true.
                mHeadTime.setVisibility(View.GONE);
            }else{
                mHeadTime.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadRoundedImage(item.productImg,mIvIcon, R.drawable.imgbg_defalut);
            TextViewUtils.setText(mTvName,item.productName);
            // A new listener is set on every bind, so a recycled row acts on the item bound last.
            mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (com.app.commonlibrary.utils.ClickUtil.isFastClick()) {
                        return;
                    }
                    deleteProduct(item, itemView, position);
                    // onDelete fires as soon as the request is sent, before the server has
                    // answered.
                    deleteListener.onDelete();
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (com.app.commonlibrary.utils.ClickUtil.isFastClick()) {
                        return;
                    }
                    LoanDetailActivity.start(v.getContext(), item.productId, 0, item.productName,
                            item.productImg, item.productUrl, "","");
                }
            });

            // With 20 products this fires for any row bound while position 18 is the last visible
            // one; several binds in that state each call onLoadMore.
            int lastVisiblePosition = listView.getLastVisiblePosition();
            if(getCount() - 2 == lastVisiblePosition){
                loadMoreListener.onLoadMore(position);
            }
        }
    }

    /**
     * 删除产品接口
     */
    public interface OnDeleteListener {
        /**
         * Called after a delete request has been sent, whatever its result.
         */
        public void onDelete();

    }

    public interface OnLoadMoreListener{

        /**
         * Receives the position of the row being bound when the load-more condition holds.
         */
        void onLoadMore(Integer position);
    }
}
