/*
 * Lets the user write a community post with a title, body, up to nine photos, up to three tags,
 * optional related products and the current city, then sends it to the server. onCreate binds the
 * views, loads tags and zones, and starts the location lookup. The send button runs submitPost,
 * which uploads photos one at a time through uploadNextImage and uploadImage and calls doPublish
 * once every photo has a URL. Picker and preview results come back through onActivityResult and
 * replace the shown state. After a successful post, fetchIntegralReward asks for points and
 * decides when the screen closes.
 */
package com.garrolia.dkw.activity.bbs;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.uploader.ImageUploader;
import com.app.commonlibrary.uploader.UploadCallback;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.NoScrollGridView.NoScrollGridView;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bbs.bean.LableBean;
import com.garrolia.dkw.activity.bbs.bean.ProductBean;
import com.garrolia.dkw.activity.bbs.fragment.ClassifyFragment;
import com.garrolia.dkw.adapter.PhotoGridAdapter;
import com.garrolia.dkw.adapter.TagAdapter;
import com.garrolia.dkw.dialog.GetIntegralDialog;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.entity.PublishLabelFilter;
import com.garrolia.dkw.entity.TagEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.https.ServerConfig;
import com.garrolia.dkw.util.EventDefinitions;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.MapIntent;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.util.location.LocationHelper;
import com.garrolia.dkw.util.location.LocationListener;
import com.garrolia.dkw.util.location.LocationUtils;
import com.garrolia.dkw.util.photopicker.ImagesSelectorActivity;
import com.garrolia.dkw.util.photopicker.PhotoPreviewActivity;
import com.garrolia.dkw.views.PickerPopup;
import com.garrolia.dkw.widget.ContainsEmojiEditText;
import com.garrolia.dkw.widget.LoadingDialogUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import lib.image.compress.CompressListener;
import lib.image.compress.ImageCompressor;

public class PublishActivity extends BaseActivity {
    private ContainsEmojiEditText titleEdit, contentEdit;
    private GridView photoGridView;
    private PhotoGridAdapter photoAdapter;
    /**
     * Local paths of the chosen photos, in display and upload order. onActivityResult replaces the
     * list object, so the adapter is handed the new list each time.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Server URLs of the photos uploaded so far in the current send. Its size is also the index in
     * selectedPhotos of the next photo to upload: with two URLs stored, the photo at index 2 is
     * next.
     */
    private ArrayList<String> uploadedUrls;
    private Dialog uploadDialog;
    private Handler handler = new Handler();
    /**
     * One-based number of the photo being uploaded, shown in the progress dialog. submitPost
     * resets it to 1, and every upload response increments it.
     */
    private int currentUploadIndex = 1;
     @BindView(R.id.noGridView_tags)
     NoScrollGridView mTagGridView;
     private TagAdapter tagAdapter;
     @BindView(R.id.rl_select)
     RelativeLayout mRlSelect;
     @BindView(R.id.tv_select_pro)
     TextView mSelectPro;
     @BindView(R.id.tv_pro_text)
     TextView mTvProText;
     private List<TagEntity> tagEntities = new ArrayList<>();
     private PickerPopup pickerPopup;


     /**
      * Product names joined by the separator. They are handed back to the product picker so it can
      * show the current choice.
      */
     private String selectedProductNames = "";
     private List<ProductBean> selectedProducts = new ArrayList<>();


    private String fromPage;


    private String prefectureId = "";

    /**
     * Number of tags with onClicked set. The tag click handler keeps it in step and caps it at 3.
     */
    private int selectedTagCount = 0;
    Dialog sendingDialog;
    /**
     * Zones from the server. The first one is the default zone when no prefectureId came with the
     * intent.
     */
    private List<PublishLabelFilter> labelFilters;


    @BindView(R.id.tv_address)
    TextView mAddress;

    //定位获取当前城市
    private LocationHelper locationHelper;
    /**
     * Set after the first location is handled, so later location updates do not overwrite the
     * city.
     */
    private boolean addressResolved;
    /**
     * City name sent with the post. It stays empty when no address is found.
     */
    private String locality = "";

    /**
     * Converts a location to a city name with the platform Geocoder, asking for at most one
     * address, and shows it in mAddress. Only the first call does anything. If the lookup throws
     * or returns nothing, locality stays empty and the fallback text is shown.
     */
    private void resolveAddress(Location location) {
        if (!addressResolved) {
            double lon = location.getLongitude();
            double lat = location.getLatitude();
            Geocoder geocoder = new Geocoder(this);
            List<Address> addresses = null;
            try {
                addresses = geocoder.getFromLocation(lat, lon, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (addresses != null && addresses.size() > 0) {
                for (int i = 0; i < addresses.size(); i++) {
                    Address add = addresses.get(i);
                    // With several addresses the last one's locality would win; with a limit of 1
                    // there is only one.
                    locality = add.getLocality();
                    mAddress.setText(locality);
                }
            }
            if (TextUtils.isEmpty(locality)) {
                mAddress.setText("未知");
            }
            // Set even when no city was found, so one unsuccessful lookup ends resolution for this
            // screen.
            addressResolved = true;
        }
    }

    /**
     * Posts the upload to the handler, which was created with the activity on the main thread, so
     * the upload starts there even though uploadNextImage calls this from a worker thread. Each
     * success stores the returned URL, then either publishes (when every photo has a URL) or
     * starts the next photo.
     */
    private void uploadImage(final File file) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String url = ServerConfig.communityHost + "communityCenter/upload/image";
                ImageUploader.upload(url, file, "2", new UploadCallback() {
                    @Override
                    public void onFileTooLarge() {
                        ToastUtil.showPrimary("上传图片大小过大！");
                        uploadDialog.dismiss();
                    }

                    @Override
                    public void onProgress(long progress) {
                        // Progress and the one-based photo number go to the shared progress
                        // dialog.
                        DialogHelper.updateUploadProgress((int) progress, currentUploadIndex);
                    }

                    @Override
                    public void onSuccess(byte[] response) {
                        try {
                            // Incremented before parsing, so the counter advances on every
                            // response, including ones that carry no URL.
                            currentUploadIndex++;
                            int before = uploadedUrls.size();
                            JSONObject rootInfo = new JSONObject(new String(response));
                            String code = rootInfo.getString("returnCode");
                            if (!TextUtils.isEmpty(code) && TextUtils.equals("200", code)) {
                                JSONObject info = rootInfo.getJSONObject("data");
                                if (info != null && info.has("url")) {
                                    String url = info.getString("url");
                                    uploadedUrls.add(url);
                                }
                            }
                            // This count comparison drives the chain. With 3 photos, the third
                            // stored URL makes the sizes equal (3 == 3) and doPublish runs. A
                            // response that adds no URL ends the send with a message.
                            if (uploadedUrls.size() == before) {
                                uploadDialog.dismiss();
                                ToastUtil.showPrimary("图片上传失败");
                                return;
                            }
                            if (uploadedUrls.size() == selectedPhotos.size()) {
                                doPublish();
                            } else {
                                uploadNextImage();
                            }
                        } catch (Exception t) {
                            uploadDialog.dismiss();
                            ToastUtil.showPrimary("图片上传失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * Starts location only when both coarse and fine location permissions are held and location is
     * switched on. Without location it shows the fallback city text; without permissions it asks
     * for them with request code 311, and onRequestPermissionsResult handles the answer the same
     * way.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (LocationUtils.isLocationEnabled(this)) {
                startLocation();
            } else {
                mAddress.setText("未知");
                ToastUtil.showPrimary("请检查你的手机是否支持定位功能");
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 311);
        }
    }

    /**
     * Creates the location helper and routes both new and last-known locations into
     * resolveAddress. The helper is stopped in onDestroy.
     */
    private void startLocation() {
        locationHelper = new LocationHelper(this);
        locationHelper.setLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                resolveAddress(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onLastLocationKnown(Location location) {
                resolveAddress(location);
            }
        });
    }

    /**
     * Fetches the tag list and turns each entry into an unselected TagEntity for the tag grid.
     * Grid positions match tagEntities, which the click handler and doPublish read. It needs
     * tagAdapter, which initView creates first.
     */
    private void loadTags() {

        ApiRequests2.getArticleLabels(this, new ResponseCallback<List<LableBean>>() {

            @Override
            public void onSucceed(Context context, List<LableBean> lableBeen) {
                if (lableBeen != null && lableBeen.size() >0) {

                    for(LableBean bean:lableBeen){
                        TagEntity tagEntity = new TagEntity();
                        tagEntity.id = bean.id;
                        tagEntity.lableName = bean.lableName;
                        tagEntities.add(tagEntity);
                    }

                    tagAdapter.setTags(tagEntities);
                }
            }

            @Override
            public void onError(Context context, String errorMessage) {
                ToastUtil.showPrimary(errorMessage);
            }

            @Override
            public void onFinished(Context context) {

            }
        });

    }

    /**
     * Sets up the toolbar, photo grid, editors, upload progress dialog, tag grid and product row,
     * then starts loading zones. ButterKnife.bind must run before the tag grid and product row are
     * touched, because the binding fills those fields.
     */
    private void initView() {
        initToolbar();
        photoGridView = (GridView) findViewById(R.id.publish_gridView);
        titleEdit = (ContainsEmojiEditText) findViewById(R.id.editText_title);
        contentEdit = (ContainsEmojiEditText) findViewById(R.id.editText_content);
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        photoAdapter = new PhotoGridAdapter();
        uploadedUrls = new ArrayList<>();
        photoAdapter.setOnPhotoActionListener(createPhotoListener());
        photoAdapter.setPhotos(selectedPhotos);
        photoGridView.setAdapter(photoAdapter);
        // The dialog is built once here with the first photo number. Later numbers reach it
        // through DialogHelper.updateUploadProgress.
        uploadDialog = DialogHelper.showUploadProgressDialog(this, "正在发表第" + currentUploadIndex + "张图片", 0);


        ButterKnife.bind(this);
        tagAdapter = new TagAdapter();
        mTagGridView.setAdapter(tagAdapter);

        mTagGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                SensorsEventTracker.trackTieziLabelClick(tagEntities.get(position).lableName);
                // Clicking a selected tag always unselects it. Clicking an unselected tag is
                // refused with a toast once three are selected: with the count at 3, a fourth tag
                // stays off and the count stays 3.
                if(tagEntities.get(position).onClicked){
                    tagEntities.get(position).onClicked = false;
                    selectedTagCount--;
                }else {
                    if(selectedTagCount >= 3){
                        ToastUtil.showPrimary(getResources().getString(R.string.text_max_chose_3));
                        return;
                    }

                    tagEntities.get(position).onClicked = true;
                    selectedTagCount++;
                }

                tagAdapter.notifyDataSetChanged();


            }
        });
        mRlSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The picker receives the current names and answers under request code 1001 in
                // onActivityResult.
                Intent intent = new Intent(PublishActivity.this, ProIndexActivity.class);
                intent.putExtra("productMap",selectedProductNames);
                startActivityForResult(intent,1001);
            }
        });
        pickerPopup = new PickerPopup(this);

        loadLabelFilters();
    }

    /**
     * Builds the toolbar. The right text sends the post behind a fast-click guard, so a double tap
     * does not start two sends. The left image closes the screen.
     */
    private void initToolbar() {
        setTitleText("发帖");
        setTitleColor(getResources().getColor(R.color.white));
        this.setToolbarBackground(R.color.color_top_bg);
        TextView tv = (TextView) findViewById(R.id.right_tv);
        tv.setText(R.string.bbs_fatie_send);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick())
                    return;
                submitPost();
            }
        });
        findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the photo grid callbacks. Adding opens the image selector (request 1) with up to 9
     * images, the camera option and the current picks preselected. Tapping opens the preview
     * (request 2) with delete enabled. Deleting removes the photo locally and refreshes the grid.
     */
    private PhotoGridAdapter.OnPhotoActionListener createPhotoListener() {
        return new PhotoGridAdapter.OnPhotoActionListener() {
            @Override
            public void onAddClick() {
                Intent intent = new Intent(PublishActivity.this, ImagesSelectorActivity.class);
                intent.putExtra("selector_max_image_number", 9);
                intent.putExtra("selector_min_image_size", 100000);
                intent.putExtra("selector_show_camera", true);
                intent.putStringArrayListExtra("selector_initial_selected_list", selectedPhotos);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onPhotoClick(int position) {
                Intent intent = new Intent(PublishActivity.this, PhotoPreviewActivity.class);
                intent.putExtra("current_item", position);
                intent.putExtra("photos", selectedPhotos);
                intent.putExtra("show_delete", true);
                startActivityForResult(intent, 2);
            }

            @Override
            public void onDeleteClick(int position) {
                selectedPhotos.remove(position);
                photoAdapter.setPhotos(selectedPhotos);
            }
        };
    }

    /**
     * Refuses an empty or whitespace-only body, then reports a tracking event and resets the
     * upload state. With no photos it publishes at once; otherwise it shows the progress dialog
     * and starts the upload chain, which ends in doPublish.
     */
    private void submitPost() {
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            ToastUtil.showPrimary("请输入内容");
            return;
        }

        TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(PublishActivity.this, "app://community.example");
        trackerEntity.areaId = "3";
        trackerEntity.index = "1";
        TrackerUtil.reportTracker(PublishActivity.this, trackerEntity);

        // These resets are needed because uploadNextImage picks its photo by the URL count.
        // Leftover URLs from an earlier send would skip photos.
        uploadedUrls.clear();
        currentUploadIndex = 1;
        if (selectedPhotos.size() == 0) {
            doPublish();
        } else {
            uploadDialog.show();
            uploadNextImage();
        }
    }

    /**
     * Runs on a new thread: picks the photo at index uploadedUrls.size() and uploads it directly
     * or after compression. Size is in KB. A 150000-byte file is about 146 KB and goes up
     * unchanged; a 300000-byte file (about 293 KB) is compressed first, and the compressed file is
     * uploaded.
     */
    private void uploadNextImage() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                File bimapFile = new File(selectedPhotos.get(uploadedUrls.size()));
                float size = (bimapFile.length() / 1024f);
                //小于200KB直接上传，否则先压缩
                if (size < 200) {
                    uploadImage(bimapFile);
                } else {
                    ImageCompressor.with(PublishActivity.this)
                            .load(new File(selectedPhotos.get(uploadedUrls.size())))
                            .setQuality(3)
                            .setListener(new CompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    uploadImage(file);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            uploadDialog.dismiss();
                                            ToastUtil.showPrimary("图片压缩失败");
                                        }
                                    });
                                }
                            })
                            .start();
                }
            }
        }).start();


    }

    /**
     * Builds the request from the editors, uploaded URLs, products, tags, zone and city, and sends
     * it. The callback closes every progress dialog when the request finishes, whatever the
     * outcome.
     */
    private void doPublish() {
        LoadingDialogUtil.showLoading(this, "正在发送...");
        ResponseCallback<JSONObject> callback = new ResponseCallback<JSONObject>() {
            @Override
            public void onSucceed(Context context, JSONObject result) {
                handlePublishResult(context, result);
            }

            @Override
            public void onError(Context context, String errorMessage) {
                ToastUtil.showPrimary(errorMessage);
                LoadingDialogUtil.dismissLoading();
            }

            @Override
            public void onFinished(Context context) {
                uploadDialog.dismiss();
                LoadingDialogUtil.dismissLoading();
                if(sendingDialog != null) {
                    sendingDialog.dismiss();
                    sendingDialog = null;
                }


            }

            // Only returnCode "200" counts as success. On success it broadcasts a "sendPost"
            // event, shows a toast and asks for reward points. When the screen was opened from
            // ClassifyFragment, it also flags that fragment to refresh.
            public void handlePublishResult(Context context, JSONObject mResponse) {
                if(sendingDialog != null){
                    sendingDialog.dismiss();
                    sendingDialog = null;
                }

                LoadingDialogUtil.dismissLoading();

                if (mResponse != null && mResponse.has("returnCode")) {

                    try {
                        String returnCode = mResponse.getString("returnCode");

                        if (!TextUtils.isEmpty(returnCode) && TextUtils.equals("200", returnCode)) {
                            EventBus.getDefault().post(new EventDefinitions.EventMessage("sendPost"));
                            ToastUtil.showPrimary("发布成功！");
                            fetchIntegralReward();
                            if(!TextUtils.isEmpty(fromPage)){
                                if(TextUtils.equals(ClassifyFragment.class.getSimpleName(),fromPage)){
                                    ClassifyFragment.sPendingRefresh = true;
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }


            }
        };
        String title = titleEdit.getText().toString().trim();
        String content = "";
        content = contentEdit.getText().toString();
        if(TextUtils.isEmpty(content)){
            ToastUtil.showPrimary("内容不能为空");
            return;
        }

        // Turns each line into a paragraph: "a\nb" becomes "<p>a</p><p>b</p>".
        content = "<p>" + content.replace("\n","</p><p>") + "</p>";
        String articleImg = "";
        // A local copy, so the default zone applies to this request only and the field keeps the
        // intent value.
        String prefectureId = this.prefectureId;
        // Falls back to the first zone from loadLabelFilters. If that request has not answered
        // yet, the zone is sent empty.
        if(TextUtils.isEmpty(prefectureId)){
            if (labelFilters != null && labelFilters.size() > 0) {
                prefectureId = labelFilters.get(0).zoneId;
            }
        }
        // Joins URLs with commas and no trailing comma: [u1, u2] gives "u1,u2".
        if (uploadedUrls != null && uploadedUrls.size() > 0) {
            for(int j=0;j<uploadedUrls.size();j++){
                articleImg += uploadedUrls.get(j);
                if(j != uploadedUrls.size()-1){
                    articleImg += ",";
                }
            }
        }
        String productid = "";
        for(int j = 0 ; j < selectedProducts.size();j++){
            productid += selectedProducts.get(j).getProductId() + ",";
        }

        // Drops the trailing comma: ids 5 and 7 give "5,7," and then "5,7". With no products the
        // string stays empty.
        if(productid.length()>0)
           productid = productid.substring(0,productid.length()-1);

        String lable = "";
        for(TagEntity entity:tagEntities){
            if(entity.onClicked){
                lable += entity.id + ",";
            }
        }

        // Selected tag ids are joined the same way; the string is empty when no tag is selected.
        if(lable.length()>0)
            lable = lable.substring(0,lable.length() - 1);

        ApiRequests2.postArticle(this, UserManager.getInstance().getUserId(), title, content, articleImg, prefectureId, productid, lable, locality, callback);
    }

    /**
     * Loads the community zones for the current time and marks the first one as selected. The list
     * becomes the default zone source for doPublish. An error leaves labelFilters null.
     */
    private void loadLabelFilters() {
        ResponseCallback<List<PublishLabelFilter>> result = new ResponseCallback<List<PublishLabelFilter>>() {
            @Override
            public void onSucceed(Context context, List<PublishLabelFilter> localInfo) {
                handleLabelFilters(context, localInfo);
            }

            @Override
            public void onError(Context context, String errorMessage) {

            }

            @Override
            public void onFinished(Context context) {

            }

            private void handleLabelFilters(Context context, List<PublishLabelFilter> content) {
                if (content != null && content.size() > 0) {
                    for (int i = 0; i < content.size(); i++) {
                        if (i == 0) {
                            content.get(i).onClicked = true;
                        } else {
                            content.get(i).onClicked = false;
                        }
                    }
                    labelFilters = content;
                }
            }
        };
        ApiRequests2.queryCommunityZones(this, ClickUtil.formatTime(System.currentTimeMillis()), result);
    }

    /**
     * Called only after a successful post. It requests points, and its answer decides when the
     * screen closes.
     */
    private void fetchIntegralReward() {
        ResponseCallback<GetIntegralBean> result = new ResponseCallback<GetIntegralBean>() {
            @Override
            public void onSucceed(Context context, GetIntegralBean response) {
                handleIntegralReward(context, response);
            }

            @Override
            public void onError(Context context, String errorMessage) {

            }

            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);
                ToastUtil.showPrimary(errorMessage);
            }

            @Override
            public void onFinished(Context context) {

            }

            // Posts an integral event for any non-null response, then acts on the flag. "1" shows
            // a reward dialog and returns, so the screen closes only when the dialog's action
            // fires. "2" shows the server message and finishes. "0" and any other flag finish at
            // once. A null response leaves the screen open.
            private void handleIntegralReward(Context context, GetIntegralBean response) {
                if (response != null) {
                    EventBus.getDefault().post(new EventDefinitions.IntegralEvent(true));
                    String state = response.getFlag();
                    switch (state) {
                        case "0":
                            break;
                        case "1": {
                            GetIntegralDialog dg = new GetIntegralDialog();
                            dg.setData(context, response);
                            dg.show(getSupportFragmentManager());
                            dg.SetOnDialogClickListener(new GetIntegralDialog.DialogClickListener() {
                                @Override
                                public void onAction() {
                                    finish();
                                }
                            });

                        }
                        return;
                        case "2": {
                            ToastUtil.showSecondary(response.getMessages());
                        }
                        break;
                    }
                    finish();
                }
            }
        };
        ApiRequests2.addPoint(this, "4", "", result);
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    /**
     * Handles three results. 1001 rebuilds the product list and names; 1 takes the image
     * selector's list; 2 takes the preview's list. Photo results replace selectedPhotos and hand
     * the new list to the grid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            String productNames = "" ;
            selectedProducts.clear();

            MapIntent mapIntent = (MapIntent)data.getExtras().getSerializable("productMap");
            LinkedHashMap<String,ProductBean> proMap = mapIntent.getMap();
            if(proMap != null && proMap.size() > 0){

                mTvProText.setText("相关产品");
                mSelectPro.setVisibility(View.VISIBLE);
                int i = 0 ;
                // Entries keep the picker's insertion order. The separator goes after every name
                // but the last: A, B, C gives "A、B、C", since i reaches the map size only at C.
                for(Map.Entry entry :proMap.entrySet()){
                    i ++ ;
                    selectedProducts.add((ProductBean) entry.getValue());
                    productNames += i==proMap.size() ? entry.getKey() : entry.getKey() + "、";

                }
                mSelectPro.setText(productNames);
            }else {
                mTvProText.setText("请选择相关贷款产品(最多3项，非必填)");
                mSelectPro.setVisibility(View.GONE);
            }

            // Stored even when empty, so reopening the picker shows no choice after everything was
            // removed.
            selectedProductNames = productNames;
        }else if (resultCode == RESULT_OK && requestCode == 1) {

            selectedPhotos.clear();
            if (data != null) {
                selectedPhotos = data.getStringArrayListExtra("selector_results");
            }
            assert selectedPhotos != null;
            photoAdapter.setPhotos(selectedPhotos);
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            selectedPhotos.clear();
            if (data != null) {
                selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            assert selectedPhotos != null;
            photoAdapter.setPhotos(selectedPhotos);
        }

    }

    /**
     * Reads the optional zone id and source page from the intent, then sets up views, tags and
     * location in that order. The tag and location steps rely on views and adapters created by the
     * first step.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        try {
            final Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasExtra("prefectureId")) {
                    prefectureId = intent.getStringExtra("prefectureId");
                }
                if (intent.hasExtra("fromPage")) {
                    fromPage = intent.getStringExtra("fromPage");
                }
            }
        } catch (Exception e) {

        }
        initView();
        loadTags();
        checkLocationPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page timing begun in onResume; the two calls stay paired so each visit is
        // counted once.
        MobclickAgent.onPageEnd("PublishActivity");
        MobclickAgent.onPause(this);

    }

    /**
     * Mirrors checkLocationPermission for request code 311. Location starts only when both permissions
     * were granted and location is on; otherwise the fallback city text and a toast are shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 311) {
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (LocationUtils.isLocationEnabled(this)) {
                    startLocation();
                } else {
                    mAddress.setText("未知");
                    ToastUtil.showPrimary("请检查你的手机是否支持定位功能");
                }
            } else {
                mAddress.setText("未知");
                ToastUtil.showPrimary("请打开定位权限");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("PublishActivity");
        MobclickAgent.onResume(this);
    }
}
