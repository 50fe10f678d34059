/*
 * Backs a ListView of forum posts. setPosts replaces the list (clear, then append) and append
 * extends it, while getView reuses rows through a holder stored in the view tag. Each bind sets up
 * three things for its post: a row click that opens the detail screen, a nine-image grid built
 * from the comma-separated image field, and header views chosen by listType. Binding also checks
 * the list's last visible position and asks the OnLoadMoreListener for more posts, so paging is
 * driven by row rendering.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bbs.BBSDetailActivity;
import com.garrolia.dkw.activity.bbs.FullScreenDisplayActivity;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.DateUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.ResourceUtils;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.views.RatioImageView;
import com.garrolia.dkw.views.gridimage.GridImageAdapter;
import com.garrolia.dkw.views.gridimage.NineGridImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PostListAdapter extends BaseAdapter {

    private List<PostListBean.DataBean> posts = new ArrayList<>();

    /**
     * Read only in bind, to get the last visible position for the load-more check.
     */
    private ListView listView;
    private OnLoadMoreListener listener = null;

    /**
     * Type 2 hides the author header and shows the post time; type 1 shows avatar and nickname;
     * any other value leaves those views as the layout or a previous bind left them.
     */
    private int listType;

    private Context context;

    public PostListAdapter(Context context, int listType, ListView listView, OnLoadMoreListener listener){
        this.listView = listView;
        this.listType = listType;
        this.context = context;
        this.listener = listener;
    }

    public PostListBean.DataBean getPost(int position) {
        return posts.get(position);
    }

    public void clear() {
        posts.clear();
        notifyDataSetChanged();
    }

    /**
     * A null or empty list adds nothing but still refreshes, so setPosts(null) ends with an empty
     * list.
     */
    public void append(List<PostListBean.DataBean> moreGoodList) {
        if (moreGoodList != null && moreGoodList.size() > 0)
            posts.addAll(moreGoodList);

        notifyDataSetChanged();
    }

    /**
     * Refreshes twice, once after clear and once after append.
     */
    public void setPosts(List<PostListBean.DataBean> goods) {
        clear();
        append(goods);
    }

    @Override
    public int getCount() {
        return posts == null ? 0 : posts.size();
    }

    @Override
    public Object getItem(int position) {
        return getPost(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with a null root, so the parent's layout params are not applied at inflate
            // time.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_information, null);
            viewHolder = new PostViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PostViewHolder) convertView.getTag();
        }
        // Recycled rows are bound again, so every view state bind changes for one post has to be
        // set for the others too.
        viewHolder.bind(getPost(position), position);
        return convertView;
    }

    /**
     * Inner (non-static) class, so bind reads the adapter's listType, context, listView, listener
     * and getCount.
     */
    class PostViewHolder {
        private View itemView;
        private CircleImageView avatarView;
        private TextView nicknameView;
        private TextView dateView;
        private TextView titleView;
        private TextView contentView;
        private TextView readNumView;
        private TextView commentNumView;
        private TextView timeView;
        private View userLineView;
        private View otherLineView;

        private RatioImageView singleImageView;
        private NineGridImageView multiImageView;
        /**
         * Taken from the layout before any bind changes it, so a recycled row can get back its
         * original grid width for one-image posts.
         */
        private int defaultMultiImageWidth;

        public PostViewHolder(View itemView) {
            this.itemView = itemView;

            avatarView = itemView.findViewById(R.id.iv_icon);
            nicknameView = itemView.findViewById(R.id.tv_nickname);
            dateView = itemView.findViewById(R.id.tv_date);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            readNumView = itemView.findViewById(R.id.tv_read_num);
            commentNumView = itemView.findViewById(R.id.tv_comment_num);
            timeView = itemView.findViewById(R.id.tv_time);
            userLineView = itemView.findViewById(R.id.line_user);
            otherLineView = itemView.findViewById(R.id.line_other);
            singleImageView = itemView.findViewById(R.id.sigle_img);
            multiImageView = itemView.findViewById(R.id.ly_multi_img);
            defaultMultiImageWidth = multiImageView.getLayoutParams().width;
        }

        public void bind(final PostListBean.DataBean post, final int position) {
            // A new listener is set on each bind so the click uses this row's post, not the one
            // the recycled row showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //防爆点，快速点击
                    if (ClickUtil.isFastClick()) {
                        return;
                    }

                    // to postdetails
                    if (post.accountId.equals(UserManager.getInstance().getAccountId())) {//点击自己发的帖子
                        Analytics.ClickTracker.onEvent(v.getContext(), "BBS_center_others_post");
                    }
                    Intent intent = new Intent(v.getContext(), BBSDetailActivity.class);
                    // Ids and the attention flag are sent as strings through concatenation; for
                    // example, an id of 42 is sent as "42".
                    intent.putExtra("articlePostId", "" + post.articlePostId);
                    intent.putExtra("isCollection", "" + post.isAttention);
                    intent.putExtra("accountId", post.accountId);

                    v.getContext().startActivity(intent);
                }
            });

            List<String> list = null;
            // "a.jpg,b.jpg" becomes two URLs and "a.jpg" one; "a.jpg,,b.jpg" gives an empty middle
            // entry, which loadImage draws as the default image.
            if (!TextUtils.isEmpty(post.articlePostImg)) {
                String[] imgs;
                if (post.articlePostImg.contains(",")) {
                    imgs = post.articlePostImg.split(",");
                } else {
                    imgs = new String[]{post.articlePostImg};
                }
                list = Arrays.asList(imgs);
                // A final copy so the anonymous grid adapter can capture the list.
                final List<String> imageUrls = list;
                multiImageView.setAdapter(new GridImageAdapter<String>() {
                    @Override
                    protected void loadImage(Context context, ImageView imageView, String url) {
                        DrawableTypeRequest<?> builder;
                        // An empty URL loads the default drawable, so the cell never stays blank.
                        if(TextUtils.isEmpty(url)){
                             builder = Glide.with(context).load(R.drawable.imgbg_defalut);
                        }else{
                            builder = Glide.with(context).load(url);
                        }
                        // The default image serves as placeholder and error image;
                        // DiskCacheStrategy.ALL caches source and resized data, and dontAnimate
                        // turns off the fade-in.
                        builder.centerCrop()
                                .placeholder(R.drawable.imgbg_defalut)
                                .error(R.drawable.imgbg_defalut)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .into(imageView);
                    }

                    @Override
                    protected void onItemClick(View v, int index, List<String> list) {
                        super.onItemClick(v, index, list);
                        Intent intent = new Intent(v.getContext(), FullScreenDisplayActivity.class);
                        // Filled by getLocationOnScreen with the tapped cell's x and y.
                        int location[] = new int[2];
                        Bundle b = new Bundle();
                        ArrayList<String> urls = new ArrayList<String>();
                        if (imageUrls != null && imageUrls.size() > 0) {
                            urls.addAll(imageUrls);
                            b.putStringArrayList("image_urls", urls);
                            b.putInt("position", index);
                            intent.putExtras(b);
                            // Along with the URL list and tapped index, the full-screen screen
                            // receives the cell's screen position and pixel size.
                            v.getLocationOnScreen(location);
                            intent.putExtra("locationX", location[0]);
                            intent.putExtra("locationY", location[1]);
                            intent.putExtra("width", v.getWidth());
                            intent.putExtra("height", v.getHeight());
                            v.getContext().startActivity(intent);
                        }

                    }
                });
                multiImageView.setImagesData(list);
                // With two or more images, the grid width is set to a third of the screen width,
                // for example 360 px on a 1080 px wide screen. A one-image layout restores the
                // layout's original width.
                if(imageUrls != null && imageUrls.size() >= 2){
                    ViewGroup.LayoutParams vp = multiImageView.getLayoutParams();
                    vp.width = ResourceUtils.getScreenWidth(context)/3;
                    multiImageView.setLayoutParams(vp);
                } else {
                    ViewGroup.LayoutParams vp = multiImageView.getLayoutParams();
                    vp.width = defaultMultiImageWidth;
                    multiImageView.setLayoutParams(vp);
                }
            } else {
                // Posts with no image field pass a null list to the grid.
                multiImageView.setImagesData(list);
            }

            if (listType == 2) {
                avatarView.setVisibility(View.GONE);
                nicknameView.setVisibility(View.GONE);
                dateView.setVisibility(View.GONE);
                timeView.setVisibility(View.VISIBLE);
                otherLineView.setVisibility(View.GONE);
                userLineView.setVisibility(View.VISIBLE);
                // An empty createTime clears the text so a recycled row does not keep the previous
                // post's time.
                if(!TextUtils.isEmpty(post.createTime)){
                    DateUtils.setTimeText(post.createTime,timeView,false);
                } else {
                    timeView.setText("");
                }

            } else if (listType == 1) {
                avatarView.setVisibility(View.VISIBLE);
                nicknameView.setVisibility(View.VISIBLE);
                dateView.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);
                otherLineView.setVisibility(View.VISIBLE);
                userLineView.setVisibility(View.GONE);
                ImageLoader.loadRoundedImage(post.userAvatar, avatarView, R.drawable.imgbg_defalut);
                // The time is set here even though type 1 hides the time view.
                if(!TextUtils.isEmpty(post.createTime)){
                    DateUtils.setTimeText(post.createTime,timeView,false);
                }

                TextViewUtils.setText(nicknameView, post.nickName);
            }
            if (!TextUtils.isEmpty(post.articlePostTitle)) {
                titleView.setVisibility(View.VISIBLE);
                TextViewUtils.setText(titleView, post.articlePostTitle);
            } else {
                // The title is hidden when empty and shown again when a post has one.
                titleView.setVisibility(View.GONE);
            }
            TextViewUtils.setText(commentNumView, post.numberComment);
            TextViewUtils.setText(readNumView, post.readNum);
            // Content is parsed as HTML; a null body becomes an empty string.
            TextViewUtils.setText(contentView, Html.fromHtml(post.articlePostContent == null ? "" : post.articlePostContent));
            // The first row hides both divider lines, overriding whatever the listType branch set.
            if (position == 0) {
                otherLineView.setVisibility(View.GONE);
                userLineView.setVisibility(View.GONE);
            }
            // 滑动到列表末尾附近时通知加载更多
            int lastVisiblePosition = listView.getLastVisiblePosition();
            // With 20 posts this fires while the last visible position is 18 to 20, and runs for
            // each row bound in that range, each time passing that row's position.
            if ((getCount() - 2) <= lastVisiblePosition && lastVisiblePosition <= getCount()) {
                listener.onLoadMore(position);
            }

        }

    }

    /**
     * Called by bind whenever a row is drawn near the end of the list.
     */
    public interface OnLoadMoreListener {
        public void onLoadMore(Integer position);
    }


}
