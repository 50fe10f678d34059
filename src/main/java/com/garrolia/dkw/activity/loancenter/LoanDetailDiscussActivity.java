/*
 * Lets a logged-in user post a review of a loan product, with a star score, one or more labels and
 * a short text. onCreate reads the product id, product name and feedback type from the Intent,
 * then builds the toolbar and input views in initView and requests the labels for that
 * feedback type. When the labels arrive, showLabels turns each one into a CheckBox.
 * getCheckedLabels later reads the checked boxes back by index when the send button is pressed. A
 * successful submit posts a RefreshEvent on EventBus and closes the screen.
 */
package com.garrolia.dkw.activity.loancenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.ProductLabelEntity;
import com.garrolia.dkw.entity.product.detail.DetailDiscussResult;
import com.garrolia.dkw.entity.product.detail.RefreshEvent;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.ClickTracker;
import com.garrolia.dkw.widget.NoContainsEmojiEditText;
import com.garrolia.dkw.widget.RatingBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoanDetailDiscussActivity extends BaseActivity {

    /**
     * Labels from the last non-empty server reply, held in the same order as labelCheckBoxes so
     * that index i in one list matches index i in the other.
     */
    List<ProductLabelEntity> productLabels;
    /**
     * "0" means no type was passed in; onCreate then switches it to "1" and lets the radio group
     * change it.
     */
    private String feedbackType = "0";
    private RatingBar starBar;
    /**
     * Score that is sent on submit; it starts at 5 to match starBar.setStar(5) and is updated only
     * by the rating listener.
     */
    private int starCount = 5;
    private LinearLayout labelContainer1;
    private LinearLayout labelContainer2;
    private NoContainsEmojiEditText questionEditText;
    private TextView wordsCount;
    List<CheckBox> labelCheckBoxes = new ArrayList<>();

    private String productName;

    /**
     * The listener runs on every global layout. Keyboard height is the screen height minus the
     * bottom of the visible frame; for example 1920 - 1100 = 820 px becomes the bottom padding of
     * the content view, and 0 is used when the keyboard is hidden. The top padding is always the
     * status bar height.
     */
    private ViewTreeObserver.OnGlobalLayoutListener createKeyboardListener(final View root, final View choose) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                root.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = root.getContext().getResources().getDisplayMetrics().heightPixels;
                int keyboardHeight = screenHeight - r.bottom;
                if (keyboardHeight != 0) {
                    // Padding is set only when it differs, because setPadding starts a new layout
                    // pass and that pass fires this listener again.
                    if (choose.getPaddingBottom() != keyboardHeight) {
                        choose.setPadding(0, getStatusBarHeight(), 0, keyboardHeight);
                    }
                } else {
                    if (choose.getPaddingBottom() != 0) {
                        choose.setPadding(0, getStatusBarHeight(), 0, 0);
                    }
                }
            }
        };
    }

    /**
     * Errors are shown as a toast and empty replies are ignored, so the current checkboxes stay on
     * screen. A reply for a feedback type that is no longer selected is dropped, so quickly
     * switching radio buttons cannot let an older reply decide the labels.
     */
    private void loadProductLabels(final String feedbackType) {
        ApiRequests2.getOpinionFeedbackLabels(this, feedbackType, "2.0", new ResponseCallback<DetailDiscussResult>() {
            @Override
            public void onFinished(Context mContext) {

            }

            @Override
            public void onError(Context mContext, String error) {
                ToastUtil.showPrimary(error);
            }

            @Override
            public void onSucceed(Context mContext, DetailDiscussResult resultObject) {
                handleLabels(mContext, (DetailDiscussResult) resultObject);
            }

            public void handleLabels(Context context, DetailDiscussResult result) {
                // An empty list leaves the existing productLabels and checkboxes as they are.
                if (!TextUtils.equals(feedbackType, LoanDetailDiscussActivity.this.feedbackType)) {
                    return;
                }
                if (null != result && result.productLabelList.size() > 0) {
                    productLabels = result.productLabelList;
                    showLabels();
                }
            }
        });
    }

    /**
     * grating and gratingContent are passed through unchanged; the send button always passes empty
     * strings for both.
     */
    public void submitDiscuss(String accountId, String productId, String version, String feedbackType,
                              String labels, String content, String productScore, String grating, String gratingContent) {
        ApiRequests2.submitProductFeedback(this, accountId, productId, version, feedbackType, labels, content, productScore, grating
                , gratingContent, new ResponseCallback<JSONObject>() {
                    @Override
                    public void onFinished(Context mContext) {

                    }

                    @Override
                    public void onError(Context mContext, String error) {
                        ToastUtil.showPrimary(error);
                    }

                    @Override
                    public void onSucceed(Context mContext, JSONObject resultObject) {
                        handleSubmit(mContext, (JSONObject) resultObject);
                    }

                    // The RefreshEvent lets any listener reload its review list before this screen
                    // finishes.
                    public void handleSubmit(Context context, JSONObject resultObject) {
                        EventBus.getDefault().post(new RefreshEvent(0));
                        LoanDetailDiscussActivity.this.finish();
                    }
                });
    }

    /**
     * Returns the system status bar height in pixels from the platform "status_bar_height" dimen,
     * or 0 when the resource id cannot be found.
     */
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int h = 0;
        if (id > 0) {
            h = getResources().getDimensionPixelSize(id);
        }
        return h;
    }

    /**
     * Sets up the toolbar and finds the views. It must run before the label reply is handled,
     * because showLabels adds to labelContainer1 and labelContainer2, which are assigned
     * here.
     */
    public void initView() {

        setToolbarBackground(R.color.color_top_bg);
        setTitleText("评论");
        setTitleColor(getResources().getColor(R.color.white));
        setRightButton("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order: login, at least one label, non-empty content after
                // trimming, then at least 3 characters. The first check that fails shows its toast
                // and stops the submit.
                if (!UserSession.UserInfo.loggedIn) {
                    TextViewUtils.openLoginPage(LoanDetailDiscussActivity.this);
                    return;
                }
                String accountId = UserManager.getInstance().getAccountId();
                String productId = LoanDetailDiscussActivity.this.productId;
                String feedbackType = LoanDetailDiscussActivity.this.feedbackType;
                String labels = getCheckedLabels();
                if (TextUtils.isEmpty(labels)) {
                    ToastUtil.showPrimary("请选择点评标签");
                    return;
                }
                String content = questionEditText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showPrimary("请输入点评内容");
                    return;
                } else if (content.length() < 3) {
                    ToastUtil.showPrimary("评论内容太短了！");
                    return;
                }
                // The score is sent as a string, for example "4", and the request version is fixed
                // at "2.0".
                String productScore = starCount + "";
                ClickTracker.track(LoanDetailDiscussActivity.this, productName, productId, labels);
                submitDiscuss(accountId, productId, "2.0", feedbackType, labels, content, productScore, "", "");
            }
        });

        labelContainer1 = findViewById(R.id.lableContainer1);

        labelContainer2 = findViewById(R.id.lableContainer2);

        starBar = findViewById(R.id.starBar);
        starBar.setClickable(true);
        starBar.setStar(5);
        starBar.setStepSize(RatingBar.StepSize.Full);
        starBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(float RatingCount) {
                // The cast drops any fraction; with StepSize.Full the rating is always a whole
                // number.
                starCount = (int) RatingCount;
            }
        });

        wordsCount = findViewById(R.id.words);
        questionEditText = findViewById(R.id.questionET);
        questionEditText.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            // When the text goes over 140 characters, the extra characters before the cursor are
            // removed. For example, with 141 characters and the cursor at 141, delete(140, 141)
            // leaves 140. setText starts this watcher again, but the length is then 140, so nothing
            // more is removed. The cursor is then put where the removed text began.
            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = questionEditText.getSelectionStart();
                selectionEnd = questionEditText.getSelectionEnd();
                if (temp.length() > 140) {
                    int excess = temp.length() - 140;
                    int deleteStart = Math.max(0, selectionStart - excess);
                    s.delete(deleteStart, deleteStart + excess);
                    int tempSelection = deleteStart;
                    questionEditText.setText(s);
                    questionEditText.setSelection(tempSelection);
                }
                // The counter shows the current length against the limit, for example "57/140".
                wordsCount.setText(questionEditText.getText().length() + "/140");
            }
        });

    }

    /**
     * Joins the names of the checked labels with commas, matching each box to its label by index.
     * For example, with labels A, B, C and boxes 0 and 2 checked, the result is "A,C". Boxes past
     * the end of productLabels are skipped, and the result is "" when either list is empty.
     */
    public String getCheckedLabels() {
        String labels = "";
        if (null == labelCheckBoxes || labelCheckBoxes.size() <= 0 || null == productLabels || productLabels.size() <= 0) {
            return labels;
        }

        for (int i = 0; i < labelCheckBoxes.size(); i++) {
            CheckBox childAt = labelCheckBoxes.get(i);
            if (childAt.isChecked() && i < productLabels.size()) {
                // A comma is added only before the second and later names, so the string has no
                // leading separator.
                labels = TextUtils.isEmpty(labels) ? labels : labels + ",";
                labels += productLabels.get(i).labelName;
            }
        }
        return labels;
    }

    /**
     * Rebuilds every label checkbox from productLabels. The containers and labelCheckBoxes are
     * cleared first, so a reload for another feedback type does not stack on top of the old boxes.
     */
    public void showLabels() {
        if (productLabels.size() > 0) {
            labelContainer1.removeAllViews();
            labelContainer2.removeAllViews();
            labelCheckBoxes.clear();
            for (int i = 0; i < productLabels.size(); i++) {
                CheckBox textView = new CheckBox(LoanDetailDiscussActivity.this);
                textView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A checked box only changes its text color. Unchecking also resets the
                        // button drawable and the background, which returns the box to its
                        // starting look.
                        if (isChecked) {
                            buttonView.setTextColor(Color.parseColor("#356BFE"));
                        } else {
                            buttonView.setTextColor(Color.parseColor("#727272"));
                            buttonView.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                            buttonView.setBackgroundResource(R.drawable.checkbox_loan_product_style);
                        }
                    }
                });
                textView.setText(productLabels.get(i).labelName);
                textView.setTextColor(Color.parseColor("#727272"));
                textView.setTextSize(12);
                textView.setBackgroundResource(R.drawable.checkbox_loan_product_style);
                textView.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Padding and margins are raw pixel values; only the 26 height is converted from
                // dp.
                textView.setPadding(21, 0, 21, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ClickUtil.dpToPx(LoanDetailDiscussActivity.this, 26));
                params.setMargins(17, 16, 17, 16);
                textView.setLayoutParams(params);
                // The first five labels (indexes 0–4) go into the first row and the rest into the
                // second. Both rows feed the same labelCheckBoxes list, so index order still
                // matches productLabels.
                if (i < 5) {
                    labelContainer1.addView(textView);
                } else {
                    labelContainer2.addView(textView);
                }
                labelCheckBoxes.add(textView);
            }
        }
    }


    private String productId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_detail_discuss);

        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        TextView loanCenterTag = findViewById(R.id.tag);

        // Picking a radio button changes the type that will be submitted and reloads the labels
        // for that type.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.yfkBtn:
                        feedbackType = "1";
                        loadProductLabels("1");
                        break;
                    case R.id.bxsqBtn:
                        feedbackType = "2";
                        loadProductLabels("2");
                        break;
                }
            }
        });

        Intent intent = getIntent();
        if (intent.hasExtra("mProductId")) {
            productId = intent.getStringExtra("mProductId");
        }
        if (intent.hasExtra("feedbackType")) {
            feedbackType = intent.getStringExtra("feedbackType");
        }

        if (intent.hasExtra("productName")) {
            productName = intent.getStringExtra("productName");
        }

        // The radio group and tag are shown only when no type was given, or when "0" was given. In
        // that case the type starts as "1" even though no radio button is checked in code.
        if (!TextUtils.isEmpty(feedbackType) && TextUtils.equals("0", feedbackType)) {
            feedbackType = "1";
            radioGroup.setVisibility(View.VISIBLE);
            loanCenterTag.setVisibility(View.VISIBLE);
        }

        initView();
        loadProductLabels(feedbackType);

        /**
         * 键盘监听，软键盘弹出时将容器向上提，底边距设置为键盘高度，软键盘退出底边距重置为0
         */
        View root = getWindow().getDecorView();
        // Padding is applied to the content view, while the visible frame is measured from the
        // decor view.
        View choose = findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener createKeyboardListener = createKeyboardListener(root, choose);
        root.getViewTreeObserver().addOnGlobalLayoutListener(createKeyboardListener);

    }
}
