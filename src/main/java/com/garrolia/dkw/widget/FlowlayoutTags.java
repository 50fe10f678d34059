/*
 * Shows a set of text labels as clickable, checkable tag views and reports which ones are checked.
 * Methods such as setTags clear the children and add one TagView per label, and each TagView reads
 * this container's size, text and stroke settings when it is created. Every tag sends its clicks
 * to one shared TagClickListener, which changes checked state and then calls the
 * OnTagClickListener. Tags redraw their background drawables until the shared drawCount passes
 * totalTagCount, and then skipBackgroundUpdate freezes those backgrounds. A click, a bulk check
 * call or a touch resets the counter or the flag and ends the freeze. Only the label texts and the
 * first checked index survive instance-state saving.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.duofan.hbg.R;
import com.garrolia.dkw.entity.PopLabelBean;
import com.garrolia.dkw.res.Styleables;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class FlowlayoutTags extends ViewGroup {
    /**
     * Shared by every TagView. While it is true, onDraw leaves the current background alone.
     * updateTextColor clears it, applyCheckedStroke sets it so the stroke drawable stays, and
     * onDraw sets it once drawCount exceeds totalTagCount.
     */
    private boolean skipBackgroundUpdate = false;
    /**
     * Eight values for GradientDrawable.setCornerRadii, an x and a y radius per corner in the
     * order top-left, top-right, bottom-right, bottom-left. The constructor fills them in.
     */
    private float[] cornerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Stroke width in pixels for applyCheckedStroke. It is 0.5dp truncated to int, so it becomes 0
     * on any display with density below 2 (0.5 × 1.5 = 0.75, which truncates to 0).
     */
    private int strokeWidth = 0;
    /**
     * Counts onDraw calls across all tags since the last reset and is compared with totalTagCount.
     * A click and both bulk check methods reset it to 0.
     */
    private int drawCount = 0;
    private OnTagClickListener tagClickListener;
    private OnTagChangeListener tagChangeListener;
    /**
     * A single click handler shared by every tag that addTag creates.
     */
    private TagClickListener tagClickHandler = new TagClickListener();
    /**
     * Grows by the label count on each setTags, setProductTags and setUserTags call and is never
     * reduced. Two calls with 5 labels each leave it at 10 while only 5 tags exist.
     */
    private int totalTagCount;

    public FlowlayoutTags(Context context) {
        this(context, null);
    }

    public FlowlayoutTags(Context context, AttributeSet attrs) {
        // Uses the flowlayoutTagsStyle theme attribute as the default style.
        this(context, attrs, R.attr.flowlayoutTagsStyle);
    }

    public FlowlayoutTags(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index, with R.style.FlowlayoutTags as the fallback style. The
        // TypedArray must be recycled whether or not reading succeeds.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.FlowlayoutTags, defStyle, R.style.FlowlayoutTags);

        try {
            // Colours, text size and spacing are fixed values here and do not come from
            // attributes.
            normalTextColor = 0xff323232;
            checkedTextColor = 0xff356bfe;

            // spToPx truncates to int, so textSize holds a whole pixel count even though it is a
            // float.
            textSize = spToPx(12);
            horizontalSpacing = (int) dpToPx(20);
            verticalSpacing = (int) dpToPx(10);

            singleCheck = typedArray.getBoolean(13, true);
            singleLine = typedArray.getBoolean(17, false);

            // Any non-negative width attribute is replaced by 85dp. Only a negative value such as
            // WRAP_CONTENT (-2) or MATCH_PARENT (-1) passes through unchanged. The height below
            // follows the same rule with 30dp.
            tagWidth = typedArray.getInt(26, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (tagWidth >= 0) {
                tagWidth = (int) dpToPx(85);
            }

            tagHeight = typedArray.getInt(7, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (tagHeight >= 0) {
                tagHeight = (int) dpToPx(30);
            }

            // maxEms applies only to fixed-width tags. With a negative tagWidth it is forced to
            // -1, which TagView treats as no ellipsizing.
            maxEms = typedArray.getInt(12, -1);
            if (tagWidth < 0) {
                maxEms = -1;
            }

            //application corner radius
            float cornersRadius = dpToPx(3);
            // The four values fill the top-left, top-right, bottom-right and bottom-left slots.
            // When all four are 0, every corner gets 3dp. If any one is set, the unset ones stay
            // 0.
            float radius = typedArray.getDimension(22, 0);
            float topRightRadius = typedArray.getDimension(23, 0);
            float bottomLeftRadius = typedArray.getDimension(2, 0);
            float bottomRightRadius = typedArray.getDimension(3, 0);
            if (radius == 0 && topRightRadius == 0 && bottomRightRadius == 0 && bottomLeftRadius == 0) {
                radius = topRightRadius = bottomRightRadius = bottomLeftRadius = cornersRadius;
            }
            // Each corner's value goes into both its x and its y slot, which gives circular
            // corners.
            cornerRadii[1] = cornerRadii[0] = radius;
            cornerRadii[3] = cornerRadii[2] = topRightRadius;
            cornerRadii[5] = cornerRadii[4] = bottomRightRadius;
            cornerRadii[7] = cornerRadii[6] = bottomLeftRadius;

            normalStrokeColor = 0xffd8d8d8;
            checkedStrokeColor = 0xff356bfe;

            strokeWidth = (int) dpToPx(0.5f);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Converts density-independent pixels to pixels and truncates. For example, 20dp at density
     * 2.75 gives 55, and 0.5dp at density 1.5 gives 0.
     */
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Works like dpToPx but uses the scaled-pixel unit, so the user's font scale also applies.
     */
    public int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
    //***********添加标签部分******************************
    protected TagView getTagView(int position) {
        // Returns null when position is outside 0 to childCount-1, because getChildAt does.
        // Otherwise the child is cast to TagView, so every child is expected to be one.
        return getChildAt(position) == null ? null : (TagView) getChildAt(position);
    }

    /**
     * On an empty layout this asks for index -1 and returns null.
     */
    protected TagView getLastTagView() {
        return getTagView(getChildCount() - 1);
    }

    /**
     * The new tag takes the current size and text settings and routes its clicks to the shared
     * handler. addView keeps the layout params that TagView set on itself.
     */
    public void addTag(CharSequence tag) {
        TagView newTagView = new TagView(getContext(), tag);
        newTagView.setOnClickListener(tagClickHandler);
        addView(newTagView);
    }

    /**
     * Collects every tag's text in child order. The value from getTagView is used without a null
     * check, as in the other collectors below.
     */
    public String[] getTags() {
        int count = getChildCount();
        List<String> tags = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            tags.add(getTagView(i).getText().toString());
        }
        return tags.toArray(new String[tags.size()]);
    }

    /**
     * Texts of all checked tags in child order. The array is empty when no tag is checked.
     */
    public String[] getCheckedTagsText() {
        int count = getChildCount();
        List<String> checkedTagsText = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            TagView tagView = getTagView(i);
            if (tagView.checked) {
                checkedTagsText.add(tagView.getText().toString());
            }
        }
        return checkedTagsText.toArray(new String[checkedTagsText.size()]);
    }
    /**
     * Same result as getCheckedTagsText, returned as a mutable ArrayList.
     */
    public ArrayList<String> getCheckedTagsTextsArrayList() {
        int count = getChildCount();
        ArrayList<String> checkedTagsTexts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            TagView tagView = getTagView(i);
            if (tagView.checked) {
                checkedTagsTexts.add(tagView.getText().toString());
            }
        }
        return checkedTagsTexts;
    }


    /**
     * Returns only the first checked tag, even when several are checked, and null when none is.
     */
    protected TagView getCheckedTag() {
        int position = getCheckedTagIndex();
        if (position != -1) {
            return getTagView(position);
        } else {
            return null;
        }
    }

    /**
     * Calls getCheckedTag twice, and each call scans the children. Returns null when nothing is
     * checked.
     */
    protected String getCheckedTagText() {
        if (getCheckedTag() != null) {
            return getCheckedTag().getText().toString();
        } else {
            return null;
        }
    }

    //***********checkBox标签部分******************************
    public ArrayList<Integer> getCheckedTagsIndexArrayList() {
        // Child indexes of all checked tags, in ascending order.
        int count = getChildCount();
        ArrayList<Integer> checkedTagsIndexs = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            TagView tagView = getTagView(i);
            if (tagView.checked) {
                checkedTagsIndexs.add(i);
            }
        }
        return checkedTagsIndexs;
    }

    /**
     * A linear scan that returns the lowest checked index, or -1. onSaveInstanceState stores this
     * single value.
     */
    protected int getCheckedTagIndex() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            TagView tagView = getTagView(i);
            if (tagView.checked) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Replaces all tags with the beans' label names in list order. Checked states are lost because
     * the old views are removed. A null list throws on size().
     */
    public void setProductTags(List<PopLabelBean.ProductTagBean> productTags) {
        totalTagCount += productTags.size();
        removeAllViews();
        for (PopLabelBean.ProductTagBean tags : productTags) {
            addTag(tags.labelName);
        }
    }

    /**
     * Like setProductTags and setUserTags, this grows totalTagCount by the new count.
     */
    public void setTags(String... tags) {
        totalTagCount += tags.length;
        // Removing the old views first means no checked state carries over. Calling with no
        // arguments leaves the layout empty.
        removeAllViews();
        for (String tag : tags) {
            addTag(tag);
        }
    }
    //全部选择动画动画
    public void setTagsAllCheckedColorAnimal(boolean Animal){
        // Resetting drawCount lets onDraw refresh backgrounds again for the next totalTagCount
        // draws.
        drawCount = 0;
        int d = getChildCount();
        for (int i = 0; i < d; i++) {
            TagView tagView = getTagView(i);
            // Only unchecked tags change. With Animal true, each gets a stroke GradientDrawable
            // and the shared flag is set so onDraw keeps it. Otherwise setChecked clears the flag,
            // and onDraw applies the checked drawable resource.
            if (tagView != null && !tagView.checked) {
                if(Animal){
                    tagView.setCheckedWithStroke(true);
                }else{
                    tagView.setChecked(true);
                }
            }
        }
    }

    //全部取消选择动画
    public void setTagsUncheckedColorAnimal(boolean animal){
        // Mirrors the method above but clears only checked tags. animal chooses between the stroke
        // and drawable paths in the same way.
        drawCount = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            TagView tagView = getTagView(i);
            if (tagView != null && tagView.checked) {
                if(animal){
                    tagView.setCheckedWithStroke(false);
                }else {
                    tagView.setChecked( false);
                }
            }
        }
    }

    /**
     * Works like setProductTags: it reads labelName from each bean and adds the list size to
     * totalTagCount.
     */
    public void setUserTags(List<PopLabelBean.ProductTagBean> userTags) {
        totalTagCount += userTags.size();
        removeAllViews();
        for (PopLabelBean.ProductTagBean tags : userTags) {
            addTag(tags.labelName);
        }
    }
    public void setOnTagChangeListener(OnTagChangeListener listener) {
        tagChangeListener = listener;
    }
    public void setOnTagClickListener(OnTagClickListener listener) {
        tagClickListener = listener;
    }

  /**
     * The interface Tag click listener.
     */
    public interface OnTagClickListener {
        /**
         * On tag click.
         *
         * @param text the text
         */
        void onTagClick(String text);
    }

    /**
     * Tag check change listener.
     */
    public interface OnTagChangeListener {

    }

    //************自定义布局*******************************************
    class TagView extends AppCompatTextView {


        /**
         * The outer class reads this field directly. It changes only through setChecked and
         * setCheckedWithStroke.
         */
        private boolean checked = false;
        private boolean pressed = false;
        private Context context;
        private Paint fillPaint;
        /**
         * View-local bounds captured on ACTION_DOWN. A move outside them ends the pressed state.
         */
        private Rect touchBounds = new Rect();

        public TagView(Context context, CharSequence text) {
            super(context);

            this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.fillPaint.setStyle(Paint.Style.FILL);
            this.context = context;

            Log.v("Talvin", "tagWidth " + tagWidth + " tagHeight " + tagHeight);

            // The size comes from the outer tagWidth and tagHeight at creation time, so later
            // changes to those fields do not affect existing tags.
            LayoutParams layoutParams = new LayoutParams(tagWidth, tagHeight);
            setLayoutParams(layoutParams);

            setGravity(Gravity.CENTER);

            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            setSingleLine(FlowlayoutTags.this.singleLine);
            // End ellipsizing with maxEms happens only for single-line tags whose maxEms is not
            // negative.
            if (singleLine && maxEms >= 0) {
                setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                setMaxEms(maxEms);
            }
            setText(text);
            setClickable(true);
            // Sets the colour for the initial unchecked state and clears skipBackgroundUpdate, so
            // the first draw installs the background drawable.
            updateTextColor();
        }

        /**
         * Picks one of two drawable resources by checked state. onDraw calls it only while
         * skipBackgroundUpdate is false.
         */
        private void updateBackground() {
            if (checked) {
                setBackground(getResources().getDrawable(R.drawable.shape_rectcorner_color_356bfe_1px));
            } else {
                setBackground(getResources().getDrawable(R.drawable.shape_6px_d8d8d8));
            }
        }

        /**
         * Clearing the shared flag makes the next onDraw of any tag reapply its drawable resource,
         * which replaces a stroke background set by applyCheckedStroke.
         */
        private void updateTextColor() {
            skipBackgroundUpdate = false;

            if (checked) {
                setTextColor(checkedTextColor);
            } else {
                setTextColor(normalTextColor);
            }
        }

        /**
         * Builds a new GradientDrawable with the shared corner radii and no fill colour. The
         * stroke uses the checked colour when animal is true and the normal colour otherwise.
         * Setting the flag first stops onDraw from overwriting this background.
         */
        private void applyCheckedStroke(boolean animal) {
            skipBackgroundUpdate = true;
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadii(cornerRadii);
            if (animal) {
                drawable.setStroke(strokeWidth, checkedStrokeColor);
            } else {
                drawable.setStroke(strokeWidth, normalStrokeColor);
            }
            setBackground(drawable);

            if (checked) {
                setTextColor(checkedTextColor);
            } else {
                setTextColor(normalTextColor);
            }

        }

        /**
         * animal becomes the checked state. Through updateTextColor, the next draw returns the
         * background to the drawable resources.
         */
        public void setChecked(boolean animal) {
            checked = animal;
            updateTextColor();
        }

        /**
         * animal is both the new checked state and the stroke colour choice passed on.
         */
        public void setCheckedWithStroke(boolean animal) {
            checked = animal;
            applyCheckedStroke(animal);
        }


        /**
         * Returning true makes TextView treat its text as editable by default.
         */
        @Override
        protected boolean getDefaultEditable() {
            return true;
        }

        @Override
        public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
            final InputConnection connection = super.onCreateInputConnection(outAttrs);
            // Wraps the default connection. Passing mutable as true allows the wrapper's target to
            // be replaced later.
            return new DeleteKeyInputConnection(connection, true);
        }

        private class DeleteKeyInputConnection extends InputConnectionWrapper {
            public DeleteKeyInputConnection(InputConnection target, boolean mutable) {
                super(target, mutable);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // A one-character backward delete becomes a KEYCODE_DEL down and up pair, so key
                // listeners see a backspace. Because of &&, the up event is skipped if the down
                // event is not delivered. Any other delete goes to the wrapped connection.
                if (beforeLength == 1 && afterLength == 0) {
                    return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                            sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // drawCount is shared by all tags. With 6 tags and totalTagCount at 6, draws 1 to 7
            // reapply backgrounds, and the 7th sets the flag that stops later draws from doing so.
            drawCount++;


            if (!skipBackgroundUpdate) {
                updateBackground();
            }

            if (drawCount > totalTagCount) {
                skipBackgroundUpdate = true;
            }

            super.onDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            // Each branch calls updateTextColor, which clears skipBackgroundUpdate. A touch
            // therefore makes the next draw reapply the drawable resource in place of any stroke
            // background.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // getDrawingRect gives bounds in the view's own coordinates, which match
                    // event.getX and getY when the view is not scrolled.
                    getDrawingRect(touchBounds);
                    pressed = true;
                    updateTextColor();
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    pressed = false;
                    updateTextColor();
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!touchBounds.contains((int) event.getX(), (int) event.getY())) {
                        pressed = false;
                        updateTextColor();
                        invalidate();
                    }
                    break;
            }

            // Passing the event on to TextView keeps normal click handling, which delivers the
            // click to TagClickListener.
            return super.onTouchEvent(event);
        }
    }


    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get this class's LayoutParams.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places children three per row by child index, not by width. Each index divisible by 3
        // starts a new row at the left padding, moved down by the previous row's tallest child
        // plus verticalSpacing, so the first row starts verticalSpacing below the top padding.
        // With 100x40 children, spacings of 20 and 10 and no padding, children 0 to 2 sit at left
        // 0, 120 and 240 with top 10, and children 3 and 4 sit at top 60.
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int cc = getChildCount();
        int cl = paddingLeft, ct = paddingTop, cr, cb;
        int mh = 0;
        for (
                int i = 0;
                i < cc; i++) {
            View cv = getChildAt(i);
            int cw = cv.getMeasuredWidth();
            int ch = cv.getMeasuredHeight();
            // GONE children take no space, but row breaks still follow i. A GONE child at index 3
            // therefore leaves index 4 on the previous row.
            if (cv.getVisibility() == GONE) {
                continue;
            }

            if (i % 3 == 0) {
                cl = paddingLeft;
                ct += mh + verticalSpacing;
                mh = ch;
            } else {
                mh = Math.max(mh, ch);
            }
            cr = cl + cw;
            cb = ct + ch;
            cv.layout(cl, ct, cr, cb);
            // horizontalSpacing is a float, and the compound assignment truncates the sum to int.
            cl += cw + horizontalSpacing;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the same three-per-row rule as onLayout. At each row start, mh adds
        // verticalSpacing plus the previous row's height, and at the end it adds the last row's
        // height and the padding. With the onLayout example, mh goes 10, then 60, then 100, which
        // matches the bottom of the second row.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int cw = 0, ch = 0, mw = 0, mh = 0;

        // Children get this view's own specs, with no padding or spacing subtracted.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int cc = getChildCount();
        int row = 0;
        for (int i = 0; i < cc; i++) {
            View cv = getChildAt(i);
            int measureWidth = cv.getMeasuredWidth();
            int measureHeight = cv.getMeasuredHeight();

            if (cv.getVisibility() == GONE) {
                continue;
            }

            if (i % 3 == 0) {
                row++;
                mh += ch + verticalSpacing;
                cw = measureWidth;
                ch = measureHeight;
            } else {
                cw += measureWidth;
                ch = Math.max(ch, measureHeight);
            }
            // cw ends as the last row's width plus one spacing per child, including a trailing
            // one.
            cw += horizontalSpacing;

        }


        // Once any row has started, the width is the full spec size. Only when no row started (no
        // children, or every row-starting child is GONE) is it padding plus cw. EXACTLY mode uses
        // widthSize either way.
        mw = row == 0 ? getPaddingLeft() + cw + getPaddingRight() : widthSize;
        cw = widthMode == MeasureSpec.EXACTLY ? widthSize : mw;
// ViewGroup内部子元素总高度
        mh += ch + getPaddingTop() + getPaddingBottom();
        ch = heightMode == MeasureSpec.EXACTLY ? heightSize : mh;
        setMeasuredDimension(cw, ch);

    }


    /**
     * Colours, size and spacing used when TagViews are created and laid out. The constructor sets
     * them.
     */
    private int normalTextColor, checkedTextColor;
    private float textSize;

    private float horizontalSpacing, verticalSpacing;
    /**
     * singleCheck defaults to true and singleLine to false when the attributes are absent.
     */
    private boolean singleCheck, singleLine;
    /**
     * A negative width or height is a layout-param constant, and a negative maxEms means no limit.
     */
    private int tagWidth, tagHeight, maxEms;
    private int normalStrokeColor, checkedStrokeColor;
    class TagClickListener implements View.OnClickListener {

        @Override
        public void onClick(View tag) {
            // Resetting drawCount lets every tag refresh its background drawable after the change.
            drawCount = 0;
                TagView tagView = (TagView) tag;
                TagView checkedTag = getCheckedTag();
            // With singleCheck false, the click clears the first checked tag and checks the
            // clicked one, so clicking an already checked tag leaves it checked. With singleCheck
            // true, the clicked tag toggles and the others are untouched.
            if (!singleCheck) {
                if (checkedTag != null) {
                        checkedTag.setChecked(false);
                }
                    tagView.setChecked(true);
                } else {
                    tagView.setChecked(!tagView.checked);
                }
            // The listener runs after the state change and receives the tag's text.
            if (tagClickListener != null) {
                tagClickListener.onTagClick(tagView.getText().toString());
            }
        }
    }

    /**
     * Plain width and height params. TagView builds one from tagWidth and tagHeight.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
    }
    /**
     * Holds the tag texts and one checked index across state saves. writeToParcel and the Parcel
     * constructor must use the same order: super state, count, texts, checked index.
     */
    static class SavedState extends BaseSavedState {
        String[] tags;
        int checkedIndex;
        int tagCount;

        public SavedState(Parcel source) {
            super(source);
            this.tagCount = source.readInt();
            // The array is sized from the count read just before it, so readStringArray fills it
            // in place.
            this.tags = new String[this.tagCount];
            source.readStringArray(this.tags);
            this.checkedIndex = source.readInt();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // tags must be non-null here, since tagCount is derived from its length.
            this.tagCount = this.tags.length;
            out.writeInt(this.tagCount);
            out.writeStringArray(this.tags);
            out.writeInt(this.checkedIndex);
        }

        /**
         * Required by Parcelable so the framework can rebuild the state from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State this view did not produce goes to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Rebuilding through setTags also adds the count to totalTagCount.
        setTags(ss.tags);

        // A checkedIndex of -1 yields a null view, so nothing is checked. At most one tag is
        // restored as checked.
        TagView tagView = getTagView(ss.checkedIndex);
        if (tagView != null) {
            tagView.setChecked(true);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Saves only the lowest checked index, even when several tags are checked.
        SavedState ss = new SavedState(superState);
        ss.tags = this.getTags();
        ss.checkedIndex = getCheckedTagIndex();
        return ss;
    }
}
