/*
 * Overlays a page with a loading or status panel inflated from one layout. Each public show method
 * makes the page visible, moves the panel down by a preset top margin, sets a message, and swaps
 * in a frame animation that it starts. The optional buttons share one click listener, which only
 * the listener constructor supplies and which is wired once during inflation. showMessage is the
 * shared tail of the button variants: each sets its own button first and then delegates, so the
 * button state it set survives.
 */
package com.app.commonlibrary.base;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.R;
import com.app.commonlibrary.utils.ClickUtil;

/**
 * 加载页面
 * 
 */
public class LoadingPage extends FrameLayout {
	/* 加载布局 */
	private ViewGroup loadingLayout;
	/* 一些操作失败的布局 */
	private ViewGroup failedLayout;
	/* 显示文本框 */
	private TextView failedMessageText;
	/* 动画 */
	private ImageView loadingIcon;
	/* 点击按钮 */
	private LinearLayout alphaLine;
	/**
	 * All four buttons get the same clickListener in initView; with the two constructors that take
	 * no listener, that listener is null.
	 */
	private TextView refreshButton, goButton, smallGoButton/* 注释: 小按钮 */, rescreenButton;
	/* 点击事件 */
	private View.OnClickListener clickListener;

	private Context context;
	private LinearLayout loadingShowLayout;

	/**
	 * Every constructor stores the context, which setLoadingMarginTop and the show methods that
	 * read resources use.
	 */
	public LoadingPage(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	public LoadingPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	/**
	 * The listener must be stored before initView runs, since initView hands the field's current
	 * value to the buttons; the context field is set first for the same reason, because initView
	 * receives it.
	 */
	public LoadingPage(Context contextx, OnClickListener clickListener) {
		super(contextx);
		this.clickListener = clickListener;
		this.context = contextx;
		initView(context);
	}

	private void initView(Context context) {
		// Inflated with no parent and then added to this frame, so the root layout parameters
		// written in the XML are not applied.
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.common_loading_layout, null);
		addView(rootView);
		loadingShowLayout = (LinearLayout) rootView
				.findViewById(R.id.loading_layout_show);
		loadingLayout = (ViewGroup) rootView
				.findViewById(R.id.loading_layout);
		failedLayout = (ViewGroup) rootView
				.findViewById(R.id.failed_layout);
		failedMessageText = (TextView) rootView
				.findViewById(R.id.failed_message_text);
		refreshButton = (TextView) rootView
				.findViewById(R.id.refresh_btn);
		goButton = (TextView) rootView.findViewById(R.id.go_btn);
		/* 小按钮 */
		smallGoButton = (TextView) rootView
				.findViewById(R.id.comon_loading_small_go);
		rescreenButton = (TextView) rootView
				.findViewById(R.id.rescreen_btn);
		loadingIcon = (ImageView) rootView.findViewById(R.id.iv_loading);
		alphaLine = (LinearLayout) rootView.findViewById(R.id.line_alpha);
		refreshButton.setOnClickListener(clickListener);
		goButton.setOnClickListener(clickListener);
		/* 小按钮 */
		smallGoButton.setOnClickListener(clickListener);
		rescreenButton.setOnClickListener(clickListener);
	}

	/**
	 * Maps topType to the panel's top margin in dp, converted to pixels with ClickUtil.dpToPx and
	 * the stored context: 0 gives 209, 1 gives 145, 2 gives 105, and any other value falls back to
	 * 145.
	 */
	private void setLoadingMarginTop(int topType) {
		RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		switch (topType) {
		case 0:
			loadingLayoutParams.setMargins(0,
					ClickUtil.dpToPx(context, 209.0F), 0, 0);
			break;
		case 1:
			loadingLayoutParams.setMargins(0,
					ClickUtil.dpToPx(context, 145.0F), 0, 0);
			break;
		case 2:
			loadingLayoutParams.setMargins(0,
					ClickUtil.dpToPx(context, 105.0F), 0, 0);
			break;
		default:
			loadingLayoutParams.setMargins(0,
					ClickUtil.dpToPx(context, 145.0F), 0, 0);
		}
		loadingShowLayout.setLayoutParams(loadingLayoutParams);
	}

	/**
	 * 加载数据时的过渡动画
	 */
	public void showLoading(int topType) {
		// 当前布局
		setVisibility(View.VISIBLE);
		// 设置位置
		setLoadingMarginTop(topType);
		// 布局透明显示
		failedLayout.setVisibility(View.VISIBLE);

		// 加载时的布局显示
		loadingLayout.setVisibility(View.VISIBLE);
		// 刷新按钮不可用
		refreshButton.setVisibility(View.INVISIBLE);
		// 失败信息置空
		failedMessageText.setText("");
		// 动画播放
		loadingIcon.setImageResource(R.drawable.frame_loading);
		((AnimationDrawable) loadingIcon.getDrawable()).start();
	}

	/**
	 * 过渡动画，并显示错误信息
	 * 
	 * @param message
	 */
	public void showMessage(int topType, String message) {
		// 当前布局
		setVisibility(View.VISIBLE);
		// 设置位置
		setLoadingMarginTop(topType);
		// 布局透明显示
		failedLayout.setVisibility(View.VISIBLE);

		// showMessage leaves the refresh, go and small go buttons as they are, which is what lets
		// the wrapper methods set a button before delegating here.
		loadingLayout.setVisibility(View.VISIBLE);
		// 设置错误信息
		failedMessageText.setText(message);
		// 更改动画播放
		loadingIcon.setImageResource(R.drawable.loading_null);
		((AnimationDrawable) loadingIcon.getDrawable()).start();

	}

	/**
	 * 过渡动画，并显示错误信息和重连按钮
	 * 
	 * @param message
	 */
	public void showMessageWithRefresh(int topType, String message,
			boolean show) {
		// 刷新按钮是否显示
		if (show) {
			// Set before showMessage, which does not touch the refresh button, so this choice
			// holds after the call.
			refreshButton.setVisibility(View.VISIBLE);
		} else {
			refreshButton.setVisibility(View.INVISIBLE);
		}
		// 显示错误信息
		showMessage(topType, message);
	}

	/**
	 * 过渡动画，并显示错误信息和按钮
	 * 
	 * @param message
	 */
	public void showMessageWithGoButton(int topType, String message,
			boolean show, String buttonStr) {
		// 设置按钮内容
		goButton.setText(buttonStr);
		// 按钮是否显示
		if (show) {
			// The go button's text is set even when it is hidden; no other method here changes its
			// visibility, so it stays as last set.
			goButton.setVisibility(View.VISIBLE);
		} else {
			goButton.setVisibility(View.INVISIBLE);
		}
		// 显示错误信息
		showMessage(topType, message);
	}

	/**
	 * Shows a failure with the loading_fail string resource and the loadlibrary_step animation;
	 * unlike showLoading and showEmpty, it leaves the refresh button's visibility unchanged.
	 */
	public void showLoadFailed(int topType) {
		// 当前布局
		setVisibility(View.VISIBLE);
		// 设置位置
		setLoadingMarginTop(topType);
		// 布局透明显示
		failedLayout.setVisibility(View.VISIBLE);

		// Each show method casts the drawable it sets to AnimationDrawable, so each of these
		// drawable resources has to be a frame animation or the cast throws ClassCastException.
		loadingLayout.setVisibility(View.VISIBLE);
		// 设置错误信息
		failedMessageText.setText(context.getResources().getString(
				R.string.loading_fail));
		// 更改动画播放
		loadingIcon.setImageResource(R.drawable.loadlibrary_step);
		((AnimationDrawable) loadingIcon.getDrawable()).start();
	}

	/**
	 * 过渡动画，并显示错误信息和小按钮
	 * 
	 * @param message
	 */
	public void showMessageWithSmallGo(int topType, String message,
			boolean show, String buttonStr) {
		// 设置按钮内容
		smallGoButton.setText(buttonStr);
		// 按钮是否显示
		if (show) {
			// Same pattern as the go button: visibility is decided here, and showMessage keeps it.
			smallGoButton.setVisibility(View.VISIBLE);
		} else {
			smallGoButton.setVisibility(View.INVISIBLE);
		}
		// 显示错误信息
		showMessage(topType, message);
	}

	/**
	 * Shows a hard-coded no-network message rather than a string resource, with the loading_nowifi
	 * animation; the refresh button keeps whatever visibility it had.
	 */
	public void showNoNetwork(int topType) {

		// 当前布局
		setVisibility(View.VISIBLE);
		// 设置位置
		setLoadingMarginTop(topType);
		// 布局透明显示
		failedLayout.setVisibility(View.VISIBLE);

		loadingLayout.setVisibility(View.VISIBLE);
		// 设置错误信息
		failedMessageText
				.setText("网络不给力哦...");
		// 更改动画播放
		loadingIcon.setImageResource(R.drawable.loading_nowifi);
		((AnimationDrawable) loadingIcon.getDrawable()).start();

	}

	/**
	 * Shows the loading_no_message string with loading_null, the same animation showMessage uses,
	 * and hides the refresh button as showLoading does.
	 */
	public void showEmpty(int topType) {
		// 当前布局
		setVisibility(View.VISIBLE);
		// 设置位置
		setLoadingMarginTop(topType);
		// 布局透明显示
		failedLayout.setVisibility(View.VISIBLE);

		loadingLayout.setVisibility(View.VISIBLE);
		// 刷新按钮不可用
		refreshButton.setVisibility(View.INVISIBLE);
		// 设置错误信息
		failedMessageText.setText(context.getResources().getString(
				R.string.loading_no_message));
		// 更改动画播放
		loadingIcon.setImageResource(R.drawable.loading_null);
		((AnimationDrawable) loadingIcon.getDrawable()).start();

	}

}
